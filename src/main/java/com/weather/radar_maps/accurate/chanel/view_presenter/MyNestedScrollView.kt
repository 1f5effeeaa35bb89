/*
 * Adds scroll-stop detection to NestedScrollView. After startScrollCheck, scrollY is sampled every
 * 100 ms, and the listener fires once when two samples match, which ends the polling.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class MyNestedScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {
    private val delayMillis: Long = 100
    private var lastScrollY = 0

    interface OnScrollStoppedListener {
        fun onScrollStopped()
    }

    private var scrollStoppedListener: OnScrollStoppedListener? = null

    fun setOnScrollStoppedListener(listener: OnScrollStoppedListener) {
        this.scrollStoppedListener = listener
    }

    private val scrollCheckTask = Runnable { checkScrollStopped(this) }

    private fun checkScrollStopped(view: MyNestedScrollView) {
        val currentScrollY = view.scrollY
        // For samples 400 then 400, the difference is zero and the listener fires. For 400 then
        // 520, 520 is stored and checked again 100 ms later.
        if (view.lastScrollY - currentScrollY == 0) {
            scrollStoppedListener?.onScrollStopped()
        } else {
            view.lastScrollY = view.scrollY
            view.postDelayed(view.scrollCheckTask, view.delayMillis)
        }
    }

    fun startScrollCheck() {
        lastScrollY = scrollY
        postDelayed(scrollCheckTask, delayMillis)
    }
}
