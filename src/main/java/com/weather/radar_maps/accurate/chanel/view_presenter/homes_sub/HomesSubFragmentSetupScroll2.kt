/*
 * Click handler that opens the rate-me dialog from the star icon, with dialog colours from
 * resources and the shared result callback.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.rate.me.RateMeDialog
import android.view.View
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity

internal object HomesSubFragmentSetupScroll2 : (View) -> Unit {
    override fun invoke(view: View) {
        // The activity is looked up at click time; if the reference yields null, the click does
        // nothing and no dialog appears.
        val activity = MainActivity.activityRef.get() ?: return
        RateMeDialog(
            activity,
            "FromStarIcon",
            "HomesPage",
            R.color.dialog_background,
            R.color.clr_white,
            HomesSubFragmentSetupScroll2Rate
        ).show()
    }
}
