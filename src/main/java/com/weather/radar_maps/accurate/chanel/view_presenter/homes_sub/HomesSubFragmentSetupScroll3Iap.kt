package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog

/**
 * Ad-dismiss callback holding the activity it was created with; it offers the purchase dialog
 * tagged "HomesPage" only through showIfEligible.
 */
internal class HomesSubFragmentSetupScroll3Iap(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        SuggestIapDialog.showIfEligible(activity, "HomesPage")
    }
}
