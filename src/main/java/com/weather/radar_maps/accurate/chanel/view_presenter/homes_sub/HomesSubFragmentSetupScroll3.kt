/*
 * Click handler that forces an ad on the current activity. When the ad is dismissed, it chains
 * into the purchase suggestion by calling HomesSubFragmentSetupScroll3Iap.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.view.View
import app.ads2.AdManager
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity

internal object HomesSubFragmentSetupScroll3 : (View) -> Unit {
    override fun invoke(view: View) {
        // A null activity means that neither the ad nor the follow-up dialog is shown.
        val activity = MainActivity.activityRef.get() ?: return
        AdManager.showAd(
            activity,
            force = true,
            onDismiss = HomesSubFragmentSetupScroll3Iap(activity)
        )
    }
}
