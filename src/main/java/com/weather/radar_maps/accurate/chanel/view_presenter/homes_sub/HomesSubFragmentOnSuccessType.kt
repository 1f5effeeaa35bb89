/*
 * Captures AqiData through Guava's TypeToken; it has the same type argument as the error token.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.google.common.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData

class HomesSubFragmentOnSuccessType : TypeToken<AqiData>()
