/*
 * Passes the rate-me outcome, whether the dialog was shown and the rating, to the application
 * instance.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.weather.radar_maps.accurate.chanel.MyApplication

internal object HomesSubFragmentSetupScroll2Rate : (Boolean, Int) -> Unit {
    override fun invoke(shown: Boolean, rating: Int) {
        MyApplication.getInstance().handleRateMeResult(shown, rating)
    }
}
