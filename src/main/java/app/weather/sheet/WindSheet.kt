/*
 * Builds a bottom sheet that shows itself expanded on construction, with a clock in the weather's
 * timezone, the current wind speed with its unit and compass point, the address, an optional
 * native ad and a chart of up to 24 hourly wind speeds. prepareHourlyData collects speeds,
 * bearings and timestamps, sets the shared maxWindSpeed field and calls plotData. plotData
 * reverses the lists for RTL locales and hands them to drawChart. drawChart installs a
 * DoubleXLabelAxisRenderer, gives it formatSpeedLabel while the axis itself uses formatTimeLabel,
 * and both look up their lists by the same index. The Y range always runs from 0 to maxWindSpeed.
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
import com.github.mikephil.charting.renderer.DoubleXLabelAxisRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import config.FeatureFlags
import app.binding.WindSpeedChartBinding
import base.BaseBottomSheetDialog
import math.MathUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import weather.UnitSettings

class WindSheet(context: Context, mAddressEntity: AddressEntity?, mWeatherEntity: WeatherEntity) :
    BaseBottomSheetDialog(context) {

    /**
     * Kept so that drawChart can build the label time zone from offsetInt.
     */
    private val weather = mWeatherEntity
    private val binding = WindSpeedChartBinding.inflate(layoutInflater)
    /**
     * Top of both Y axes. It starts at 1, is raised only by faster hours, and is then scaled by
     * 1.2 in prepareHourlyData.
     */
    private var maxWindSpeed: Float = 1f
    /**
     * Assigned in init before prepareHourlyData, which goes on to plotData and drawChart, both of
     * which use it.
     */
    private lateinit var chart: LineChart

    init {
        // The content is set first so that the design_bottom_sheet frame can be found.
        setContentView(binding.root)

        // Expand the sheet
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The sheet shows itself from the constructor, so callers only need to construct it.
        show()

        // date time
        // We need to show time according to selected city timezone
        val offset: Int = mWeatherEntity.offsetInt
        binding.dateTimeView.text =
            DateFormatter.formatFullDateTime(System.currentTimeMillis(), offset)

        // time
        val unitSettings = UnitSettings
        // TextClock chooses between format24Hour and format12Hour from the system setting, so
        // setting both to the same pattern makes the UnitSettings choice win. The second clock
        // shows only the AM/PM marker in 12-hour mode and nothing in 24-hour mode.
        val timeFormat = if (unitSettings.isTwelveHourFormat()) {
            binding.timeAmPmClock.format12Hour = "a"
            binding.timeAmPmClock.format24Hour = "a"
            "h:mm"
        } else {
            binding.timeAmPmClock.format12Hour = ""
            binding.timeAmPmClock.format24Hour = ""
            "HH:mm"
        }
        binding.timeClock.format12Hour = timeFormat
        binding.timeClock.format24Hour = timeFormat
        // Both clocks tick in the weather's timezone rather than the device's.
        binding.timeClock.timeZone = mWeatherEntity.timezone
        binding.timeAmPmClock.timeZone = mWeatherEntity.timezone

        chart = binding.chart
        val appUtils = AppUtils
        if (appUtils.isSmallScreen(context)) {
            chart.layoutParams.height = appUtils.dpToPx(context, 224f)
        }

        // Needs chart to be assigned above.
        prepareHourlyData(mWeatherEntity)

        // show current wind speed
        mWeatherEntity.currently?.let {
            // The readout uses the same formatWindSpeed as the Y axis labels. The bearing becomes
            // a compass point here and an arrow on the chart.
            binding.windSpeedView.text = unitSettings.formatWindSpeed(it.windSpeed, false)
            binding.windSpeedSuffixView.text = unitSettings.getWindSpeedUnitLabel()
            binding.windDirectionView.text = unitSettings.getWindCompassPoint(it.windBearing)
        }

        // show city name
        binding.addressView.text = mAddressEntity?.formatted_address

        // Ads
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_BOTTOM_SHEETS")) {
            showNativeAd(
                NativeAds.createHourlyAd(
                    binding.adsView,
                    binding.adsContainer
                )
            )
        } else {
            // Without the flag, the ad container is removed from layout.
            binding.adsContainer.visibility = View.GONE
        }

        // set the dismiss listener
        setOnDismissListener {
            // Frees the ad shown above when the sheet closes.
            releaseNativeAd()
        }
    }

    /**
     * Stops before any setup when there are no hours. Otherwise it locks Y scaling so the 0 to
     * maxWindSpeed range stays fixed, and passes the lists to drawChart either as given or as
     * reversed copies for RTL. Speeds and bearings are reversed together, so each arrow stays with
     * its own hour.
     */
    private fun plotData(
        mWindSpeed: ArrayList<Double>,
        mWindBearing: ArrayList<Double>,
        mHours: ArrayList<Long>,
        mDays: ArrayList<Int>
    ) {
        if (mWindSpeed.isEmpty()) return

        chart.description.isEnabled = false
        chart.isDragEnabled = true
        chart.setScaleYEnabled(false)
        chart.setScaleXEnabled(true)
        chart.setPinchZoom(true)
        chart.setTouchEnabled(true)
        chart.setDrawGridBackground(false)
        chart.isDragDecelerationEnabled = true

        // RTL layouts get the series reversed
        if (!AppUtils.isDefaultLocaleRtl) {
            val mWindSpeed = mWindSpeed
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
            val mWindSpeed = mWindSpeed.reversed()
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
     * Installs the custom X renderer and configures the axes. It then builds one entry per hour
     * with its index as X, reuses or creates the data set, animates the chart and scrolls to the
     * earliest hour.
     */
    private fun drawChart(
        chart: LineChart,
        mWindSpeeds: List<Double>,
        mWindBearing: List<Double>,
        mHours: List<Long>,
        mDays: List<Int>
    ) {
        val xAxis = chart.xAxis
        // The renderer gets the transformer of the LEFT axis, which is the one the data set
        // depends on. mWindBearing must match mWindSpeeds in length and order for the arrows to
        // match their hours.
        chart.setXAxisRenderer(
            DoubleXLabelAxisRenderer(
                chart.viewPortHandler, xAxis,
                chart.getTransformer(YAxis.AxisDependency.LEFT),
               { value, _ -> formatSpeedLabel(mWindBearing, value) }
            )
        )
        // BOTH_SIDED draws labels both above and below the plot area.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED)
        xAxis.setTextSize(11.5f)
        xAxis.setTextColor(Color.WHITE)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(true)
        xAxis.granularity = 1f
        xAxis.setEnabled(true)
        // Allows up to 24 labels, one per hour at most, without forcing that count;
        // formatTimeLabel then blanks all but every third.
        xAxis.setLabelCount(24, false)
        // forOffsetMillis takes offsetInt as milliseconds from UTC, so the labels show the city's
        // local time.
        val adjustedZone = DateTimeZone.forOffsetMillis(weather.offsetInt)
        xAxis.setValueFormatter { value, _ -> formatTimeLabel(mHours, adjustedZone, this, value) }

        // Y-axis : wind speed
        val y = if (!AppUtils.isDefaultLocaleRtl) chart.axisLeft else chart.axisRight
        // Both Y axes share the 0 to maxWindSpeed range so that the labeled axis matches the line;
        // this one's text is transparent.
        y.axisMaximum = maxWindSpeed
        y.axisMinimum = 0f
        y.setDrawAxisLine(false)
        y.textColor = Color.TRANSPARENT

        // visible y axis with labels
        val y1 = if (!AppUtils.isDefaultLocaleRtl) chart.axisRight else chart.axisLeft
        y1.axisMaximum = maxWindSpeed
        y1.axisMinimum = 0f
        y1.setDrawGridLines(true)
        y1.setDrawAxisLine(true)
        y1.textColor = Color.WHITE
        y1.setTextSize(12.0f)
        y1.setEnabled(true)
        y1.setValueFormatter { value, axis -> formatAxisValue(value, axis) }

        // An array of wind speed value
        val values: MutableList<Entry> = ArrayList()
        val n = mWindSpeeds.size
        for (i in 0 until n) {
            val windSpeed = mWindSpeeds[i]
            // X is the index, which both formatters use to look up the hour and the bearing.
            val entry = Entry(i.toFloat(), windSpeed.toFloat(), null)
            values.add(entry)
        }

        // create a dataset and give it a type
        val dataSet: LineDataSet?

        // draw graph and values
        if ((chart.data != null) &&
            ((chart.data.dataSetCount) > 0)
        ) {
            // Reuses the first data set's styling and only swaps its values, then notifies the
            // data and the chart so both recompute their bounds.
            dataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            dataSet.values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            dataSet = LineDataSet(values, "")
            dataSet.axisDependency = YAxis.AxisDependency.LEFT
            dataSet.color = context.getColor(R.color.clr_rain_chance)
            dataSet.setCircleColorHole(Color.WHITE)
            dataSet.fillColor = context.getColor(R.color.clr_rain_chance)
            // A fill alpha of 100 out of 255 lets the grid show through the filled area.
            dataSet.fillAlpha = 100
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
            chartData.setHighlightEnabled(false)

            // set data
            chart.data = chartData
        }
        chart.invalidate()
        chart.animateY(500)

        // move to the first value
        if (!AppUtils.isDefaultLocaleRtl)
            // After the RTL reversal the earliest hour is at the last index, so the view scrolls
            // there instead of to 0.
            chart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)
        else
            chart.moveViewTo((mWindSpeeds.size - 1).toFloat(), 0f, YAxis.AxisDependency.RIGHT)
    }

    /**
     * Takes at most 24 hours, and a null hourly block gives empty lists, so plotData returns
     * early. After the loop a peak of 10 gives an axis top of 12, and if no hour exceeds 1 the top
     * is 1.2.
     */
    private fun prepareHourlyData(entity: WeatherEntity) {
        val hours = entity.hourly?.data.orEmpty().take(24)
        val mWindSpeed = ArrayList<Double>()
        val mWindBearing = ArrayList<Double>()
        val mHours = ArrayList<Long>()

        for (i in hours) {
            mWindSpeed.add(i.windSpeed)
            mWindBearing.add(i.windBearing)

            // Raw speeds are stored and compared with no unit conversion, and the max only rises
            // above its starting value of 1.
            if (maxWindSpeed < i.windSpeed) maxWindSpeed = i.windSpeed.toFloat()
            // Hourly times are in seconds, and multiplying by 1000 gives the milliseconds DateTime
            // expects.
            mHours.add(i.time * 1000L)
        }
        val mDays = ArrayList<Int>()

        // leave room above the highest value
        maxWindSpeed = if (maxWindSpeed <= 0f) 0.3f else (maxWindSpeed * 1.2f)

        // plot data
        plotData(mWindSpeed, mWindBearing, mHours, mDays)
    }

    /**
     * getOrNull turns any index outside the bearings list, including a negative one, into an empty
     * label; otherwise UnitSettings.getWindArrow turns the bearing into an arrow.
     */
    private fun formatSpeedLabel(mWindBearing: List<Double>, value: Float): String? {
        val idx = value.toInt()
        return mWindBearing.getOrNull(idx)?.let { UnitSettings.getWindArrow(it) } ?: ""
    }

    /**
     * Indices past the end, or not divisible by 3, give an empty label, so 0, 3 and 6 are labeled
     * and 4 is not. Indices count from the left edge, so in RTL the labeled hours are counted from
     * the latest one. Local midnight shows the date, and other hours show "HH:mm" or "ha".
     */
    private fun formatTimeLabel(
        millis: List<Long>,
        adjustedTimeZone: DateTimeZone,
        self: WindSheet,
        value: Float
    ): String? {
        val idx = value.toInt()
        if (idx >= millis.size) return "" // safety
        // Only every third hour gets a label
        if (idx % 3 != 0) return ""

        val ts = millis[idx]
        val dt = DateTime(ts, adjustedTimeZone)
        return if (dt.hourOfDay().get() == 0) {
            DateFormatter.formatInZone(ts, adjustedTimeZone, "MMM d")
        } else {
            if (!UnitSettings.isTwelveHourFormat(self.context)) {
                DateFormatter.formatInZone(ts, adjustedTimeZone, "HH:mm")
            } else {
                DateFormatter.formatInZone(ts, adjustedTimeZone, "ha")
            }
        }
    }


    /**
     * Y axis ticks reuse the current-speed formatter, so the ticks and the readout are written the
     * same way.
     */
    private fun formatAxisValue(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String? {
        return UnitSettings.formatWindSpeed(value.toDouble(), false)
    }

    /**
     * Values with a magnitude under 1 give an empty string and others are rounded to whole
     * numbers, so 7.5 gives "8" and 0.9 gives "". Any exception is printed and yields an empty
     * label.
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
}
