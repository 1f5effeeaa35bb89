/*
 * Serializable place entry whose coordinates default to 0.0 and whose name fields default to empty
 * strings.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.search

import java.io.Serializable

class SearchAddressEntity : Serializable {
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var address_name: String? = ""
    var country_name: String? = ""
}
