/*
 * Holds one city's coordinates and name strings as a mutable Serializable record. Coordinates
 * default to 0.0 and strings to empty.
 */
package com.weather.radar_maps.accurate.chanel.shared.models

import java.io.Serializable

class FamousCity : Serializable {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var address_name: String? = ""
    var search_name: String? = ""
    var city_name: String? = ""
    var country_name: String? = ""
}
