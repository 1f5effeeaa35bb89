package banner

/**
 * The ad units the banner slot uses, set once the home pager is ready. With rotation on, each
 * showNextBanner steps to the next unit and asks the host to show it again; without it the list is
 * the order of units a failed banner load falls back through.
 */
object BannerRotation {
    var adUnitIds: Array<String> = arrayOf()
        private set
    var currentIndex = 0
        private set
    var isRotating = false
        private set
    private var onTick: (() -> Unit)? = null

    fun start(ids: Array<String>, rotating: Boolean, onTick: () -> Unit) {
        adUnitIds = ids
        currentIndex = 0
        isRotating = rotating
        this.onTick = onTick
        onTick()
    }

    fun showNextBanner() {
        if (!isRotating || adUnitIds.isEmpty()) return
        currentIndex = (currentIndex + 1) % adUnitIds.size
        onTick?.invoke()
    }
}
