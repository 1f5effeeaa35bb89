/*
 * Builds a bottom sheet that shows itself expanded as soon as it is constructed. It holds a clock
 * in the weather's timezone, the current apparent temperature, the address, an optional native ad
 * and a line chart of up to 24 hourly apparent temperatures. The constructor calls
 * prepareHourlyData, which converts each hour to display units, widens the shared minTemperature
 * and maxTemperature fields and passes the lists to plotData. plotData sets the gesture rules and
 * reverses the series for RTL locales, then drawChart builds the axes and the data set from those
 * two range fields, so they must be final before it runs. The companion object holds the label
 * formatters used by the axis and data set callbacks.
 */
package app.weather.sheet

import alvirix.module.common.utils.AppUtils
import app.ads4.NativeAds
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import config.FeatureFlags
import app.binding.FeelsLikeChartBinding
import base.BaseBottomSheetDialog
import androidx.core.content.ContextCompat
import math.MathUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import weather.UnitSettings
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Bottom sheet dialog for showing Hourly Temperature
 */
class TemperatureSheet(context: Context, mAddressEntity: AddressEntity?, mWeatherEntity: WeatherEntity) :
    BaseBottomSheetDialog(context) {

    /**
     * Lower bound for both Y axes. Because it starts at 0, it only moves when some hour is below
     * zero, so an all-positive day keeps a floor of 0.
     */
    private var minTemperature: Float = 0F
    private val weather = mWeatherEntity
    private val binding: FeelsLikeChartBinding = FeelsLikeChartBinding.inflate(layoutInflater)
    /**
     * Upper bound for both Y axes. It starts at 1, so a day with every hour below 1 still ends
     * with a top of 3 once the margin is added.
     */
    private var maxTemperature: Float = 1f
    /**
     * Assigned from the binding in init before prepareHourlyData runs; plotData and drawChart both
     * use it, so they cannot run before that assignment.
     */
    private lateinit var chart: LineChart

    init {
        // The content is set first so that the design_bottom_sheet frame can be found among this
        // dialog's views.
        setContentView(binding.root)

        // Expand the sheet
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            // STATE_EXPANDED opens the sheet at full height rather than at a peek height, so the
            // chart is visible without dragging.
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The sheet shows itself from the constructor and the views below are filled in after
        // show(), so callers only need to construct it.
        show()

        // titleText
        binding.txtvTitle.text = TextFormatter.stripColon(binding.txtvTitle.text.toString())

        // date time
        // We need to show time according to selected city timezone
        val offset: Int = mWeatherEntity.offsetInt
        // The same offsetInt is later given to DateTimeZone.forOffsetMillis, so the header and the
        // chart labels use one offset.
        binding.txtvDateTime.text =
            DateFormatter.formatFullDateTime(System.currentTimeMillis(), offset)

        // time
        val unitSettings = UnitSettings
        // TextClock picks format24Hour or format12Hour from the system setting, so setting both to
        // the same pattern makes the UnitSettings choice win either way. In 12-hour mode the
        // second clock shows only the AM/PM marker "a"; in 24-hour mode it gets empty patterns.
        val timeFormat = if (unitSettings.isTwelveHourFormat()) {
            binding.txtvTimeAmpm.format12Hour = "a"
            binding.txtvTimeAmpm.format24Hour = "a"
            "h:mm"
        } else {
            binding.txtvTimeAmpm.format12Hour = ""
            binding.txtvTimeAmpm.format24Hour = ""
            "HH:mm"
        }
        binding.txtvTime.format12Hour = timeFormat
        binding.txtvTime.format24Hour = timeFormat
        // Both clocks tick in the weather's timezone rather than the device's.
        binding.txtvTime.timeZone = mWeatherEntity.timezone
        binding.txtvTimeAmpm.timeZone = mWeatherEntity.timezone

        chart = binding.lineChart
        if (AppUtils.isSmallScreen(context)) {
            // layoutParams take pixels, so 224 dp is converted first.
            chart.layoutParams.height = AppUtils.dpToPx(context, 224f)
        }

        // Must run after chart is assigned above, because it ends in plotData and drawChart.
        prepareHourlyData(mWeatherEntity)

        // show current temperature
        weather.currently?.let {
            // The readout uses apparentTemperature, the same field the hourly chart plots.
            binding.txtvFeelsLike.text = unitSettings.formatTemperature(it.apparentTemperature, false)
        }

        // show city name
        binding.txtvAddress.text = mAddressEntity?.formatted_address

        // Ads
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_BOTTOM_SHEETS")) {
            showNativeAd(
                NativeAds.createHourlyAd(
                    binding.llytNativeAds,
                    binding.llytNativeAdsContainer
                )
            )
        } else {
            // GONE removes the ad container from layout, so it takes no space.
            binding.llytNativeAdsContainer.visibility = View.GONE
        }

        // set the dismiss listener
        setOnDismissListener {
            // Pairs with showNativeAd above, so a sheet that showed an ad frees it when it closes.
            releaseNativeAd()
        }
    }

    /**
     * Returns before any chart setup when there are no hours, leaving the chart unconfigured.
     * Otherwise it fixes the gesture rules and passes either the lists as given or reversed copies
     * to drawChart, so in RTL the earliest hour lands on the right.
     */
    private fun plotData(
        mTemperature: ArrayList<Double>,
        mWindBearing: ArrayList<Double>,
        mHours: ArrayList<Long>,
        mDays: ArrayList<Int>
    ) {
        if (mTemperature.isEmpty()) return

        chart.description.isEnabled = false
        chart.isDragEnabled = true
        // Only horizontal zoom is allowed, so the Y range set in drawChart stays fixed while the
        // hours are stretched.
        chart.setScaleYEnabled(false)
        chart.setScaleXEnabled(true)
        chart.setPinchZoom(true)
        chart.setTouchEnabled(true)
        chart.setDrawGridBackground(false)
        chart.isDragDecelerationEnabled = true

        // RTL layouts get the series reversed
        if (!AppUtils.isDefaultLocaleRtl) {
            val mWindSpeed = mTemperature
            val mWindBearing = mWindBearing
            val mHours = mHours
            val mDays = mDays
            drawChart(
                chart,
                mWindSpeed,
                mWindBearing,
                mHours,
                mDays
            )
        }else {
            // reversed() returns new lists, so the caller's lists keep their order.
            val mWindSpeed = mTemperature.reversed()
            val mWindBearing = mWindBearing.reversed()
            val mHours = mHours.reversed()
            val mDays = mDays.reversed()
            drawChart(
                chart,
                mWindSpeed,
                mWindBearing,
                mHours,
                mDays
            )
        }

        // hide the legend
        chart.legend.isEnabled = false
    }

    /**
     * Configures the X axis with hour labels and gives both Y axes the range from
     * prepareHourlyData. It then builds one entry per hour, with the list index as X, and either
     * refreshes an existing data set or creates a styled one. Finally it animates the chart and
     * scrolls to the earliest hour.
     */
    private fun drawChart(
        chart: LineChart,
        mTemperatures: List<Double>,
        mWindBearing: List<Double>,
        mHours: List<Long>,
        mDays: List<Int>
    ) {
        val xAxis = chart.xAxis
        
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(10.0f)
        xAxis.setTextColor(Color.WHITE)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(true)
        // Granularity 1 keeps labels on whole indices, which formatTimeLabel turns back into list
        // positions.
        xAxis.granularity = 1f
        xAxis.setEnabled(true)
        // forOffsetMillis reads offsetInt as milliseconds from UTC, so the labels show the city's
        // wall-clock time rather than the device's.
        val adjustedZone = DateTimeZone.forOffsetMillis(weather.offsetInt)
        xAxis.setValueFormatter { value, _ -> formatTimeLabel(mHours, adjustedZone, this, value) }

        // Y-axis : temperature
        val y = if (!AppUtils.isDefaultLocaleRtl) chart.axisLeft else chart.axisRight
        // The axis with transparent labels and the labeled axis below get the same min and max.
        // Whichever side the data set is plotted against, the visible labels then match the line.
        y.axisMaximum = maxTemperature
        y.axisMinimum = minTemperature
        y.setDrawAxisLine(false)
        y.textColor = Color.TRANSPARENT

        // visible y axis with labels
        val y1 = if (!AppUtils.isDefaultLocaleRtl) chart.axisRight else chart.axisLeft
        y1.axisMaximum = maxTemperature
        y1.axisMinimum = minTemperature
        y1.setDrawGridLines(true)
        y1.setDrawAxisLine(true)
        y1.textColor = Color.WHITE
        y1.setTextSize(12.0f)
        y1.setEnabled(true)
        y1.setValueFormatter { value, axis -> formatTempLabel(value, axis) }

        // An array of temperature values
        val values: MutableList<Entry> = ArrayList()
        val n = mTemperatures.size
        for (i in 0 until n) {
            val temperature = mTemperatures[i]
            // X is the list index, not a timestamp, and formatTimeLabel maps it back into mHours,
            // so both lists must keep the same order.
            val entry = Entry(i.toFloat(), temperature.toFloat(), null)
            values.add(entry)
        }

        // create a dataset and give it a type
        val dataSet: LineDataSet?

        // draw graph and values
        if ((chart.data != null) &&
            ((chart.data.dataSetCount) > 0)
        ) {
            // An existing first data set keeps its styling and only gets new values. Both notify
            // calls are there so that the data and the chart recompute their bounds.
            dataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            dataSet.values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // The empty label is never shown, because plotData turns the legend off.
            dataSet = LineDataSet(values, "")
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            dataSet.color = context.getColor(R.color.clr_high_temp)
            // accent color for temperature
            dataSet.setCircleColor(context.getColor(R.color.clr_high_temp))
            dataSet.setCircleColorHole(Color.WHITE)
            dataSet.fillDrawable = ContextCompat.getDrawable(context, R.drawable.gradient_temp)
            dataSet.setDrawFilled(true)
            // getDimension returns pixels, and dividing by density gives the dp figure that
            // setValueTextSize takes.
            dataSet.valueTextSize = context.resources.getDimension(R.dimen.txt_size_body2) / context.resources.displayMetrics.density
            dataSet.valueTextColor = Color.WHITE
            dataSet.setDrawValues(false)
            dataSet.setDrawValueBottom(-10f)
            dataSet.setValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                formatValueLabel(value, entry, dataSetIndex, viewPortHandler)
            }
            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER

            val dataSets: ArrayList<ILineDataSet> = ArrayList()
            dataSets.add(dataSet) // add the datasets

            // create a data object with the data sets
            val chartData = LineData(dataSets)
            // Highlighting is off, so tapping a point does not mark it.
            chartData.setHighlightEnabled(false)

            // set data
            chart.data = chartData
        }
        chart.invalidate()
        chart.animateY(500)

        // move to the first value
        if (!AppUtils.isDefaultLocaleRtl)
            // After the RTL reversal the earliest hour sits at the last index, so the view moves
            // there instead of to 0.
            chart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)
        else
            chart.moveViewTo((mTemperatures.size - 1).toFloat(), 0f, YAxis.AxisDependency.RIGHT)
    }

    /**
     * Takes at most the first 24 hourly points. A null hourly block becomes an empty list: the
     * margins are still added, but plotData then returns early.
     */
    private fun prepareHourlyData(entity: WeatherEntity) {
        val hours = entity.hourly?.data.orEmpty().take(24)
        val mWindSpeed = ArrayList<Double>()
        val mWindBearing = ArrayList<Double>()
        val mHours = ArrayList<Long>()

        for (i in hours) {
            // Values are converted to display units before the range check, so the range is in the
            // same units as the plotted points. The list named mWindSpeed collects these
            // temperatures.
            val temperature = UnitSettings.toDisplayTemperature(i.apparentTemperature).toDouble()
            mWindSpeed.add(temperature)
            
            // ceil lifts the top to the next whole degree, so 21.4 becomes 22 and then 24 with the
            // margin. The test compares the unrounded value against the rounded max, so a later
            // 21.7 leaves it at 22.
            if (maxTemperature < temperature) maxTemperature =
                ceil(temperature).toFloat()
            // The low is rounded down, so -5.3 becomes -6 and then -8 after the margin. The
            // margin keeps the lowest point inside the axis.
            if (minTemperature > temperature) minTemperature =
                floor(temperature).toFloat()

            // Hourly times are in seconds, and multiplying by 1000 gives the milliseconds DateTime
            // expects.
            mHours.add(i.time * 1000L)
        }
        val mDays = ArrayList<Int>()

        // leave room around the highest and lowest values
        maxTemperature += 2
        // The top always gets 2 degrees of headroom, but the bottom only gets its margin when it
        // is below zero, so a floor of 0 stays at 0.
        if (minTemperature < 0f) minTemperature -= 2

        // plot data
        plotData(mWindSpeed, mWindBearing, mHours, mDays)
    }

    companion object {

        /**
         * Maps an X value to the timestamp at that index and formats it in the weather's zone. The
         * hour at local midnight shows the date ("MMM d"), and other hours show "HH:mm" or, in
         * 12-hour mode, "ha". Indices past the end give an empty label. It lives in the companion
         * object, so the sheet is passed in to reach its context.
         */
        private fun formatTimeLabel(
            millis: List<Long>,
            adjustedZone: DateTimeZone,// zone from the weather's offset
            self: TemperatureSheet,
            value: Float
        ): String? {
            val idx = value.toInt()
            if (idx >= millis.size) return "" // safety

            val ts = millis[idx]
            val dt = DateTime(ts, adjustedZone)
            return if (dt.hourOfDay().get() == 0) {
                DateFormatter.formatInZone(ts, adjustedZone, "MMM d")
            } else {
                if (!UnitSettings.isTwelveHourFormat(self.context)) {
                    DateFormatter.formatInZone(ts, adjustedZone, "HH:mm")
                } else {
                    DateFormatter.formatInZone(ts, adjustedZone, "ha")
                }
            }
        }

        /**
         * Values with a magnitude under 1 give an empty string and others are rounded to whole
         * numbers, so 12.6 gives "13" and -0.4 gives "". Any exception during formatting is
         * printed and yields an empty label.
         */
        private fun formatValueLabel(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            return try {
                if (MathUtils.abs(value) < 1) "" else String.format("%.0f", value)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * toLong truncates toward zero, so 23.9 shows as 23° and -2.5 as -2°.
         */
        private fun formatTempLabel(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String? {
            return value.toLong().toString() + "\u00b0"
        }
    }
}
