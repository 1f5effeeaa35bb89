/*
 * Shows UV details for one location: the current rounded UV index with its description, the month
 * and a live clock in the location's time zone, and a scrollable hourly UV line chart, plus an
 * optional native ad. newInstance stores the address and weather entity as arguments, and
 * onViewCreated reads them, fills the header and draws the chart through loadHourlyUv, setupChart
 * and bindChartData. On a hourly weather response, onSuccess parses the data on a one-off
 * background thread. cacheWeatherAndShow then redraws the chart and saves the data on the main
 * thread. onError hides the progress bar and shows a toast.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import app.ads4.NativeAds
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import app.base.PagerFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.weather.radar_maps.accurate.chanel.R
import app.binding.UvDetailsBinding
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import config.FeatureFlags
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.ceil
import kotlin.math.roundToInt
import app.ads3.NativeAdSlot
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import weather.request.WeatherCallback
import weather.UnitSettings
import uv.UvIndexHelper

class UvDetailsFragment :
    PagerFragment<UvDetailsBinding>(UvDetailsBinding::inflate),
    WeatherCallback {

    private var weatherEntity: WeatherEntity? = null
    private var chart: LineChart? = null
    private var address: AddressEntity? = null
    private var nativeAd: NativeAdSlot? = null
    /**
     * Passed unchanged to saveHourlyWeatherData along with the raw response.
     */
    private var requestId: Long = -1
    /**
     * Starts at 11 so the full scale up to extreme is shown. loadHourlyUv only ever raises it, to
     * the ceiling of a larger hourly value, so it keeps the largest maximum seen across reloads.
     */
    private var uvAxisMax = 11f

    /**
     * Returns before touching the chart when there are no hours, so a response without hourly data
     * leaves the chart as it was. It needs chart to be set, which onViewCreated does before its
     * first call.
     */
    private fun setupChart(uvValues: ArrayList<Double>, times: ArrayList<Long>) {
        if (uvValues.isEmpty()) return
        with(chart!!) {
            description.isEnabled = false
            isDragEnabled = true
            isScaleYEnabled = false
            isScaleXEnabled = true
            // The chart is always zoomed at least 2.1 times horizontally, so 48 hours show roughly
            // 23 at once, and dragging reveals the rest.
            viewPortHandler.setMinMaxScaleX(2.1f, 8f)
            setPinchZoom(true)
            setTouchEnabled(true)
            setDrawGridBackground(false)
            isDragDecelerationEnabled = true
        }

        // In RTL layouts the hours run from right to left
        if (!AppUtils.isDefaultLocaleRtl) bindChartData(chart!!, uvValues, times)
        else bindChartData(
            chart!!, uvValues.asReversed(), times.asReversed()
        )
        val l = chart!!.legend
        l.isEnabled = false
    }

    /**
     * Each entry's x value is its list index, and the x-axis formatter maps that index back to
     * times, so both lists must have the same length and order. In RTL the reversed views are
     * passed, which puts the latest hour at index 0.
     */
    private fun bindChartData(chart: LineChart, uvValues: List<Double>, times: List<Long>) {
        val ctx = context ?: return

        val xAxis: XAxis = chart.xAxis
        xAxis.position = XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.textColor = Color.WHITE
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        xAxis.isEnabled = true

        // Offset is given in hours
        val zone: DateTimeZone = DateTimeZone.forOffsetMillis(
            (weatherEntity!!.offset!!.toFloat() * 3600000L).toInt()
        )

        // A local hour of 0 is labelled with the date. For example, with an offset of -5, a time
        // of 05:00 UTC is local midnight.
        xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
            val millis = times[value.toInt()]
            val dt = DateTime(millis, zone)
            if (dt.hourOfDay().get() == 0) {
                // Midnight shows the date instead of the hour
                DateFormatter.formatInZone(millis, zone, "MMM d")
            } else if (UnitSettings.isTwelveHourFormat(ctx)) {
                DateFormatter.formatInZone(millis, zone, "ha")
            } else {
                DateFormatter.formatInZone(millis, zone, "HH:mm")
            }
        }

        // In RTL the level-name axis is the chart's right axis, so the names stay at the reading
        // start side.
        val leftAxis: YAxis =
            if (!AppUtils.isDefaultLocaleRtl) chart.axisLeft else chart.axisRight
        leftAxis.axisMaximum = uvAxisMax
        leftAxis.axisMinimum = 0f
        leftAxis.setPosition(YAxisLabelPosition.INSIDE_CHART)
        leftAxis.textColor = Color.WHITE
        leftAxis.textSize = 12f
        // Forcing 12 labels spreads them evenly from 0 to uvAxisMax. With a maximum of 11 they
        // fall on whole numbers 0 to 11. With 13 the step is about 1.18, and toInt truncates 2.36
        // to 2, so the level names still appear but at shifted heights.
        leftAxis.setLabelCount(12, true)
        // UV scale level names at their thresholds
        leftAxis.valueFormatter = IAxisValueFormatter { value, _ ->
            when (value.toInt()) {
                2  -> ctx.getString(R.string.low)
                5  -> ctx.getString(R.string.moderate)
                7  -> ctx.getString(R.string.high)
                10 -> ctx.getString(R.string.very_high)
                11 -> ctx.getString(R.string.extreme)
                else -> ""
            }
        }
        leftAxis.yOffset = -5.5f
        leftAxis.xOffset = -.5f
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.isEnabled = true

        // This axis carries the grid lines at every label and uses the same 0 to uvAxisMax range
        // as the level-name axis, so both scales line up.
        val rightAxis: YAxis =
            if (!AppUtils.isDefaultLocaleRtl) chart.axisRight else chart.axisLeft
        rightAxis.axisMaximum = uvAxisMax
        rightAxis.axisMinimum = 0f
        rightAxis.setLabelCount(12, true)
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawAxisLine(true)
        rightAxis.textColor = Color.WHITE
        rightAxis.textSize = 12f
        rightAxis.isEnabled = true

        val uvEntries = mutableListOf<Entry>()
        for (i in uvValues.indices) {
            uvEntries.add(Entry(i.toFloat(), uvValues[i].toFloat()))
        }

        val dataSet: LineDataSet

        // On a later load, such as after a network response, only the values are replaced and the
        // existing styling is kept. Both notify calls make the data and the chart recompute their
        // ranges before the redraw.
        if (chart.data != null &&
            chart.data.dataSetCount > 0
        ) {
            dataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            dataSet.values = uvEntries
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            dataSet = LineDataSet(uvEntries, "")
            // In RTL the left axis is the one given grid lines, but it has the same range, so
            // points plot identically.
            dataSet.axisDependency = AxisDependency.LEFT
            dataSet.setDrawCircles(true)
            dataSet.setDrawFilled(true)
            dataSet.color = ctx.getColor(R.color.clr_high_temp)
            dataSet.lineWidth = 1f
            // The dimension is in pixels. Dividing by density gives the dp-like unit the library
            // expects for text size.
            dataSet.valueTextSize =
                ctx.resources.getDimension(R.dimen.txt_size_body2) /
                        ctx.resources.displayMetrics.density
            dataSet.valueTextColor = Color.WHITE
            dataSet.fillAlpha = 33
            dataSet.circleRadius = 3f
            dataSet.circleHoleRadius = 2.5f
            dataSet.setCircleColorHole(Color.BLACK)
            dataSet.setDrawCircleHole(false)
            dataSet.setCircleColor(ctx.getColor(R.color.clr_high_temp))
            dataSet.setFillDrawable(
                ContextCompat.getDrawable(
                    ctx, R.drawable.my_uv_chart
                )
            )
            dataSet.setDrawValues(false)
            dataSet.setDrawValueBottom(-10f)

            // No label for values that round to zero
            dataSet.valueFormatter = IValueFormatter { value, _, _, _ ->
                try {
                    // Values below 0.5 get no label, for example 0.4 gives an empty label and 0.6
                    // gives "1". Any exception, such as roundToInt on NaN, also yields an empty
                    // label.
                    if (value.roundToInt() < 1) ""
                    else String.format("%.0f", value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }

            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER

            val dataSets = mutableListOf<ILineDataSet>()
            dataSets.add(dataSet)
            val lineData = LineData(dataSets)
            // Taps do not select or highlight points.
            lineData.isHighlightEnabled = false

            chart.data = lineData
        }

        chart.invalidate()
        // The rising animation replays over 500 ms every time data is bound.
        chart.animateY(500)

        // In RTL start at the right end of the chart
        if (AppUtils.isDefaultLocaleRtl) {
            // After reversal, index size-1 is the earliest hour, so the view starts there.
            chart.moveViewTo(
                (uvValues.size - 1).toFloat(), 0f, AxisDependency.RIGHT
            )
        } else {
            chart.moveViewTo(0f, 0f, AxisDependency.RIGHT)
        }
    }

    /**
     * Missing hourly data yields empty lists, which setupChart ignores.
     */
    private fun loadHourlyUv(entity: WeatherEntity) {
        val uvValues = ArrayList<Double>()
        val times = ArrayList<Long>()
        val hours = entity.hourly?.data.orEmpty()

        for (hd in hours) {
            // Missing UV index counts as 0
            val uvDouble: Double = hd.uvIndex?.toDouble() ?: 0.0
            uvValues.add(uvDouble)
            // Seconds to milliseconds
            times.add(hd.time * 1000L)

            // For example, a maximum of 11 and a value of 11.2 raise the maximum to 12.
            if (uvAxisMax < uvDouble) uvAxisMax = ceil(uvDouble).toFloat()
        }

        setupChart(uvValues, times)
    }

    // Parses off the main thread, then updates the UI and caches on the main thread
    private fun cacheWeatherAndShow(data: String) {
        // Parsing runs on the calling executor thread. A null result skips everything in the
        // posted block.
        val entity = WeatherUtils.parseJsonData(data)
        Handler(Looper.getMainLooper()).post {
            try {
                entity?.let {
                    // Only entities that have a current-conditions section are shown or saved.
                    if (entity.currently != null) {
                        // The view may already be gone
                        if (bindingOrNull != null) {
                            binding.llPlaceholder.googleProgressBar.visibility =
                                View.GONE
                            loadHourlyUv(entity)
                        }
                        // Saving sits outside the binding check, so the data is cached even when
                        // the view is already gone.
                        WeatherUtils.saveHourlyWeatherData(address, requestId, data, context)
                    }
                }
            } catch (e: Exception) {
                // Errors are logged rather than rethrown, so the posted task cannot crash the main
                // thread.
                Logger.log("$e")
            }
        }
    }

    override fun onError(taskType: TaskType, errorCode: Int, errorMsg: String?) {
        // The callback may arrive after the view is destroyed
        if (bindingOrNull == null || isUnsafeToUpdate()) return
        binding.llPlaceholder.googleProgressBar.visibility = View.GONE
        AppUtils.showToast(context, getString(R.string.network_not_found))
    }

    override fun onSuccess(taskType: TaskType, data: String, requestId: String) {
        when (taskType) {
            TaskType.WEATHER_REQUEST_HOURLY -> {
                // Each response gets its own executor. Calling shutdown right after execute still
                // lets the queued task run, and then the thread ends.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute { cacheWeatherAndShow(data) }
                executor.shutdown()
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad slot is built on views in this layout, so it is released together with the view.
        nativeAd?.destroyAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These keys must match the ones written in newInstance.
        address = arguments?.getParcelable("address")
        weatherEntity = arguments?.getParcelable("weatherEntity")

        super.onViewCreated(view, savedInstanceState)

        if (!FeatureFlags.isEnabled("IS_NATIVE_AD_IN_UV")) {
            binding.llytAdsUvIndex.visibility = View.GONE
        } else {
            nativeAd = NativeAds.createHourlyAd(
                binding.llytDialogAds, binding.llytAdsUvIndex
            )
            binding.adsBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()
        }

        binding.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()

        // Current month in the location's time zone
        val zone: DateTimeZone =
            DateTimeZone.forOffsetMillis(
                (weatherEntity!!.offset!!.toFloat() * 3600000L).toInt()
            )

        // Capitalize the first letter
        val dateStr = DateFormatter.formatInZone(System.currentTimeMillis(), zone, "MMMM yyyy")
        // The empty check avoids an index error. Otherwise a lowercase month name gets a capital
        // first letter.
        binding.txtvDateTime.text = if (dateStr.isNotEmpty()) {
            dateStr[0].uppercase(Locale.ROOT) + dateStr.substring(1)
        } else {
            dateStr
        }

        // This requires the current section and its UV index to be present. roundToInt rounds
        // halves up, so 5.5 shows as 6.
        val uv = weatherEntity!!.currently!!.uvIndex!!.toDouble().roundToInt()
        binding.txtvUvIndex.text = uv.toString()
        binding.txtvUvSummary.text = UvIndexHelper.getUvDescription(context, uv)

        binding.txtvAddressLocation.text = address!!.formatted_address

        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener(
            "UvDetailsScreen", "BackButton"
        ) {
            scrollToFirstPage()
        }

        // AM/PM marker only in 12-hour mode
        val timePattern: String
        if (UnitSettings.isTwelveHourFormat()) {
            // Setting the 12-hour and 24-hour formats to the same pattern makes the clock follow
            // the app's unit setting instead of the system's.
            binding.txtvTimeAmpm.setFormat12Hour("a")
            binding.txtvTimeAmpm.setFormat24Hour("a")
            timePattern = "h:mm"
        } else {
            binding.txtvTimeAmpm.setFormat12Hour("")
            binding.txtvTimeAmpm.setFormat24Hour("")
            timePattern = "HH:mm"
        }
        binding.txtvTime.setFormat12Hour(timePattern)
        binding.txtvTime.setFormat24Hour(timePattern)
        // Both clocks tick in the location's time zone rather than the device's.
        binding.txtvTime.timeZone = weatherEntity!!.timezone
        binding.txtvTimeAmpm.timeZone = weatherEntity!!.timezone

        // Must be assigned before loadHourlyUv, since setupChart dereferences chart.
        chart = binding.uvLineChart
        binding.uvLineChart.visibility = View.VISIBLE

        loadHourlyUv(weatherEntity!!)
    }

    companion object {
        /**
         * Both parameters are nullable here, but onViewCreated dereferences the address and the
         * weather entity with !!, so both must be given.
         */
        fun newInstance(
            address: AddressEntity?,
            weatherEntity: WeatherEntity?
        ): UvDetailsFragment {
            return UvDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("address", address)
                    putParcelable("weatherEntity", weatherEntity)
                }
            }
        }
    }
}
