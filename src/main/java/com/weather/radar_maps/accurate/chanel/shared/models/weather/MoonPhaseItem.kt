/*
 * Immutable value for one moon-phase row: display texts, an image resource id, percentages, and
 * rise/set times and angles that default to zero or empty.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.weather

data class MoonPhaseItem(
    val txtDay: String, val txtMoonDay: String, val imageResId: Int, val percentage: Double,
    val illumPercent: Double = 0.0,
    val moonrise: Long = 0L,
    val moonset: Long = 0L,
    val moonSign: String = "",
    val moonriseDirection: Double = 0.0,
    val moonsetDirection: Double = 0.0,
    val moonriseAltitude: Double = 0.0,
    val moonsetAltitude: Double = 0.0
)
