package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import app.binding.LimitedTrackingWarningBinding
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator

class LimitedTrackingWarning : PagerFragment<LimitedTrackingWarningBinding>(
    LimitedTrackingWarningBinding::inflate
) {

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        binding.backLayout.setThrottledClickLogListener("LimitedTrackingWarningScreen", "BackButton") {
            this.scrollToFirstPage()
        }

        binding.upgradeButton.setThrottledClickLogListener("LimitedTrackingWarningScreen", "UpgradeButton") {
            // This page is removed before the upgrade page opens, so it is not left beneath the
            // upgrade page.
            popBackStackSafely()
            FragmentNavigator.openPremiumContent()
        }
    }

    companion object
}
