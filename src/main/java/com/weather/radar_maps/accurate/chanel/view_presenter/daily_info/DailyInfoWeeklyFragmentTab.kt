/*
 * Builds the weekly daily-forecast list from the WeatherEntity in its arguments, scrolls to the
 * chosen day after a delay, and either creates a native tile ad or hides the ad container. If the
 * address or the weather is missing, nothing is set up. The ad slot is kept in a field so it can
 * be released when the view is rebuilt and in onDestroy.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.daily_info

import alvirix.module.common.CommApplication
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BaseBindingFragment
import app.binding.DailyInfoWeeklyBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import config.FeatureFlags
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import java.util.Date

class DailyInfoWeeklyFragmentTab :
    BaseBindingFragment<DailyInfoWeeklyBinding>(DailyInfoWeeklyBinding::inflate) {

    companion object {

        fun newInstance(
            address: AddressEntity?,
            weatherEntity: WeatherEntity?,
            selectedIndex: Int
        ): DailyInfoWeeklyFragmentTab {

            val fragment = DailyInfoWeeklyFragmentTab()

            val args = Bundle().apply {
                putParcelable("address", address)
                putParcelable("weatherEntity", weatherEntity)
                putInt("selectedIndex", selectedIndex)
            }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passed to AdapterDailyInfo along with the data.
     */
    private val screenName = "DailyInfoWeeklyScreen"

    /**
     * Held so that a previous ad can be destroyed before it is replaced and again when the
     * fragment is destroyed.
     */
    var nativeAd: NativeAdSlot? = null

    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroyAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val address: AddressEntity? = arguments?.getParcelable("address")
        val weatherEntity: WeatherEntity? = arguments?.getParcelable("weatherEntity")
        // Defaults to 0 when the key is absent; it is null only when there are no arguments at
        // all.
        val selectedIndex: Int? = arguments?.getInt("selectedIndex", 0)

        super.onViewCreated(view, savedInstanceState)

        // The early return skips the list, the scroll and the ad setup, so the ad container keeps
        // its layout state.
        if (address == null || weatherEntity == null)
            return

        val data = weatherEntity.daily?.data

        if (data != null && data.size > 0) {

            // Index 0 holds the true marker and the days follow, so 7 days give 8 items, with day
            // i at position i + 1.
            val dataFinal = ArrayList<Any>()
            dataFinal.add(true)

            for (i in 0 until data.size) {

                dataFinal.add(data[i])

                val date = Date(data[i].time * 1000)
                val calendar = Calendar.getInstance()
                calendar.time = date
            }

            // A one-element list of true is handed to the adapter alongside the items.
            val dummyHeaderAndFooterFlag = ArrayList<Any>()
            dummyHeaderAndFooterFlag.add(true)

            val dailyInfoAdapter = AdapterDailyInfo(
                R.layout.daily_info_itm,
                dataFinal,
                dummyHeaderAndFooterFlag,
                context ?: CommApplication.getAppContext(),
                weatherEntity,
                address,
                screenName
            )
            binding.dailyList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.dailyList.itemAnimator = DefaultItemAnimator()
            binding.dailyList.adapter = dailyInfoAdapter
        }

        // Example: an animation_duration of 300 gives a delay of 420 ms before scrolling.
        if (selectedIndex != 0)
            Handler(Looper.getMainLooper()).postDelayed({
                // The delay can outlast the view, so the scroll runs only while the binding exists
                // and updates are allowed.
                if (!isUnsafeToUpdate()
                    && bindingOrNull != null
                )
                    binding.dailyList.smoothScrollToPosition(selectedIndex!!)

            }, (requireContext().resources.getInteger(R.integer.animation_duration) * 1.4).toLong())

        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_DAILY_SCREEN")
        ) {
            // Releases any ad left from an earlier view before a new one is created.
            nativeAd?.destroyAd()
            nativeAd = NativeAds.createTileAd(
                binding.adsView,
                binding.adsContainer
            )
        } else {
            binding.adsContainer.visibility = View.GONE
        }
    }

}
