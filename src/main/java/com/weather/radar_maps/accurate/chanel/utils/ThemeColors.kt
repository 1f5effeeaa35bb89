/*
 * Resolves theme colors from resources: the primary color is green when the IS_PRIMARY_THEME_GREEN
 * feature flag is enabled and blue otherwise, while the premium color never changes.
 */
package com.weather.radar_maps.accurate.chanel.utils

import android.content.Context
import com.weather.radar_maps.accurate.chanel.R
import config.FeatureFlags

object ThemeColors {
    fun getPrimaryColor(context: Context): Int {
        return if (FeatureFlags.isEnabled("IS_PRIMARY_THEME_GREEN"))
            context.getColor(R.color.clr_primary_green)
        else
            context.getColor(R.color.clr_primary_blue)
    }

    fun getPremiumColor(context: Context): Int {
        return context.getColor(R.color.clr_primary_premium)
    }
}
