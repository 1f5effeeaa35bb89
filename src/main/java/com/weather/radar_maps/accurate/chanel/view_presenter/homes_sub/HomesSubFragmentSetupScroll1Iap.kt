/*
 * Deferred no-argument callback that keeps the activity it was built with and offers the purchase
 * dialog tagged "HomesPage" through the eligibility-checking entry point.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog

internal class HomesSubFragmentSetupScroll1Iap(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        SuggestIapDialog.showIfEligible(activity, "HomesPage")
    }
}
