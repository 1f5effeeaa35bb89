/*
 * One address result: a list of Components plus the formatted address string. Both stay null until
 * assigned.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.address

import java.io.Serializable
import java.util.ArrayList

class AddressLocation : Serializable {
    var address_components: ArrayList<Components>? = null
    var formatted_address: String? = null
}
