/*
 * Holds a place with its coordinates kept as strings defaulting to "0", plus full and short
 * address text.
 */
package com.weather.radar_maps.accurate.chanel.shared.models

import java.io.Serializable

class GeoPlace : Serializable {
    var latitude: String? = "0"
    var longitude: String? = "0"
    var full_address_name: String? = ""
    var short_address_name: String? = ""
}
