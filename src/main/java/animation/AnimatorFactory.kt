/*
 * Contract for building the set of animators to run on a view.
 */
package animation

import android.animation.Animator
import android.view.View

interface AnimatorFactory {
    fun createAnimators(view: View): Array<Animator>
}
