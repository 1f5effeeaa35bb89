/*
 * Mutable holder pairing a min to max span with an integer level.
 */
package com.weather.radar_maps.accurate.chanel.air.quality

class AqiLevelRange {
    var min = 0.0
    var max = 0.0
    var level = 0
}
