/*
 * Shows a bottom sheet with the precipitation summed over the next hours, live clocks in the
 * location's time zone, the address, an optional native ad and a combined chart of hourly
 * precipitation bars with a probability line. The constructor drives the work. bindHourly fills
 * the lists and accumulates totalPrecip and maxPrecip. populateChart sets touch behaviour and the
 * locale order. buildChart then configures the axes and adds a bar set from createBarData and a
 * line set from createLineData to the shared combinedData. The header amount is set only after
 * bindHourly, so the total is complete. Dismissing releases the ad.
 */
package app.weather.sheet

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import config.FeatureFlags
import math.MathUtils
import app.binding.BottomSheetPrecipChartBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ads4.NativeAds
import weather.UnitSettings
import base.BaseBottomSheetDialog

/**
 * Constructing the sheet displays it, since init calls show(). A null address leaves the address
 * text empty.
 */
class RainChartSheet(
    context: Context,
    mAddressEntity: AddressEntity?,
    private val weather: WeatherEntity
) : BaseBottomSheetDialog(context) {

    private val binding: BottomSheetPrecipChartBinding = BottomSheetPrecipChartBinding.inflate(layoutInflater)

    /**
     * Holds both chart layers. CombinedData keeps one data object per chart type, so the bar and
     * line calls to setData in buildChart add to each other instead of replacing each other.
     */
    private val combinedData = CombinedData()
    private lateinit var chart: CombinedChart
    /**
     * Both are accumulated in bindHourly without being reset, so they hold correct values only
     * after a single call. After the loop, maxPrecip is widened into the top of the left axis.
     */
    var totalPrecip = 0.0
    var maxPrecip = 0f

    init {
        setContentView(binding.root)

        // Opens the sheet fully expanded instead of at its collapsed height. If no view with that
        // id is found, the default state stays.
        findViewById<FrameLayout>(com.weather.radar_maps.accurate.chanel.R.id.design_bottom_sheet)?.let {
            com.google.android.material.bottomsheet.BottomSheetBehavior.from(it).apply {
                state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            }
        }

        show()

        // Setup TimeCLocks
        val offset = weather.offsetInt

        // The current moment is formatted with the location's offset, so the header shows the
        // location's date rather than the device's.
        binding.dateTimeText.text = DateFormatter.formatFullDateTime(System.currentTimeMillis(), offset)

        // Time Format setting
        if (UnitSettings.isTwelveHourFormat()) {
            binding.timeAmPmClock.format12Hour = "a"
            binding.timeAmPmClock.format24Hour = "a"
            binding.timeClock.format12Hour = "h:mm"
            binding.timeClock.format24Hour = "h:mm"
        } else {
            binding.timeAmPmClock.format12Hour = ""
            binding.timeAmPmClock.format24Hour = ""
            binding.timeClock.format12Hour = "HH:mm"
            binding.timeClock.format24Hour = "HH:mm"
        }
        binding.timeClock.timeZone = weather.timezone
        binding.timeAmPmClock.timeZone = weather.timezone


        chart = binding.chart
        // On small screens the chart is shortened to 224 dp, converted to pixels for the layout
        // height.
        if (AppUtils.isSmallScreen(context)) {
            chart.getLayoutParams().height = AppUtils.dpToPx(context, 224f)
        }


        // Bind hourly data
        bindHourly(weather)

        // Update rain intensity
        binding.precipIntensityText.text = UnitSettings.formatPrecipitation(totalPrecip, isSuffix = false)
        // The amount above is formatted without a suffix, so the unit gets its own view.
        binding.precipUnitText.text = UnitSettings.getPrecipitationUnitLabel()

        binding.addressText.text = mAddressEntity?.formatted_address
        // With the flag off, the ad container is hidden and takes no space.
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_BOTTOM_SHEETS")) {
            showNativeAd(NativeAds.createHourlyAd(binding.nativeAdView, binding.nativeAdsContainer))
        } else {
            binding.nativeAdsContainer.isVisible = false
        }



        // Frees the ad when the sheet closes.
        setOnDismissListener {
            releaseNativeAd()
        }
    }

    private fun populateChart(
         arrRainIntensity: ArrayList<Double>,
         arrRainChances: ArrayList<Double>,
         arrLongTimes: ArrayList<Long>,
         colors: ArrayList<Int>
    ) {
        // Without hourly values the chart is left unconfigured and empty.
        if (arrRainIntensity.isEmpty()) return

        with(chart.description) {
            this.isEnabled = false
        }

        chart.isDragEnabled = true;
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(true);
        chart.setPinchZoom(true);
        chart.setTouchEnabled(true);

        chart.setDrawGridBackground(false);
        chart.setDragDecelerationEnabled(true);
        val userLocaleRtl = AppUtils.isDefaultLocaleRtl
        // In right-to-left locales every list, colours included, is reversed together, so each bar
        // keeps its own colour and time and the earliest hour sits at the right.
        if (!userLocaleRtl) {
            buildChart(chart, arrRainIntensity, arrRainChances, arrLongTimes, colors)
        } else {
            // Right-to-left locales show the data mirrored
            buildChart(chart, arrRainIntensity.reversed(), arrRainChances.reversed(), arrLongTimes.reversed(), colors.reversed())
        }

        chart.getLegend().setEnabled(false)
    }

    private fun buildChart(
        chart: CombinedChart,
        arrRainIntensity: List<Double>,
        arrRainChances: List<Double>,
        arrLongTimes: List<Long>,
        colors: List<Int>
    ) {
        val xAxis = chart.xAxis

        with(xAxis) {
            this.position = XAxis.XAxisPosition.BOTTOM
            this.textSize = 10f
            this.textColor = Color.WHITE
            this.setDrawAxisLine(true)
            this.setDrawGridLines(true)
            this.granularity = 1f
            this.isEnabled = true
            // Requests about five x labels, so not every one of the up to 24 hourly points is
            // labelled.
            this.labelCount = 5
            // Truncates the x value to a list index, and indexes past the end get no label. Hours
            // at local midnight show the month and day, so the day change is visible. For example,
            // with an offset of plus two hours, 22:00 UTC is 00:00 local and shows as a date,
            // while 23:00 UTC shows as 1AM or 01:00.
            this.valueFormatter = IAxisValueFormatter { value, _ ->
                val index = value.toInt()
                if (index >= arrLongTimes.size)
                    return@IAxisValueFormatter ""

                val longTime = arrLongTimes[index]
                val zone: DateTimeZone = DateTimeZone.forOffsetMillis(weather.offsetInt)
                val dt = DateTime(longTime, zone)
                val isMidnight = dt.hourOfDay().get() == 0

                if (isMidnight) {
                    DateFormatter.formatInZone(longTime, zone, "MMM d")
                } else {
                    if (UnitSettings.isTwelveHourFormat(context))
                        DateFormatter.formatInZone(longTime, zone, "ha")
                    else
                        DateFormatter.formatInZone(longTime, zone, "HH:mm")
                }
            }
        }

        // Bars are measured against this axis, which runs from zero to the widened maximum from
        // bindHourly and is labelled with precipitation amounts.
        val yAxisLeft = chart.axisLeft;
        with (yAxisLeft) {
            this.axisMaximum = maxPrecip
            this.axisMinimum = 0f
            this.textColor = Color.WHITE
            this.textSize = 10f
            this.isEnabled = true
            this.setDrawAxisLine(true)
            this.valueFormatter = IAxisValueFormatter { value, _ ->
                UnitSettings.formatPrecipitation(value.toDouble(), null, false)
            }
        }

        // The probability line uses this axis, fixed from 0 to 1 with six forced labels at steps
        // of 0.2 shown as percentages. It draws no grid lines, so it does not add a second grid
        // over the bars.
        val yAxisRight = chart.axisRight;
        yAxisRight.axisMaximum = 1f
        yAxisRight.axisMinimum = 0f
        yAxisRight.setLabelCount(6, true)
        yAxisRight.setDrawTopYLabelEntry(true)
        yAxisRight.setDrawGridLines(false)
        yAxisRight.setDrawAxisLine(true)
        yAxisRight.textColor = Color.WHITE
        yAxisRight.textSize = 12f
        yAxisRight.isEnabled = true
        yAxisRight.valueFormatter = IAxisValueFormatter { value, _ ->
            UnitSettings.formatPercentFloat(value)
        }

        val barEntryList = ArrayList<BarEntry>()

        // One bar per hour, with x as the list index, so x matches the index the axis formatter
        // reads and the index of the bar's colour.
        run {
            var i = 0
            val arrSize = arrRainIntensity.size
            while (i < arrSize) {
                val value = arrRainIntensity[i]
                barEntryList.add(BarEntry(i.toFloat(), value.toFloat(), null));
                i++
            }
        }

        combinedData.setData(createBarData(barEntryList, colors))

        val lineEntryList = ArrayList<Entry>()

        // The probability points use the same indexes as the bars, so each line point sits over
        // its hour's bar.
        run {
            var i = 0
            val arrSize = arrRainChances.size
            while (i < arrSize) {
                val value = arrRainChances[i]
                lineEntryList.add(Entry(i.toFloat(), value.toFloat(), null));
                i++
            }
        }

        combinedData.setData(createLineData(lineEntryList, colors))
        chart.setData(combinedData);
        chart.invalidate();
        chart.animateY(500);

        // Scrolls so the earliest hour is in view: index 0 in left-to-right order, or the last
        // index when the lists were reversed.
        if (!AppUtils.isDefaultLocaleRtl) {
            chart.moveViewTo(0f, 0f, AxisDependency.RIGHT)
        } else {
            chart.moveViewTo(arrRainIntensity.size.toFloat() - 1, 0f, AxisDependency.RIGHT)
        }
    }

    /**
     * Wraps the hourly precipitation entries as bar data. On a new chart it creates a set tied to
     * the left axis, with bar i taking colour i from arrColor. When the chart already holds data,
     * the entries are written into its first data set instead.
     */
    private fun createBarData(arrBarEntries: ArrayList<BarEntry>, arrColor: List<Int>): BarData {
        val dataSets = arrayListOf<IBarDataSet>()
        if (chart.getData() != null &&
            chart.getData().getDataSetCount() > 0
        ) {
            val set = chart.getData().getDataSetByIndex(0) as BarDataSet
            set.values = arrBarEntries
            chart.getData().notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            val set = BarDataSet(arrBarEntries, "")

            with(set) {
                this.axisDependency = AxisDependency.LEFT
                this.colors = arrColor
                // The dimension resource is in pixels, and dividing by density gives the dp value
                // this setter takes.
                this.valueTextSize = context.getResources().getDimension(R.dimen.txt_size_body2) / context.getResources().getDisplayMetrics().density
                this.valueTextColor = Color.WHITE
                this.setDrawValues(false)
                this.setDrawValueBottom(-10f)

                // Values below 1 in magnitude get no label and others are rounded to a whole
                // number: 2.4 gives 2 and 0.4 gives nothing. Values are not drawn, so this only
                // shows if drawing values is turned on.
                this.valueFormatter = IValueFormatter { value, _, _, _ ->
                    try {
                        if (MathUtils.abs(value) < 1) {
                            ""
                        } else {
                            "${String.format("%.0f", value)}"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }

            }
            dataSets.add(set)
        }

        val data = BarData(dataSets)
        data.isHighlightEnabled = false
        return data
    }

    /**
     * Works like createBarData for the probability entries, but ties the new set to the right axis
     * so its 0 to 1 values use the percentage scale.
     */
    private fun createLineData(lineEntryList: ArrayList<Entry>, arrColor: List<Int>): LineData {
        val lineDataSet = arrayListOf<ILineDataSet>()
        if (chart.getData() != null &&
            chart.getData().getDataSetCount() > 0
        ) {
            val set = chart.getData().getDataSetByIndex(0) as LineDataSet
            set.values = lineEntryList
            chart.getData().notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            val set = LineDataSet(lineEntryList, "")

            with(set) {
                this.axisDependency = AxisDependency.RIGHT
                this.color = Color.WHITE
                this.setCircleColor(Color.WHITE)
                this.valueTextSize = context.getResources().getDimension(R.dimen.txt_size_body2) / context.getResources().getDisplayMetrics().density
                this.valueTextColor = Color.WHITE
                this.setDrawValues(false)
                this.setDrawValueBottom(-10f)

                this.valueFormatter = IValueFormatter { value, _, _, _ ->
                    try {
                        if (MathUtils.abs(value) < 1) {
                            ""
                        } else {
                            "${String.format("%.0f", value)}"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }

            }
            lineDataSet.add(set)
        }

        val data = LineData(lineDataSet)
        data.isHighlightEnabled = false
        return data
    }

    private fun bindHourly(weather: WeatherEntity) {
        // A missing hourly block gives an empty list, so nothing is charted and the total shown
        // stays 0.
        val hourlyList = weather.hourly?.data.orEmpty()

        val arrRainIntensity = arrayListOf<Double>()
        val arrRainChances = arrayListOf<Double>()
        val arrLongTimes = arrayListOf<Long>()

        var colors = arrayListOf<Int>()
        // Both colours are resolved once before the loop and then picked per hour.
        val colorRain = context.getColor(R.color.clr_rain_chance)
        val colorSnow = context.getColor(R.color.clr_snow_chance)

        // Only the first 24 hourly entries are charted; an empty list draws nothing and leaves the
        // total at 0.
        hourlyList.take(24).forEach {
            // Sums the hourly intensities, so hours of 0.1, 0.0 and 0.4 give a total of 0.5.
            totalPrecip += it.precipIntensity
            arrRainIntensity.add(it.precipIntensity)
            arrRainChances.add(it.precipProbability)
            // Tracks the largest intensity as the starting point for the top of the left axis.
            if (maxPrecip < it.precipIntensity) {
                maxPrecip = it.precipIntensity.toFloat()
            }
            // Hour times are in seconds, and multiplying by 1000 gives the milliseconds the axis
            // formatter passes to DateTime.
            arrLongTimes.add(it.time * 1000L)

            // The check ignores case. A null type or any type without "snow" colours the bar as
            // rain.
            if (it.precipType?.contains("snow", true) == true) {
                colors.add(colorSnow)
            } else {
                colors.add(colorRain)
            }
        }

        // Adds 20% headroom above the tallest bar, so a maximum of 2.5 gives an axis top of 3.0.
        // If all values are zero or the list is empty, 0.3 is used so the axis still spans a
        // non-empty range.
        if (maxPrecip <= 0) {
            maxPrecip = 0.3f
        } else {
            maxPrecip *= 1.2f
        }

        // Runs only after the loop, because buildChart reads the final maxPrecip for the left
        // axis.
        populateChart(arrRainIntensity, arrRainChances, arrLongTimes, colors)
    }
}
