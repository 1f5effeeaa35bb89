/*
 * Year, 1-based month and day of one moon phase calendar cell.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

data class  MoonPhaseCalendarDate(val year: Int, val month: Int, val day: Int)
