package alvirix.module.rate.me

import android.view.animation.Animation
import android.widget.ImageView

/**
 * Listens to the grow-back step of a star of the rate dialog. The step ends the star's intro, and
 * fillAfter keeps it at full size, so nothing more is done on its events.
 */
class BounceAnimationListener(private val starImageView: ImageView, private val dialog: RateMeDialog) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
