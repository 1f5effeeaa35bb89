package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.view.View

/**
 * Predicate that is true only for GONE views; INVISIBLE and VISIBLE views yield false.
 */
internal object HomesSubFragmentSetupScroll10 : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view.visibility == View.GONE
    }
}
