/*
 * Builds a bottom sheet dialog that opens expanded and fills all of its views inside the
 * constructor. It sets up clocks in the location's zone, a cloud-cover line chart, the current
 * cover, the address, and an optional native ad that is released on dismiss. Chart data flows from
 * loadHourly to setChartData to configureChart. loadHourly turns hourly entries into parallel
 * lists of cover values and millisecond times, setChartData applies touch settings and reverses
 * the lists for right-to-left locales, and configureChart builds the axes and entries. The x-axis
 * formatter maps each entry index back into the times list, so values and times must keep the same
 * length and order.
 */
package app.weather.sheet

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import config.FeatureFlags
import math.ceilValue
import app.ads4.NativeAds
import app.binding.CloudCoverChartBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import weather.UnitSettings
import base.BaseBottomSheetDialog

/**
 * Bottom sheet charting cloud cover for the first 24 hourly entries, with current cover, the
 * location's clock and the address. Constructing it shows it.
 */
@Suppress("DEPRECATION")
class HourlyChartSheet(context: Context, mAddressEntity: AddressEntity?, val mWeatherEntity: WeatherEntity) :
    BaseBottomSheetDialog(context) {

    val binding = CloudCoverChartBinding.inflate(layoutInflater)

    /**
     * Both y axes span 0 to this value. It is read only in configureChart, so changing it has no
     * effect until configureChart runs again.
     */
    var axisMax = 1f
    /**
     * Assigned in init before loadHourly runs; calling loadHourly or setChartData before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var chart: LineChart

    init {
        // The content view must be set before findViewById can locate the material bottom-sheet
        // frame that is forced to the expanded state.
        setContentView(binding.root)
        (findViewById<View>(com.weather.radar_maps.accurate.chanel.R.id.design_bottom_sheet) as? FrameLayout)?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        show()
        binding.titleText.text = TextFormatter.stripColon(binding.titleText.text.toString())
        // offsetInt is used as a millisecond offset; configureChart passes the same value to
        // DateTimeZone.forOffsetMillis.
        val timezone = mWeatherEntity.offsetInt

        binding.dateTimeText.text = DateFormatter.formatDateWithWeekDay(System.currentTimeMillis(), timezone)
        // The 12-hour and 24-hour formats get the same pattern, so the TextClocks follow the app's
        // unit setting rather than the system one. In 24-hour mode the am/pm clock gets an empty
        // pattern and shows nothing.
        if (UnitSettings.isTwelveHourFormat()) {
            binding.timeAmPmClock.setFormat12Hour("a")
            binding.timeAmPmClock.setFormat24Hour("a")
            binding.timeClock.setFormat12Hour("h:mm")
            binding.timeClock.setFormat24Hour("h:mm")
        } else {
            binding.timeAmPmClock.setFormat12Hour("")
            binding.timeAmPmClock.setFormat24Hour("")
            binding.timeClock.setFormat12Hour("HH:mm")
            binding.timeClock.setFormat24Hour("HH:mm")
        }
        // Both clocks tick in the location's zone instead of the device's zone.
        binding.timeClock.setTimeZone(mWeatherEntity.timezone)
        binding.timeAmPmClock.setTimeZone(mWeatherEntity.timezone)


        chart = binding.lineChart

        if (AppUtils.isSmallScreen(context)) {
            // On small screens the chart height is fixed at 224dp, converted to pixels.
            chart.layoutParams.height = AppUtils.dpToPx(context, 224f)
        }

        loadHourly(mWeatherEntity)

        // If there is no current block, cloudCoverText keeps whatever the layout gave it.
        mWeatherEntity.currently?.let {
            binding.cloudCoverText.text = UnitSettings.formatPercent(it.cloudCover)
        }
        binding.addressText.text = mAddressEntity?.formatted_address




        // showNativeAd is paired with releaseNativeAd in the dismiss listener below, so an ad
        // shown here is released when the sheet closes.
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_BOTTOM_SHEETS")) {
            val ads = NativeAds.createHourlyAd(binding.adsView, binding.adsContainer)
            showNativeAd(ads)
        } else {
            binding.adsContainer.visibility = View.GONE
        }
        setOnDismissListener {
            releaseNativeAd()
        }
    }

    fun loadHourly(weather: WeatherEntity) {
        // Takes the first 24 entries, or fewer if the list is shorter. An empty list leaves the
        // chart unset.
        val list =
            weather.hourly?.data.orEmpty().take(24)

        // valuesSecond and extras stay empty. configureChart builds entries only from values and
        // times.
        val values = ArrayList<Double>()
        val valuesSecond = ArrayList<Double>()
        val times = ArrayList<Long>()
        val extras = ArrayList<Int>()

        for (hour in list) {
            values.add(hour.cloudCover)
            // Hourly times arrive in seconds and are scaled to milliseconds for DateTime; for
            // example, 3600 becomes 3_600_000.
            times.add(hour.time * 1000)
        }
        setChartData(values, valuesSecond, times, extras)
    }

    fun setChartData(
        values: ArrayList<Double>,
        valuesSecond: ArrayList<Double>,
        times: ArrayList<Long>,
        temps: ArrayList<Int>
    ) {
        // With no values, the chart keeps its previous state, including none at all.
        if (values.isNullOrEmpty()) return

        chart.description.isEnabled = false

        chart.isDragEnabled = true
        chart.setScaleYEnabled(false)
        chart.isScaleXEnabled = true
        chart.setPinchZoom(true)
        chart.setTouchEnabled(true)
        chart.setDrawGridBackground(false)
        chart.isDragDecelerationEnabled = true
        // In right-to-left locales all lists are reversed together, so index i still pairs a value
        // with its own time. With 3 hours, the earliest hour lands at index 2, the rightmost
        // point.
        if (!AppUtils.isDefaultLocaleRtl) {
            configureChart(chart, values, valuesSecond, times, temps)
        } else {
            configureChart(
                chart,
                values.reversed(),
                valuesSecond.reversed(), times.reversed(), temps.reversed()
            )
        }
        chart.legend.isEnabled = false
    }



    fun configureChart(
        chart: LineChart,
        values: List<Double>,
        valuesSecond: List<Double>,
        times: List<Long>,
        temps: List<Int>,
    ) {
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.textColor = Color.WHITE
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(true)
        xAxis.setGranularity(1f)
        xAxis.isEnabled = true
        val timezone = DateTimeZone.forOffsetMillis(mWeatherEntity.offsetInt)
        xAxis.valueFormatter =
            IAxisValueFormatter { value: Float, axis: AxisBase? ->
                val index = value.toInt()
                // Indexes past the end of times get an empty label rather than an exception.
                if (index >= times.size) return@IAxisValueFormatter ""
                val time = times[index]
                val dt = DateTime(time, timezone)
                // The hour is checked in the location's zone, so the label at local midnight shows
                // the date to mark the day change; every other hour shows a time.
                if (dt.hourOfDay().get() == 0) {
                    // Show date
                    DateFormatter.formatInZone(time, timezone, "MMM d")
                } else {
                    // Show time
                    if (!UnitSettings.isTwelveHourFormat(context)) {
                        DateFormatter.formatInZone(time, timezone, "HH:mm")
                    } else {
                        DateFormatter.formatInZone(time, timezone, "ha")
                    }
                }
            }

        // Despite its name, this is the unlabeled axis: the left one in left-to-right locales and
        // the right one otherwise. Its transparent text hides labels, while its shared 0..axisMax
        // range keeps it aligned with the labeled axis.
        val yAxisRight = if (!AppUtils.isDefaultLocaleRtl) chart.axisLeft else chart.axisRight
        yAxisRight.axisMaximum = axisMax
        yAxisRight.axisMinimum = 0f
        yAxisRight.setDrawAxisLine(false)
        yAxisRight.textColor = Color.TRANSPARENT

        val yAxis = if (!AppUtils.isDefaultLocaleRtl) chart.axisRight else chart.axisLeft
        yAxis.apply {
            axisMaximum = axisMax
            axisMinimum = 0f
            // Forcing 6 evenly spaced labels over 0..axisMax gives ticks at 0, 0.2, 0.4, 0.6, 0.8
            // and 1.0 when axisMax is 1.
            setLabelCount(6, true)
            setDrawTopYLabelEntry(true)
            setDrawGridLines(true)
            setDrawAxisLine(true)
            textColor = Color.WHITE
            textSize = 12f
            isEnabled = true
            valueFormatter = IAxisValueFormatter { value: Float, axis: AxisBase? ->
                UnitSettings.formatPercentFloat(value)
            }
        }

        // Clouds
        val cloudEntries = ArrayList<Entry>()
        // The x coordinate is the list index, not the time; the x-axis formatter turns the index
        // back into a time label.
        for (i in values.indices) {
            cloudEntries.add(
                Entry(i.toFloat(), values[i].toFloat())
            )
        }


        // When data already exists, only the entries of the first set are replaced. Styling from
        // the first build stays, and both notify calls are needed so the chart recomputes its
        // bounds.
        if ((chart.data != null && chart.data.dataSetCount > 0)) {
            val set1: LineDataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = cloudEntries
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(cloudEntries, "")
            set1.apply {
                axisDependency = YAxis.AxisDependency.LEFT
                color = context.getColor(R.color.clr_rain_chance)
                setCircleColorHole(Color.WHITE)
                fillColor = context.getColor(R.color.clr_rain_chance)
                fillAlpha = 100
                setDrawFilled(true)
                // The dimension comes back in pixels; dividing by density gives the dp value that
                // MPAndroidChart's value text size expects.
                valueTextSize =
                    context.resources.getDimension(R.dimen.txt_size_body2) / context.resources.displayMetrics.density
                valueTextColor = Color.WHITE
                setDrawValues(false)
                setDrawValueBottom(-10f)
                valueFormatter =
                    IValueFormatter { value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler? ->
                        try {
                            // This formatter matters only if value drawing is turned on, since
                            // setDrawValues(false) above keeps values from being drawn.
                            if (value.ceilValue < 1) {
                                ""
                            } else UnitSettings.formatPercentFloat(value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    }
                mode =
                    LineDataSet.Mode.CUBIC_BEZIER
                cubicIntensity = 0.1f
            }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1)
            val data = LineData(dataSets)
            // Turning off highlighting means taps do not mark a point.
            data.isHighlightEnabled = false
            chart.data = data
        }
        chart.invalidate()
        // animateY replays the 500 ms vertical animation each time data is set or updated.
        chart.animateY(500)
        // Moves the viewport to the earliest hour, which only matters once the chart is zoomed. In
        // right-to-left locales that hour is at the last index; for example, with 24 entries it is
        // at x = 23.
        if (!AppUtils.isDefaultLocaleRtl) {
            chart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)
        } else {
            chart.moveViewTo(values.size - 1f, 0f, YAxis.AxisDependency.RIGHT)
        }
    }

}
