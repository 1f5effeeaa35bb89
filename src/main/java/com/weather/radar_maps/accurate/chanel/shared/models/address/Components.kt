/*
 * One named part of an address: long and short names plus type tags, all empty by default.
 */
package com.weather.radar_maps.accurate.chanel.shared.models.address

import java.util.ArrayList

class Components {
    var long_name: String? = ""
    var short_name: String? = ""
    var types: ArrayList<String>? = ArrayList()
}
