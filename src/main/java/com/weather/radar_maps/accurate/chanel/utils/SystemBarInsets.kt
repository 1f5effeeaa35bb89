package com.weather.radar_maps.accurate.chanel.utils

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Heights in px of the status bar (top) and the navigation bar (bottom) over the activity's window,
 * for content laid out under translucent system bars. 0 before the window has insets.
 */
object SystemBarInsets {

    private fun insets(activity: Activity) =
        ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())

    fun getTopInset(activity: Activity): Int = insets(activity)?.top ?: 0

    fun getBottomInset(activity: Activity): Int = insets(activity)?.bottom ?: 0
}
