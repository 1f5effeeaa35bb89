/*
 * Supplies default preference values by key: on/off switches for location and notifications, index
 * choices for theme and unit settings, and count thresholds for suggestions. Any key not listed
 * falls back to false, 0 or 0L.
 */
package app.ads4

import config.FeatureFlags

internal object PrefDefaults {

    fun isKeyEnabled(key: String): Boolean {
        // Both full-screen intent keys follow one remote flag, read on each call.
        return when (key) {
            "KEY_ENABLE_CURRENT_LOCATION" -> true
            "KEY_NOTIFICATION_ONGOING_STYLE" -> true
            "KEY_DAILY_NOTIFICATION" -> true
            "KEY_DAILY_NOTIFICATION_MORNING" -> true
            "KEY_DAILY_NOTIFICATION_AFTERNOON" -> true
            "KEY_DAILY_NOTIFICATION_NIGHT" -> true
            "IS_FULLSCREEN_INTENT_ENABLED" -> FeatureFlags.isEnabled("is_fullscreen_intent_enabled")
            "IS_FULLSCREEN_HALF_NOTI_INTENT" -> FeatureFlags.isEnabled("is_fullscreen_intent_enabled")
            else -> false
        }
    }

    fun getPrefIndex(key: String): Int {
        return when (key) {
            "BG_HOME_THEME_TYPE" -> 1
            "BG_HOME_COLOR_THEME" -> 8
            "BG_BOX_ALPHA_LEVEL" -> 2
            "KEY_WIND_SPEED_UNIT" -> 1
            "KEY_PRESSURE_UNIT" -> 1
            "PREF_WEATHER_ICONS_SET" -> 4
            else -> 0
        }
    }

    /**
     * The when yields an Int, which toLong widens. For example, SUGGEST_IAP_CONDITION gives 5L,
     * and an unknown key gives 0L.
     */
    fun getSuggestThreshold(key: String): Long = when (key) {
        "SUGGEST_IAP_CONDITION" -> 5
        "SUGGEST_IAP_CONDITION_AFTER_SPLASH" -> 2
        "SUGGEST_WIDGET_CONDITION" -> 3
        "SUGGEST_PIN_SHORTCUT_CONDITION" -> 3
        else -> 0
    }.toLong()

    fun getPrefString(key: String): String {
        return ""
    }
}
