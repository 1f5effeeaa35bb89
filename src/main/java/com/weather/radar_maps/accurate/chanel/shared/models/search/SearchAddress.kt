/*
 * Serializable container with a result list that starts null and a key that starts empty.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.search

import java.io.Serializable

class SearchAddress : Serializable {
    var results: List<SearchAddressEntity>? = null
    var key: String? = ""
}
