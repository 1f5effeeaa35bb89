package com.weather.radar_maps.accurate.chanel.utils

object StringUtils {
    /** Upper-cases the first character only, so "light rain" gives "Light rain". */
    fun capitalizeFirst(value: String): String = value.replaceFirstChar { it.titlecase() }
}
