/*
 * A WebView that keeps touch gestures for itself. On touch down and up, and whenever it
 * overscrolls, it asks its ancestors not to intercept touch events, so an enclosing scroll
 * container does not take over the drag.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class MyWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        requestDisallowInterceptTouchEvent(true)
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(true)
            else -> {}
        }
        return super.onTouchEvent(event)
    }
}
