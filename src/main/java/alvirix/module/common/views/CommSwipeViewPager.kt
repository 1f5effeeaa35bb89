/*
 * ViewPager whose swiping can be turned off and whose scroll animation can be forced to one fixed
 * length. pagingEnabled gates both touch interception and touch handling, so when it is false the
 * pager ignores drags. setDurationScroll installs a FixedDurationScroller so that every scroll it
 * starts runs for the same time.
 */
package alvirix.module.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class CommSwipeViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    @JvmField
    var pagingEnabled: Boolean

    init {
        pagingEnabled = true
    }

    class FixedDurationScroller(
        context: Context, @JvmField var fixedDuration: Int
    ) : Scroller(context, DecelerateInterpolator()) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration the caller passes is discarded, so short and long scrolls both last
            // fixedDuration milliseconds.
            super.startScroll(startX, startY, dx, dy, this.fixedDuration)
        }
    }

    /**
     * The value is in milliseconds. For example, 600 makes each animated page change last 600 ms
     * whatever its distance.
     */
    fun setDurationScroll(`val`: Int) {
        try {
            val viewpager: Class<*> = ViewPager::class.java
            // Swaps ViewPager's private field mScroller by reflection; if that fails, the trace is
            // printed and the current scroller stays.
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller.set(
                this,
                FixedDurationScroller(context, `val`)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When paging is off, this returns false without calling super, so the pager never starts
        // a drag and child views still get their touches.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false means the pager does not consume the gesture.
        return this.pagingEnabled && super.onTouchEvent(ev)
    }

    fun setPagingEnabled(enabled: Boolean) {
        this.pagingEnabled = enabled
    }
}
