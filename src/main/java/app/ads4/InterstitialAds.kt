/*
 * Keeps one shared list of full-screen ads that preload fills through AdManager and show reads.
 * Show returns false and calls onNoAd when the list is empty.
 */
package app.ads4

import alvirix.module.common.views.CommActivity
import app.ads2.AdManager
import app.ads2.FullScreenAd

internal object InterstitialAds {

    private var ads = ArrayList<FullScreenAd>()

    fun preload() {
        AdManager.preloadAds(ads, 1, arrayOf("ca-app-pub-0000000000000000/0000000008"))
    }

    fun show(
        activity: CommActivity,
        onNoAd: (() -> Unit)? = null,
        onClosed: (() -> Unit)? = null,
    ): Boolean {
        val ad = ads.getOrNull(0) ?: run {
            onNoAd?.invoke()
            return false
        }
        // A skip reported by AdManager also calls onNoAd, so callers handle "no ad" and "skipped"
        // on one path.
        return AdManager.showAd(activity, ad, onSkip = { onNoAd?.invoke() }, onDismiss = { onClosed?.invoke() })
    }
}
