/*
 * Captures the AqiData type at runtime through Guava's TypeToken subclassing mechanism.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.google.common.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData

class HomesSubFragmentOnErrorType : TypeToken<AqiData>()
