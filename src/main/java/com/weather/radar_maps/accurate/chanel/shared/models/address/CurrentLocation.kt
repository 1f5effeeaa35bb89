/*
 * Wraps a nullable list of AddressLocation results as a Serializable object.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.address

import java.io.Serializable
import java.util.ArrayList

class CurrentLocation : Serializable {
    var results: ArrayList<AddressLocation>? = null
}
