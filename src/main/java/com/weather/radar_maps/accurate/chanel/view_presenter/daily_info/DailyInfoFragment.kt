/*
 * Shows a week/month forecast screen for the address passed in its arguments, with a TabLayout and
 * a ViewPager2 kept in step by one listener on each side. When the view is created it may start a
 * 30-day weather request, and the results come back through the WeatherCallback methods. onSuccess
 * parses the response, stamps it and saves it on a background thread, then posts to the main
 * thread to refresh the calendar page held by DailyInfoPagerAdapter. onError only shows a network
 * toast while the view is still usable.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.daily_info

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ads4.AppConfig
import app.ads4.NativeAds
import app.ads4.PremiumManager
import app.base.PagerFragment
import app.binding.DailyInfoBinding
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import config.BuildFlags
import config.FeatureFlags
import java.util.concurrent.Executors
import weather.request.WeatherCallback
import weather.request.WeatherRequest

class DailyInfoFragment : PagerFragment<DailyInfoBinding>(DailyInfoBinding::inflate) , WeatherCallback {

    companion object {
        /**
         * Negative indices are clamped, so -1 is stored as 0, which makes the weekly tab skip its
         * delayed scroll.
         */
        fun newInstance(address: AddressEntity?, weatherEntity: WeatherEntity?,selectedIndex: Int): DailyInfoFragment {
            val fragment = DailyInfoFragment()
            val args = Bundle()
            args.putParcelable("address", address)
            args.putParcelable("weatherEntity", weatherEntity)
            args.putInt("selectedIndex", if (selectedIndex < 0) 0 else selectedIndex)
            fragment.arguments = args
            return fragment
        }
    }

    private var address: AddressEntity? = null
    private var pagerAdapter: DailyInfoPagerAdapter? = null
    /**
     * Read once per fragment instance; when true, the 30-day refresh below runs only for pro
     * users.
     */
    private val premiumLockContent = FeatureFlags.isEnabled("IS_PREMIUM_LOCK_CONTENT")


    override fun onResume() {
        super.onResume()
        NativeAds.preloadTileAd()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws unless arguments were set, as newInstance does.
        address = requireArguments().getParcelable("address")
        val weatherEntity: WeatherEntity? =   requireArguments().getParcelable("weatherEntity")
        val selectedIndex = requireArguments().getInt("selectedIndex")
        super.onViewCreated(view, savedInstanceState)
        val lng = address?.lng
        val lat = address?.lat
        // With no address or a missing coordinate, no request is made, but the tabs and pager are
        // still built.
        if (lat != null && lng != null) {
            val cachedWeather =
                WeatherUtils.get30DaysWeatherData(
                    context,
                    address
                )

            // Refresh the 30-day forecast when allowed and the cache is missing or stale
            if ((!premiumLockContent || PremiumManager.isProUser())&&( cachedWeather == null
                        || (System.currentTimeMillis() - cachedWeather.checkUpdatedTime) > AppConfig.updateIntervalMs
                        )
            ) {
                  // Example: if the cache was checked 7,200,000 ms ago and the interval is
                  // 3,600,000 ms, the difference exceeds the interval and a request is sent.
                  WeatherRequest(this).request30DayWeather(lat, lng)
                }
        }

        // Tab order must match the adapter positions, with 0 for the weekly page and 1 for the
        // calendar page.
        binding.tablytForecast.addTab(binding.tablytForecast.newTab().setText(R.string.txtid_week))
        binding.tablytForecast.addTab(binding.tablytForecast.newTab().setText(R.string.txtid_month))

        pagerAdapter = DailyInfoPagerAdapter(
            childFragmentManager,
            lifecycle,
            address,
            weatherEntity,
            selectedIndex
        )
        binding.viewpagerForecast.adapter = pagerAdapter
        // Tab to page direction; the page callback below handles page to tab.
        binding.tablytForecast.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    binding.viewpagerForecast.currentItem = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // No implementation needed for this method
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No implementation needed for this method
            }
        })
        // Opens on the month page without animation; selecting tab 1 keeps the tab strip
        // consistent before the page callback is registered.
        if (!BuildFlags.isWeekTabDefault()) {
            binding.viewpagerForecast.setCurrentItem(1, false)
            binding.tablytForecast.getTabAt(1)?.select()
        }
        // Selecting a tab that is already selected fires onTabReselected, which does nothing, so
        // the two listeners do not bounce back and forth.
        binding.viewpagerForecast.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tablytForecast.selectTab(binding.tablytForecast.getTabAt(position))
            }
        })
        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("DailyInfoScreen", "BackButton") {
            scrollToFirstPage()
        }
        address?.let {
            binding.commAppBar.appbarTextTitle.text = it.formatted_address
        }
        binding.commAppBar.appbarLayoutTitle.setOnClickListener { it.isSelected = true }
    }

    /**
     * Only the 30-day result is handled; other task types are ignored.
     */
    override fun onSuccess(taskType: TaskType, response: String, extraParam: String) {
        when (taskType) {
            TaskType.WEATHER_30DAY_REQUEST -> {
                // Parsing and saving run off the main thread; calling shutdown afterwards still
                // lets the queued task finish.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    // If parsing fails, nothing is saved or refreshed.
                    val entity = WeatherUtils.parseJsonData(response)
                        ?: return@execute

                    // The stamp marks when this data was fetched before it is serialized and
                    // stored.
                    entity.updatedTime = System.currentTimeMillis()
                    val weatherJson = Gson().toJson(entity)

                    // The save runs before the post, so the cache already holds the new data when
                    // the calendar refreshes.
                    WeatherUtils.saveForecast30Days(address, weatherJson, context)

                    // View work must run on the main thread; if the month page has not been
                    // created yet, calendarFragment is null and the refresh is skipped.
                    Handler(Looper.getMainLooper()).post {
                        pagerAdapter!!
                            .calendarFragment
                            ?.refreshCalendar(entity)
                    }
                }
                executor.shutdown()
            }

            else -> {}
        }
    }

    override fun onError(errorType: TaskType, errorCode: Int, responseMessage: String?) {
        // The response may arrive after the view is gone, so the toast is shown only while the
        // binding exists and updates are allowed.
        if (bindingOrNull == null || isUnsafeToUpdate()) return
        AppUtils.showToast(context, getString(R.string.network_not_found))
    }
}
