/*
 * Wraps a nullable list of AddressEntity search results as a Serializable object.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.location

import java.io.Serializable
import java.util.ArrayList

class ResultSearch : Serializable {
    var results: ArrayList<AddressEntity>? = null
}
