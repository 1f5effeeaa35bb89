/*
 * City, coordinates and country are read-only with null or 0.0 defaults; only country_code can be
 * reassigned.
 */
package com.weather.radar_maps.accurate.chanel.shared.models

class LocationNetwork {
    val city: String? = null
    val latitude: Double = 0.0
    val longitude: Double = 0.0
    val country: String? = null
    var country_code: String? = null
}
