/*
 * Click handler for the unlock icon that opens the purchase dialog directly.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.view.View
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog

internal object HomesSubFragmentSetupScroll7 : (View) -> Unit {
    override fun invoke(unlockIcon: View) {
        // Bỏ qua click khi icon đang dim.
        if (unlockIcon.alpha < 0.3f) return
        val activity = MainActivity.activityRef.get() ?: return
        // This calls show, not the showIfEligible variant used by the dismiss callbacks, so no
        // eligibility check is made here.
        SuggestIapDialog.show(activity, "HomesPage")
    }
}
