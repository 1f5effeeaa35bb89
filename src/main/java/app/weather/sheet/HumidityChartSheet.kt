/*
 * Shows a bottom sheet with the current humidity, live clocks in the forecast location's time
 * zone, the address, an optional native ad and a line chart of up to 24 hourly humidity values.
 * All of the work runs from the constructor. The sheet is expanded and shown, and the header is
 * filled in. Then bindHourly collects the values and times, populateChart sets touch behaviour and
 * the data order for the locale, and buildChart configures the axes and the data set. The y range
 * comes from axisMin and axisMax, which are read once while the chart is built. Dismissing the
 * sheet releases the ad.
 */
package app.weather.sheet

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import config.FeatureFlags
import math.MathUtils
import app.binding.HumidityChartBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ads4.NativeAds
import weather.UnitSettings
import base.BaseBottomSheetDialog

/**
 * Constructing the sheet is enough to display it, since init calls show(). A null address leaves
 * the address text empty.
 */
class HumidityChartSheet(
    context: Context,
    mAddressEntity: AddressEntity?,
    private val weather: WeatherEntity
) : BaseBottomSheetDialog(context) {

    private val binding: HumidityChartBinding = HumidityChartBinding.inflate(layoutInflater)

    private lateinit var chart: LineChart

    /**
     * Both y axes get this range in buildChart, so the line plots the same whichever side it is
     * measured against.
     */
    var axisMax = 1.0f
    var axisMin = 0.0f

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
            binding.timeAmpm.format12Hour = "a"
            binding.timeAmpm.format24Hour = "a"
            binding.time.format12Hour = "h:mm"
            binding.time.format24Hour = "h:mm"
        } else {
            binding.timeAmpm.format12Hour = ""
            binding.timeAmpm.format24Hour = ""
            binding.time.format12Hour = "HH:mm"
            binding.time.format24Hour = "HH:mm"
        }
        binding.time.timeZone = weather.timezone
        binding.timeAmpm.timeZone = weather.timezone

        chart = binding.lineChart
        // On small screens the chart is shortened to 224 dp, converted to pixels for the layout
        // height.
        if (AppUtils.isSmallScreen(context)) {
            chart.getLayoutParams().height = AppUtils.dpToPx(context, 224f)
        }

        // Bind hourly data
        bindHourly(weather)

        // Update humidity
        weather.currently?.let {
            binding.humidIndex.text = UnitSettings.formatPercent(it.humidity)
        }

        binding.address.text = mAddressEntity?.formatted_address
        // With the flag off, the ad container is hidden and takes no space.
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_BOTTOM_SHEETS")) {
            showNativeAd(NativeAds.createHourlyAd(binding.nativeAds, binding.nativeAdsContainer))
        } else {
            binding.nativeAdsContainer.isVisible = false
        }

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
        // In right-to-left locales all lists are reversed together, so index i still matches
        // across them and the earliest hour sits at the right end.
        if (!userLocaleRtl) {
            buildChart(chart, arrRainIntensity, arrRainChances, arrLongTimes, colors)
        } else {
            // Right-to-left locales show the data mirrored
            buildChart(chart, arrRainIntensity.reversed(), arrRainChances.reversed(), arrLongTimes.reversed(), colors.reversed())
        }

        chart.getLegend().setEnabled(false)
    }

    private fun buildChart(
        chart: LineChart,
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
            // Turns an x value into a label by truncating it to a list index, and indexes past the
            // end get no label. Hours at local midnight show the date, so the day change is
            // visible. For example, with an offset of minus five hours, 05:00 UTC is 00:00 local
            // and shows the month and day, while 06:00 UTC shows as 1AM or 01:00.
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

        // In left-to-right locales the left axis gets the range with invisible labels and the
        // right axis carries the labels. Right-to-left locales swap the sides.
        val yAxisRight = if (!AppUtils.isDefaultLocaleRtl) chart.axisLeft else chart.axisRight;
        yAxisRight.axisMaximum = axisMax
        yAxisRight.axisMinimum = axisMin
        yAxisRight.setDrawAxisLine(false)
        yAxisRight.textColor = Color.TRANSPARENT

        val yAxisLeft = if (!AppUtils.isDefaultLocaleRtl) chart.axisRight else chart.axisLeft

        with(yAxisLeft) {
            this.axisMaximum = axisMax
            this.axisMinimum = axisMin
            // Six forced labels including the top one. With the default 0 to 1 range they fall at
            // 0, 0.2, 0.4, 0.6, 0.8 and 1, each shown as a percentage.
            this.setLabelCount(6, true)
            this.setDrawTopYLabelEntry(true)
            this.setDrawGridLines(true)
            this.setDrawAxisLine(true)
            this.textColor = Color.WHITE
            this.textSize = 12f
            this.isEnabled = true
            this.valueFormatter = IAxisValueFormatter { value, _ ->
                UnitSettings.formatPercentFloat(value)
            }
        }

        val lineEntryList = ArrayList<Entry>()

        // One entry per hour, with x as the index and y as the humidity, so x matches the index
        // the axis formatter reads.
        run {
            var i = 0
            val arrSize = arrRainIntensity.size
            while (i < arrSize) {
                val value = arrRainIntensity[i]
                lineEntryList.add(Entry(i.toFloat(), value.toFloat(), null));
                i++
            }
        }

        // A chart that already holds data only has the values of its first set replaced before
        // recomputing. Otherwise a styled set is created. From init the chart is new, so the
        // second branch runs.
        if (chart.getData() != null &&
            chart.getData().getDataSetCount() > 0
        ) {
            val set = chart.getData().getDataSetByIndex(0) as LineDataSet
            set.values = lineEntryList
            chart.getData().notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            var set = LineDataSet(lineEntryList, "")

            with(set) {
                this.axisDependency = AxisDependency.LEFT
                this.color = context.getColor(R.color.clr_rain_chance)
                this.setCircleColorHole(Color.WHITE)
                this.fillColor = context.getColor(R.color.clr_rain_chance)
                this.fillAlpha = 100
                this.setDrawFilled(true)
                // The dimension resource is in pixels, and dividing by density gives the dp value
                // this setter takes.
                this.valueTextSize = context.getResources().getDimension(R.dimen.txt_size_body2) / context.getResources().getDisplayMetrics().density
                this.valueTextColor = Color.WHITE
                this.setDrawValues(false)
                this.setDrawValueBottom(-10f)
                // Values below 1 in magnitude get no label and others are rounded to a whole
                // number: 45.6 gives 46 and 0.6 gives nothing. Values are not drawn, so this only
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
                this.mode = LineDataSet.Mode.CUBIC_BEZIER
            }

            // create a data object with the data sets
            var data = LineData(arrayListOf<ILineDataSet>(set))
            data.isHighlightEnabled = false
            // set data
            chart.setData(data)
        }

        chart.invalidate()
        chart.animateY(500)

        // Scrolls so the earliest hour is in view: index 0 in left-to-right order, or the last
        // index when the lists were reversed.
        if (!AppUtils.isDefaultLocaleRtl) {
            chart.moveViewTo(0f, 0f, AxisDependency.RIGHT)
        } else {
            chart.moveViewTo(arrRainIntensity.size.toFloat() - 1, 0f, AxisDependency.RIGHT)
        }
    }

    private fun bindHourly(weather: WeatherEntity) {
        // A missing hourly block gives an empty list, which populateChart treats as nothing to
        // draw.
        val hourlyList = weather.hourly?.data.orEmpty()

        val arrRainIntensity = arrayListOf<Double>()
        val arrRainChances = arrayListOf<Double>()
        val arrLongTimes = arrayListOf<Long>()

        val colors = arrayListOf<Int>()

        // Only the first 24 hourly entries are charted. A shorter list gives fewer points, and an
        // empty one draws nothing.
        hourlyList.take(24).forEach {
            arrRainIntensity.add(it.humidity)
            // Hour times are in seconds, and multiplying by 1000 gives the milliseconds the axis
            // formatter passes to DateTime, so 1700000000 becomes 1700000000000.
            arrLongTimes.add(it.time * 1000L)
        }

        populateChart(arrRainIntensity, arrRainChances, arrLongTimes, colors)
    }
}
