package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import kotlin.math.abs

class HorizontalScrollViewForViewPager : HorizontalScrollView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var downX: Float = 0f
    private var downY: Float = 0f

    /**
     * Direction is measured from the down point, not from the previous move. At either scroll
     * edge, a swipe toward the outside returns false, leaving the event unconsumed so the
     * enclosing pager can take it.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY

                // If it's clearly a horizontal swipe
                if (abs(dx) > abs(dy)) {
                    // If we're at the start of the scroll AND swiping right (to see earlier items)
                    if (dx > 0 && scrollX == 0) {
                        // Let the ViewPager handle it
                        return false
                    }

                    // If we're at the end of the scroll AND swiping left (to see later items)
                    val contentWidth = getChildAt(0).width
                    // The right end has been reached once the visible right edge meets or passes
                    // the content width.
                    if (dx < 0 && scrollX + width >= contentWidth) {
                        // Let the ViewPager handle it
                        return false
                    }

                }
            }
        }

        // Otherwise let the HorizontalScrollView handle it normally
        return super.onTouchEvent(ev)
    }
}
