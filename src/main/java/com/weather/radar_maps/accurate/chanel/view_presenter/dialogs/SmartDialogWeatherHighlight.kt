/*
 * Shows a dialog that sums up the current weather for one address. It shows the temperature, the
 * chance of precipitation with a bar chart of up to 12 hours, humidity with dew point, a UV index
 * gauge and an optional native ad. The companion show() hides the main activity banner and puts
 * the address, the weather, the parent tag and the banner's earlier visibility into the arguments;
 * onViewCreated reads them back and fills the views. bindPrecipChart gathers and scales hourly
 * values, then passes them to updateChart, populateChart and createBarData in that order. On
 * release, a checked "not show again" box is saved, the ad is destroyed and the banner is
 * refreshed if it had been visible.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BindingDialogFragment
import app.binding.WeatherHighlightBinding
import app.weather.sheet.HumidityChartSheet
import app.weather.sheet.RainChartSheet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import config.PrefsStore
import math.MathUtils
import weather.UnitSettings
import uv.UvIndexHelper

/**
 * Reads all of its state from the arguments bundle, so it expects to be created the way show()
 * builds it.
 */
class SmartDialogWeatherHighlight : BindingDialogFragment<WeatherHighlightBinding>(WeatherHighlightBinding::inflate) {

    private var address: AddressEntity? = null
    private var weather: WeatherEntity? = null
    private var adController: NativeAdSlot? = null
    /**
     * Null until onViewCreated reads the arguments; only a true value causes the banner refresh in
     * releaseResources.
     */
    private var showingBannerAdBeforeHiding: Boolean? = null
    private var parentTag: String = ""
    /**
     * Assigned in onViewCreated just before bindPrecipChart; createBarData and populateChart read
     * it, so they must not run before that assignment.
     */
    private lateinit var chart: BarChart
    override fun releaseResources() {
        // The bindingOrNull check stops the checkbox being read when no view exists; this only
        // ever sets the preference to true and never clears it.
        if (bindingOrNull != null && binding.chkbNotShowAgain.isChecked) {
            PrefsStore.putBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN", true)
        }
        adController?.destroyAd()
        if (showingBannerAdBeforeHiding == true) {
            MainActivity.activityRef.get()?.refreshBanner()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (FeatureFlags.isEnabled("IS_ENABLE_BLUR_WEATHER_HIGHLIGHT")) {
            // Runs in onCreate, before the view exists, and only when the flag is on.
            attachHelper( 2, 2f)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart because the dialog window is set up by then.
        setupDialogWindow( widthRatio = 0.85f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentTag = arguments?.getString("parentTag") ?: ""
        address = arguments?.getParcelable("address")
        weather = arguments?.getParcelable("weatherEntity")
        // Read before the early returns below, so releaseResources can still restore the banner
        // when the content is never filled.
        showingBannerAdBeforeHiding = arguments?.getBoolean("isShowingBannerAdBeforeHiding")
        // If the weather, the address or the current conditions are missing, the views keep their
        // layout defaults and no listeners are attached.
        val wEntity = weather ?: return
        val addEntity = address ?: return
        val current = wEntity.currently ?: return

        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_OUTSIDE_CLICKED")) dialog?.setCanceledOnTouchOutside(false)
        // The listener returns true for every key event, so back presses are consumed and the
        // dialog stays open.
        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_BACK_CLICKED")) dialog?.setOnKeyListener { _, _, _ -> true }
        if (FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_SHOW_X_CLOSE")) binding.imgvCloseDialog.visibility = View.VISIBLE
        else binding.imgvCloseDialog.visibility = View.INVISIBLE

        binding.imgvCloseDialog.setThrottledClickLogListener(parentTag, "WeatherHighlightSmartDialog", "CloseButton") {
            dismissAllowingStateLoss()
        }

        binding.imgvWeatherIcon.setImageResource(WeatherUiUtils.getWeatherIcon(current.icon))
        binding.txtvAddress.text = addEntity.formatted_address
        binding.txtvTemperature.text = UnitSettings.toDisplayTemperature(current.temperature).toString()
        binding.txtvTemperatureSuffix.text = "°" + UnitSettings.getTemperatureSymbol()
        binding.txtvWeatherSummary.text = WeatherUiUtils.translateCondition(current.summary, context)

        val humidity = current.humidity
        val precipType = current.precipType
        // Starts as the current-conditions probability and is replaced by the hourly value for the
        // index from findCurrentHourIndex when that index is in range.
        var range = current.precipProbability

        // A null hourly block or null data throws on !!; the exception is only logged and the
        // current-conditions value is kept.
        try {
            val currentIndex = WeatherUtils.findCurrentHourIndex(wEntity)
            if (currentIndex in wEntity.hourly!!.data!!.indices) {
                range = wEntity.hourly!!.data!![currentIndex].precipProbability
            }
        } catch (e: Exception) {
            Logger.log("$e")
        }


        // The case-insensitive match sends any other type, including null, to the rain icon and
        // title.
        if (precipType.equals("snow", true)) {
            binding.imgvChanceOfPrecipitation.setImageResource(R.drawable.svg_ic_chance_of_snow)
            binding.txtvTitleChanceOfPrecipitation.setText(R.string.chance_of_snow_new)
        } else {
            binding.imgvChanceOfPrecipitation.setImageResource(R.drawable.svg_ic_chance_of_rain)
            binding.txtvTitleChanceOfPrecipitation.setText(R.string.chance_of_rain_new)
        }
        binding.txtvChanceOfPrecipitation.text = UnitSettings.formatPercent(range)

        // The chart must be assigned before bindPrecipChart reaches createBarData.
        chart = binding.precipBarChart

        bindPrecipChart(wEntity)

        binding.llytOpenChanceOfPrecipitation.setThrottledClickLogListener(parentTag, "WeatherHighlightSmartDialog", "ChanceOfPrecipitationLayout") {
            // Each tile dismisses the dialog before opening its detail view; context?.let skips
            // the sheet if the fragment no longer has a context.
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener
            dismissAllowingStateLoss()
            context?.let {
                RainChartSheet(it, addEntity, wEntity)
            }
        }

        binding.txtvHumidity.text = UnitSettings.formatPercent(humidity)
        // The dew point is converted to the display unit and then truncated with toLong, so 12.9
        // shows as 12.
        binding.txtvDewPointSummary.text = context?.getString(R.string.dew_point_summary, UnitSettings.toDisplayTemperature(current.dewPoint).toLong())

        binding.llytOpenHumidity.setThrottledClickLogListener(parentTag, "WeatherHighlightSmartDialog", "HumidityLayout") {
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener
            dismissAllowingStateLoss()
            context?.let {
                HumidityChartSheet(it, addEntity, wEntity)
            }
        }

        // A null UV index counts as 0.
        val index = MathUtils.roundToInt(current.uvIndex?.toDouble() ?: 0.0)
        binding.txtvUvIndex.text = index.toString()
        binding.txtvUvSummary.text = UvIndexHelper.getUvDescription(context, index)
        // The two spacer weights place the marker at index/11 of the gauge width; for example,
        // index 3 gives weights 3 and 8.
        val startParams = binding.viewStartWeight.layoutParams as LinearLayout.LayoutParams
        startParams.weight = index.toFloat()
        binding.viewStartWeight.layoutParams = startParams
        val endParams = binding.viewEndWeight.layoutParams as LinearLayout.LayoutParams
        endParams.weight = (11 - index).toFloat()
        binding.viewEndWeight.layoutParams = endParams

        binding.llytOpenUvIndex.setThrottledClickLogListener(parentTag, "WeatherHighlightSmartDialog", "UvIndexLayout") {
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener
            dismissAllowingStateLoss()
            FragmentNavigator.openUvDetails(addEntity, wEntity)
        }

        // There are three ad modes: hidden, a loading-style ad in llytAdsContainer, or an ad shown
        // over clytAdsContainerProp.
        if (!FeatureFlags.isEnabled("IS_NATIVE_AD_IN_WEATHER_HIGHLIGHT")) {
            binding.llytAdsContainer.visibility = View.GONE
            binding.clytAdsContainerProp.visibility = View.GONE
        } else if (FeatureFlags.isEnabled("IS_NATIVE_AD_LOADING_IN_WEATHER_HIGHLIGHT")) {
            binding.llytAdsContainer.visibility = View.VISIBLE
            binding.clytAdsContainerProp.visibility = View.GONE
            adController = NativeAds.createWeatherHighlightLoadingAd(binding.llytDialogAds, binding.llytAdsContainer)
        } else {
            binding.llytAdsContainer.visibility = View.GONE
            binding.clytAdsContainerProp.visibility = View.VISIBLE
            // Tapping the area around the ad dismisses the dialog unless the click is throttled.
            binding.viewAdsContainerProp.setOnClickListener {
                if (!isUnsafeToUpdate() && !AppUtils.isThrottled()) dismissAllowingStateLoss()
            }
            adController = NativeAds.createWeatherHighlightAd(binding.llytDialogAds, binding.llytAdsContainer, binding.clytAdsContainerProp)
        }

        binding.chkbNotShowAgain.visibility = if (FeatureFlags.isEnabled("IS_CHECK_BOX_IN_WEATHER_HIGHLIGHT")) View.VISIBLE else View.GONE
        // Restores the saved choice, so the box shows as checked once it has been saved.
        binding.chkbNotShowAgain.isChecked = PrefsStore.getBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN")
    }

    /**
     * A field, not a local, so the peak persists between calls; bindPrecipChart only raises or
     * rescales it, and populateChart uses it as the axis maximum.
     */
    private var maxPrecipIntensity = 0.0F
    /**
     * If the chart already holds data, the values of its first set are replaced in place and the
     * chart is notified; otherwise one new set is styled with the per-bar colours and added.
     */
    private fun createBarData(
        values: ArrayList<BarEntry>,
        arrColor: List<Int>
    ): BarData {
        val dataSets: MutableList<IBarDataSet> = mutableListOf()

        val dataSet: BarDataSet
        if (chart.data != null && chart.data.dataSetCount > 0) {
            dataSet = chart.data.getDataSetByIndex(0) as BarDataSet
            dataSet.values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            dataSet = BarDataSet(values, "")

            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            dataSet.setColors(arrColor)
            // The dimension is in pixels; dividing by density gives dp, which is the unit the
            // chart library's value text size takes.
            dataSet.valueTextSize = resources.getDimension(R.dimen.txt_size_body2) / resources.displayMetrics.density
            dataSet.valueTextColor = Color.WHITE
            dataSet.setDrawValues(false)
            dataSet.setDrawValueBottom(-10f)
            // Values that round below 1 get no label and the rest show no decimals; for example,
            // 0.4 gives an empty label and 2.6 gives "3".
            dataSet.valueFormatter = IValueFormatter { value, _, _, _ ->
                try {
                    if (MathUtils.roundToInt(value) < 1) ""
                    else String.format("%.0f", value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            dataSets.add(dataSet) // add the data sets
        }

        // create a data object with the data sets
        val data = BarData(dataSets)
        // Turning off highlights, together with the touch settings in updateChart, makes the chart
        // display-only.
        data.isHighlightEnabled = false
        return data
    }

    private fun updateChart(hourlyIntensityList: ArrayList<Double>, hourlyProbabilityList: ArrayList<Double>,
        hourlyTimeStamps: ArrayList<Long>, hourlyColor: ArrayList<Int>) {
        // An empty list leaves the chart untouched, with no data and no styling.
        if (hourlyIntensityList.isEmpty()) return
        chart.description.isEnabled = false
        chart.isDragEnabled = false
        chart.isScaleYEnabled = false
        chart.isScaleXEnabled = false
        chart.setPinchZoom(false)
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)
        chart.isDragDecelerationEnabled = true

        // In right-to-left locales all four lists are reversed so that the earliest hour sits on
        // the right.
        if (!AppUtils.isDefaultLocaleRtl) {
            populateChart(chart, hourlyIntensityList, hourlyProbabilityList, hourlyTimeStamps, hourlyColor)
        } else {
            populateChart(chart, hourlyIntensityList.reversed(), hourlyProbabilityList.reversed(), hourlyTimeStamps.reversed(), hourlyColor.reversed())
        }
        chart.legend.isEnabled = false
    }

    /**
     * Both axes are hidden but fixed to the range 0 to maxPrecipIntensity, so bar heights are
     * relative to the 12-hour peak.
     */
    private fun populateChart(
        chart: BarChart,
        intensityList: List<Double>,
        probabilityList: List<Double>,
        hourlyTimeStamps: List<Long>,
        hourlyColor: List<Int>
    ) {

        val xAxis = chart.xAxis
        xAxis.isEnabled = false

        val leftYAxis = chart.axisLeft
        leftYAxis.isEnabled = false
        leftYAxis.axisMaximum = maxPrecipIntensity
        leftYAxis.axisMinimum = 0f

        val rightYAxis = chart.axisRight
        rightYAxis.isEnabled = false
        rightYAxis.axisMaximum = maxPrecipIntensity
        rightYAxis.axisMinimum = 0f
        chart.minOffset = 0f
        val arrValue = ArrayList<BarEntry>()
        // The x position is the list index, so bars sit at 0 to n-1 whatever their timestamps.
        for (i in intensityList.indices) arrValue.add(BarEntry(i.toFloat(), intensityList[i].toFloat(), null))

        chart.data = createBarData(arrValue, hourlyColor)
        chart.invalidate()
        chart.animateY(500)
        // Moves the view to the first bar, or in right-to-left locales to the last index, where
        // the reversed lists put the earliest hour.
        if (!AppUtils.isDefaultLocaleRtl) chart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)
        else chart.moveViewTo((intensityList.size - 1).toFloat(), 0f, YAxis.AxisDependency.RIGHT)
    }

    private fun bindPrecipChart(wEntity: WeatherEntity) {
        if (isUnsafeToUpdate()) return
        // Uses at most the first 12 hourly entries; if the hourly block or its data is null,
        // nothing is drawn.
        val hours = wEntity.hourly?.data?.take(12) ?: return
        val hourlyIntensityList = ArrayList<Double>()
        val hourlyProbabilityList = ArrayList<Double>()
        val hourlyTimeStamps = ArrayList<Long>()
        val hourlyColor = ArrayList<Int>()

        val rainColor = requireContext().getColor(R.color.clr_rain_chance)
        // Alpha 128 of 255 draws the bars at about half opacity.
        val alphaRainChanceColor = Color.argb(128, Color.red(rainColor), Color.green(rainColor), Color.blue(rainColor))

        val snowColor = requireContext().getColor(R.color.clr_snow_chance)
        val alphaSnowChanceColor = Color.argb(128, Color.red(snowColor), Color.green(snowColor), Color.blue(snowColor))

        for (i in hours.indices) {
            val h = hours[i]
            hourlyIntensityList.add(h.precipIntensity)
            hourlyProbabilityList.add(h.precipProbability)

            // Compares a Double with the Float field and keeps the highest intensity seen.
            if (maxPrecipIntensity < h.precipIntensity) maxPrecipIntensity = h.precipIntensity.toFloat()

            // Converts the hour time from seconds to milliseconds.
            hourlyTimeStamps.add(h.time * 1000)
            if (h.precipType.equals("snow", true)) {
                hourlyColor.add(alphaSnowChanceColor)
            } else {
                hourlyColor.add(alphaRainChanceColor)
            }
        }

        // An all-zero forecast gets a maximum of 1 so the axis has a range; otherwise 5% headroom
        // is added, so a peak of 2.0 becomes 2.1.
        if (maxPrecipIntensity <= 0f) maxPrecipIntensity = 1f
        else maxPrecipIntensity *= 1.05f

        // With a maximum of 2.1 this gives 0.0105; every bar at or below that is raised to it, so
        // dry hours still show a thin sliver.
        val minimumValue = maxPrecipIntensity * 0.005 // 0.5%

        for (i in hourlyIntensityList.indices) {
            val entry = hourlyIntensityList[i]
            if (entry > minimumValue) continue
            hourlyIntensityList[i] = minimumValue
        }
        updateChart(hourlyIntensityList, hourlyProbabilityList, hourlyTimeStamps, hourlyColor)
    }

    companion object {
        /**
         * Returns null without showing anything when there is no fragment manager or no live
         * MainActivity; in that case the banner is left as it is.
         */
        fun show(
            addressEntity: AddressEntity?, weatherEntity: WeatherEntity?,
            childFragmentManager: FragmentManager?, parentTag: String?
        ): SmartDialogWeatherHighlight? {
            if (childFragmentManager == null) return null

            val mainAct = MainActivity.activityRef.get() ?: return null
            val oldShowBanner = mainAct.isBannerVisible()
            // The banner is hidden before the dialog appears, and its earlier visibility is passed
            // on so releaseResources can bring it back.
            mainAct.hideBanner()

            val args = Bundle()
            args.putParcelable("address", addressEntity)
            args.putParcelable("weatherEntity", weatherEntity)
            args.putString("parentTag", parentTag)
            args.putBoolean("isShowingBannerAdBeforeHiding", oldShowBanner)
            val dialog = SmartDialogWeatherHighlight()
            dialog.arguments = args
            dialog.show(childFragmentManager, "WeatherHighlightSmartDialog")
            return dialog
        }
    }
}
