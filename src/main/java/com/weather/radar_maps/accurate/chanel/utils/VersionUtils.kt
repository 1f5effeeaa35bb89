/*
 * Holds an API-level flag, computed once when the object first loads.
 */
package com.weather.radar_maps.accurate.chanel.utils

import android.os.Build

object VersionUtils {
    /** Android 12 (API 31) or later. */
    val IS_ANDROID_12: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
