/*
 * Builds one 300 ms linear fade of a view's alpha from startAlpha (0 by default) to 1. The fade is
 * returned as a one-element array to satisfy AnimatorFactory.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeInAnimator(val startAlpha: Float = 0F) : AnimatorFactory {
    override fun createAnimators(view: View): Array<Animator> {
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1F)
        alphaAnimator.duration = 300
        alphaAnimator.interpolator = LinearInterpolator()
        return arrayOf(alphaAnimator)
    }

    companion object
}
