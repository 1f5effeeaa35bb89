/*
 * Shows the severe-alerts settings page, where the back button returns to the pager's first page
 * and each of six alert-category rows only shows a "coming soon" toast, with nothing stored. Every
 * listener goes through setThrottledClickLogListener with TAG1 and a row label, so clicks are
 * throttled and logged under that screen name.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import app.binding.SevereAlertsSettingsBinding
import com.weather.radar_maps.accurate.chanel.R

class NotificationSettingsSevereAlertsFragment : PagerFragment<SevereAlertsSettingsBinding>(SevereAlertsSettingsBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation goes through scrollToFirstPage instead of closing the fragment, so the
        // pager decides where to land.
        binding.appbar.appbarButtonStart.setThrottledClickLogListener(TAG1, "BackButton") {
            scrollToFirstPage()
        }

        // Row labels like this one only name the click in analytics; no row changes any setting.
        binding.layout0.setThrottledClickLogListener(TAG1, "ThunderstormAndTornadoSwitch") {
            AppUtils.showToast(context, getString(R.string.coming_soon))
        }

        binding.layout1.setThrottledClickLogListener(TAG1, "FloodCoastalMarineSwitch") {
            AppUtils.showToast(context, getString(R.string.coming_soon))
        }

        binding.layout2.setThrottledClickLogListener(TAG1, "WindFireSwitch") {
            AppUtils.showToast(context, getString(R.string.coming_soon))
        }

        binding.layout3.setThrottledClickLogListener(TAG1, "HurricaneTropicalSwitch") {
            AppUtils.showToast(context, getString(R.string.coming_soon))
        }

        binding.layout4.setThrottledClickLogListener(TAG1, "WinterSnowFreezingSwitch") {
            AppUtils.showToast(context, getString(R.string.coming_soon))
        }

        binding.layout5.setThrottledClickLogListener(TAG1, "OtherAlertsSwitch") {
            AppUtils.showToast(context, getString(R.string.coming_soon))
        }
    }

    companion object {
        /**
         * Screen name passed to setThrottledClickLogListener for click analytics.
         */
        const val TAG1: String = "NotificationSettingsSevereAlertsScreen"
    }
}
