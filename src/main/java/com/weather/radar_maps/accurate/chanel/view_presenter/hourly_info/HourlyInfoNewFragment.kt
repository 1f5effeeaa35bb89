/*
 * Shows one location's hourly detail screen: an hour strip with charts, an optional native ad and
 * a vertical list of per-hour rows. newInstance packs address, weather, selected index and time
 * offset into arguments, and onViewCreated reads them back before building views. With no positive
 * offset the passed weather is shown at once. Otherwise isHourDataByTime is set and stored data
 * for that offset is used, or a WeatherRequest is sent; its onSuccess parses and saves off the
 * main thread, then posts the result back to it. A non-negative selected index opens that hour's
 * dialog after a delay.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.hourly_info

import app.ads4.NativeAds
import app.ads3.NativeAdSlot
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.PagerFragment
import com.weather.radar_maps.accurate.chanel.R
import app.binding.HourlyInfoBinding
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.AdapterHomesSubHourly
import config.FeatureFlags
import java.util.concurrent.Executors
import weather.request.WeatherCallback
import weather.request.WeatherRequest

class HourlyInfoNewFragment : PagerFragment<HourlyInfoBinding>(HourlyInfoBinding::inflate),
    WeatherCallback {


    private var address: AddressEntity? = null
    private var weatherEntity: WeatherEntity? = null
    /**
     * Zero or below means the passed weather is shown as is; a positive value selects
     * offset-specific data, and newInstance defaults it to -1.
     */
    private var timeOffset: Long = 0
    /**
     * Set only on the offset path, before setDataForViews runs, so the list adapter hides the UV
     * row and the hour dialog receives the flag.
     */
    private var isHourDataByTime: Boolean = false
    /**
     * Created only when the feature flag is on, and released in onDestroyView.
     */
    private var nativeAd: NativeAdSlot? = null

    companion object {

        fun newInstance(
            addressEntity: AddressEntity?,
            weatherEntity: WeatherEntity?,
            selectedIndex: Int,
            timeOffset: Long = -1L,
        ): HourlyInfoNewFragment {
            val fragment = HourlyInfoNewFragment()
            val args = Bundle()
            args.putParcelable("address", addressEntity)
            args.putParcelable("weatherEntity", weatherEntity)
            args.putLong("timeOffset", timeOffset)
            // Every negative index is stored as -1, for which onViewCreated opens no dialog.
            args.putInt("selectedIndex", if (selectedIndex < 0) -1 else selectedIndex)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Skipped once the view is gone or updates are unsafe; otherwise the spinner is hidden and the
     * same network toast is shown for any code.
     */
    override fun onError(requestType: TaskType, code: Int, msg: String?) {
        if (bindingOrNull != null && !isUnsafeToUpdate()) {
            binding.loadingLayout.loadingContainer.visibility = View.GONE
            AppUtils.showToast(
                context,
                getString(R.string.network_not_found)
            )
        }
    }

    override fun onSuccess(type: TaskType, response: String, stringExtra: String) {
        when (type) {
            TaskType.WEATHER_REQUEST_HOURLY -> {
                // Parsing and saving run on a new single thread; shutdown right after execute
                // still lets that one task finish before the thread ends.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    loadWeather(response)
                }
                executor.shutdown()
            }

            else -> {
                return
            }
        }
    }

    private fun loadWeather(response: String?) {
        // When parsing yields null or no currently block, nothing is saved or shown.
        val weather = WeatherUtils.parseJsonData(response)
        try {
            if (weather != null && weather.currently != null) {

                // Stored under the address and offset, the same pair onViewCreated passes to
                // getHourlyWeatherData.
                WeatherUtils.saveHourlyWeatherData(
                    address!!,
                    timeOffset,
                    response!!,
                    context
                )
                // loadWeather runs on the executor thread, and views may be touched only on the
                // main thread, so the result is posted there.
                Handler(Looper.getMainLooper()).post {
                    onWeatherLoaded(weather)

                }

            }
        } catch (ex: java.lang.Exception) {
            // A null address or response fails the !! above and ends here, logged, with nothing
            // shown.
            Logger.log("" + ex)
        }
    }

    private fun onWeatherLoaded(weather: WeatherEntity) {
        // The view can be destroyed while the request runs, in which case the result is dropped.
        if (bindingOrNull == null) return

        binding.loadingLayout.loadingContainer.visibility = View.GONE
        setDataForViews(weather)
    }


    private fun openHourAt(data: ArrayList<DataHour>, position: Int) {
        if (isUnsafeToUpdate() && bindingOrNull == null) return
        // An index past the loaded hours, such as 30 when 24 exist, opens nothing.
        val dataHour = data.getOrNull(position) ?: return
        showHourDialog(dataHour)
    }

    private fun setDataForViews(weather: WeatherEntity) {
        binding.mainScrollView.visibility = View.VISIBLE
        val weatherData: ArrayList<DataHour> = ArrayList<DataHour>()
        // Copies at most the first 24 hours; break ends the copy at the first missing index, or
        // immediately when hourly or its data is null.
        for (i in 0..23) {
            weatherData.add(weather.hourly?.data?.getOrNull(i) ?: break)
        }
        // Taps on the strip call showPopupDialog, which opens the same hour dialog as the initial
        // selection.
        val adapterHomesSubHourly = AdapterHomesSubHourly(
            R.layout.hourly_itm,
            weatherData,
            null,
            weather,
            ::showPopupDialog,
            "HourlyInfoNewScreen"
        )


        binding.hourlyChart.rvHourlyHeader.apply {
            layoutManager = LinearLayoutManager(
                this@HourlyInfoNewFragment.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            itemAnimator = DefaultItemAnimator()
            adapter = adapterHomesSubHourly
        }

        val hourlyChartPresenter = HourlyChartPresenter(
            context = requireContext(),
            tempChart = binding.hourlyChart.tempChart,
            rainChart = binding.hourlyChart.rainChart,
            snowChart = binding.hourlyChart.snowChart
        )
        hourlyChartPresenter.bindHourlyData(weatherData)

        // Without the flag the ad container is hidden and nativeAd stays null.
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_HOURLY_SCREEN")) {
            nativeAd = NativeAds.createHourlyAd(
                binding.adsView,
                binding.adsContainer
            )
        } else {
            binding.adsContainer.visibility = View.GONE
        }


        // Copied into an ArrayList<Any> because the adapter takes that type; every item is a
        // DataHour, so each row uses the adapter's detail branch and none the header.
        val dataNewList = ArrayList<Any>()
        weatherData.forEach {
            dataNewList.add(it)
        }
        // Receives the argument entity, not weather, so row times use that entity's offset; no
        // selected position is passed, so no row blinks.
        val hourlyInfoAdapter = HourlyInfoAdapter(
            R.layout.hourly_info_itm,
            dataNewList,
            context,
            weatherEntity!!,
            isHourDataByTime = isHourDataByTime
        )
        binding.hourlyList.apply {
            val linearLayoutManagerDate =
                LinearLayoutManager(
                    this@HourlyInfoNewFragment.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            layoutManager = linearLayoutManagerDate
            adapter = hourlyInfoAdapter
        }

    }


    private fun showHourDialog(dataHour: DataHour) {
        // Uses the argument entity even when the list shows offset-specific data.
        if (isUnsafeToUpdate() || weatherEntity == null) return
        HourlyDialogDetails(
            requireContext(),
            dataHour,
            weatherEntity!!,
            isHourDataByTime,
            "HourlyInfoNewScreen"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Does nothing when no ad was created.
        nativeAd?.destroyAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        address = requireArguments().getParcelable("address")
        weatherEntity =
            arguments?.getParcelable("weatherEntity")
        timeOffset = requireArguments().getLong("timeOffset")
        val index = requireArguments().getInt("selectedIndex")
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.appbarButtonStart.setThrottledClickLogListener(
            "HourlyInfoNewScreen",
            "BackButton"
        ) {
            scrollToFirstPage()
        }

        // Without both address and weather nothing below runs, and only the back button is wired.
        if (address != null && weatherEntity != null) {
            binding.appBar.appbarTextTitle.text = address!!.formatted_address
            binding.viewBoxAlpha.apply {
                alpha = WeatherUiUtils.getBoxAlpha()
            }
            binding.adsBoxAlpha.apply {
                alpha = WeatherUiUtils.getBoxAlpha()
            }
            // A tap only sets the title layout's selected state; nothing here clears it.
            binding.appBar.appbarLayoutTitle.setOnClickListener(::markSelected)
            // -1 means no hour is selected, so nothing is opened.
            if (index >= 0) {

                val hourlyData: ArrayList<DataHour> = ArrayList()
                for (i in 0..23) {
                    // Stops at the first missing entry when the entity holds fewer than 24 hours.
                    hourlyData.add(weatherEntity!!.hourly?.data?.getOrNull(i) ?: break)
                }
                // Open the selected hour once the screen transition has settled
                Handler(Looper.getMainLooper()).postDelayed({
                    // Hours come from the argument entity even on the offset path; an
                    // animation_duration of 300 ms, for instance, gives a delay of 300 × 1.4 = 420
                    // ms.
                    openHourAt(hourlyData, index)
                }, (requireContext().resources.getInteger(R.integer.animation_duration) * 1.4).toLong())
            }

            // Both the -1 default from newInstance and 0 take this branch.
            if (timeOffset <= 0) {
                setDataForViews(weatherEntity!!)
            } else {
                isHourDataByTime = true
                // This local shadows the field, so stored data fills the views while the field
                // keeps the argument entity.
                val weatherEntity = WeatherUtils.getHourlyWeatherData(
                    context,
                    address!!,
                    timeOffset
                )
                if (weatherEntity != null) {
                    setDataForViews(weatherEntity!!)
                } else {
                    val appUtils = AppUtils
                    // With no stored data and no network, only a toast appears and the loading
                    // layout stays hidden.
                    if (!appUtils.isNetworkAvailable()) {
                        appUtils.showToast(
                            context,
                            requireContext().getString(R.string.network_not_found)
                        )
                    } else {
                        // The spinner stays until onError hides it, or onWeatherLoaded does after
                        // a successful parse.
                        binding.loadingLayout.loadingContainer.visibility = View.VISIBLE
                        binding.loadingLayout.googleProgressBar.setIndeterminate(true)
                        binding.loadingLayout.txtvLoading.setText(R.string.alert_loading_data)
                        val weatherRequest = WeatherRequest(
                            this
                        )
                        // address was checked non-null above, but lat and lng must also be present
                        // or !! throws.
                        weatherRequest.requestHourlyWeather(
                            address?.lat!!,
                            address?.lng!!,
                            timeOffset
                        )
                    }
                }


            }
        }

    }

    private fun showPopupDialog(dataHour: DataHour) {
        showHourDialog(dataHour)
    }

    private fun markSelected(v: View?) {
        v?.isSelected = true
    }
}
