/*
 * Holds app-wide constants: refresh, retry and timeout durations in milliseconds chosen by the
 * debug build flag, a country name list, and three intent keys prefixed with the running app's
 * package name.
 */
package app.ads4

import alvirix.module.common.CommApplication
import config.BuildFlags

internal object AppConfig {

    /**
     * Evaluated once, on first access to AppConfig, and reused by the three keys at the end.
     */
    val packageName2 = CommApplication.getAppContext().packageName
    // Debug builds use much shorter intervals
    val updateIntervalMs = if (BuildFlags.isDebugBuild()) 1 * 60 * 1000L else 15 * 60 * 1000L
    val retryIntervalMs = if (BuildFlags.isDebugBuild()) 5 * 1000L else 5 * 60 * 1000L
    /**
     * Release timeout is 95 × 60 × 1000 = 5,700,000 ms. Debug timeout is 15,000 ms.
     */
    val timeoutMs = if (BuildFlags.isDebugBuild()) 15 * 1000L else (95 * 60 * 1000L)
    val countryNames = arrayOf("Brazil", "China", "France", "Germany", "Indonesia", "Korea_South", "Malaysia", "Mexico", "Portugal", "Russia", "Spain", "Sweden", "Thailand", "Turkey", "Vietnam")
    val receiverAction = "$packageName2.RECEIVER"
    val resultDataKey = "$packageName2.RESULT_DATA_KEY"
    val locationDataExtra = "$packageName2.LOCATION_DATA_EXTRA"
}
