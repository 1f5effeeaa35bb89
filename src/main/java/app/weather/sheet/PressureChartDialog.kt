/*
 * Shows a bottom sheet with the current pressure, a clock in the forecast's timezone, the address
 * and a line chart of up to 24 hourly pressure values. All setup runs in the constructor, in this
 * order: set the content, expand and show the sheet, then fill the text views. loadHourlyPressure
 * then gathers the values and their padded range into maxPressure and minPressure. setupChart
 * configures interaction, and populateChart builds the axes and the data set from that shared
 * range, reversing the series for right-to-left locales. A native ad is shown when the feature
 * flag allows it and released on dismissal.
 */
package app.weather.sheet

import app.ads4.NativeAds
import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.content.DialogInterface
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
import base.BaseBottomSheetDialog
import math.MathUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.binding.PressureChartBinding
import weather.UnitSettings

class PressureChartDialog(
    context: Context,
    mAddressEntity: AddressEntity?,
    mWeatherEntity: WeatherEntity
) : BaseBottomSheetDialog(context) {

    private val weatherEntity: WeatherEntity = mWeatherEntity
    private val binding = PressureChartBinding.inflate(layoutInflater)
    private lateinit var pressureChart: LineChart


    /**
     * Sentinels chosen so that the first forecast replaces both values. With no hourly data they
     * only get scaled, and setupChart returns before using them.
     */
    private var maxPressure: Float = -1000000f
    private var minPressure: Float = 1000000f


    init {
        setContentView(binding.root)
        // The sheet container comes from the Material bottom sheet layout; forcing STATE_EXPANDED
        // opens it fully instead of at peek height.
        val parent = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        parent?.let {
            val behaviour = BottomSheetBehavior.from(it)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Shown before any content is filled, so the rest of init updates an already visible
        // dialog.
        show()


        binding.txtvTitle.text =
            TextFormatter.stripColon(context.getString(R.string.details_weather_pressure))

        //----- 更新时间
        binding.txtvDateTime.text = DateFormatter.formatFullDateTime(
            System.currentTimeMillis(),
            mWeatherEntity.offsetInt
        )
        //---- 小时
        val is12HourFormat = UnitSettings.isTwelveHourFormat()
        // Both clock formats get the same pattern, so the app's 12-hour setting wins over the
        // system one. The AM/PM view shows only the marker in 12-hour mode and is blank otherwise.
        binding.apply {
            //---- AM/PM指示灯
            if (is12HourFormat) {
                var pattern = "a"
                binding.txtvTimeAmpm.format12Hour = pattern
                pattern = "a"
                binding.txtvTimeAmpm.format24Hour = pattern
            } else {
                var pattern = ""
                binding.txtvTimeAmpm.format12Hour = pattern
                pattern = ""
                binding.txtvTimeAmpm.format24Hour = pattern
            }

            //---- 指示灯
            var pattern = if (is12HourFormat) "h:mm" else "HH:mm"
            txtvTime.format12Hour = pattern
            pattern = if (is12HourFormat) "h:mm" else "HH:mm"
            txtvTime.format24Hour = pattern
            // Both clocks follow the forecast location's timezone, not the device's.
            txtvTime.timeZone = mWeatherEntity.timezone
            txtvTimeAmpm.timeZone = mWeatherEntity.timezone
        }

        //----- 图表
        pressureChart = binding.lineChart
        // On small screens the chart height becomes 224dp, converted to pixels.
        if (AppUtils.isSmallScreen(context)) {
            pressureChart.layoutParams.height = AppUtils.dpToPx(context, 224f)
        }
        // Must run after pressureChart is assigned, because setupChart and populateChart both use
        // it.
        loadHourlyPressure(mWeatherEntity)

        //----- 大数值指示灯
        binding.apply {
            // Without a current reading, the headline value and unit keep their layout defaults.
            mWeatherEntity.currently?.let {
                txtvPressure.text = UnitSettings.formatPressure(it.pressure, false)
                txtvPressureSuffix.text = UnitSettings.getPressureUnitLabel()

            }

            //---- 地址（小文字））
            val address = if (mAddressEntity != null) {
                mAddressEntity.formatted_address
            } else {
                null
            }
            txtvAddress.text = address
        }

        //----- 广告
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_BOTTOM_SHEETS")) {
            showNativeAd(
                NativeAds.createHourlyAd(
                    binding.llytNativeAds,
                    binding.llytNativeAdsContainer
                )
            )
        } else {
            binding.llytNativeAdsContainer.visibility = View.GONE
        }

        //---- 监听关闭回调
        setOnDismissListener { onDialogDismiss(this, it) }
    }

    /**
     * hourlyTemperature receives the pressure series; the precipitation and icon lists arrive
     * empty from loadHourlyPressure.
     */
    private fun setupChart(
        hourlyTemperature: ArrayList<Double>,
        hourlyPrecipProbability: ArrayList<Double>,
        hourlyTimes: ArrayList<Long>,
        hourlyIconResIds: ArrayList<Int>
    ) {
        // With no values the chart is left unconfigured and gets no data.
        if (hourlyTemperature.isEmpty()) return
        // Horizontal drag and zoom stay on while Y scaling is off, so the user can zoom into hours
        // without changing the pressure scale.
        pressureChart.apply {
            description.isEnabled = false

            // 是否禁止y轴缩放
            setDragEnabled(true)
            setScaleYEnabled(false)
            setScaleXEnabled(true)
            // 是否双指缩放
            setPinchZoom(true)
            setTouchEnabled(true)
            setDrawGridBackground(false)
            //拖拽惯性
            isDragDecelerationEnabled = true
        }


        // In RTL locales all four lists are reversed together, so index 0 is the last hour;
        // populateChart then scrolls to the far end.
        val isRtl = AppUtils.isDefaultLocaleRtl
        if (!isRtl) {
            populateChart(
                pressureChart,
                hourlyTemperature,
                hourlyPrecipProbability,
                hourlyTimes,
                hourlyIconResIds
            )
        } else {
            populateChart(
                pressureChart,
                hourlyTemperature.reversed(),
                hourlyPrecipProbability.reversed(),
                hourlyTimes.reversed(),
                hourlyIconResIds.reversed()
            )
        }

        //---- Legend（图例）
        pressureChart.legend.isEnabled = false
    }

    private fun loadHourlyPressure(weather: WeatherEntity) {
        // Keeps at most 24 entries; a null hourly block yields an empty list.
        val hourly = weather.hourly?.data.orEmpty().take(24)
        val hourlyPressure: ArrayList<Double> = ArrayList()
        val hourlyPrecipProbability: ArrayList<Double> = ArrayList()
        val hourlyTimes: ArrayList<Long> = ArrayList()
        val hourlyIconResIds: ArrayList<Int> = ArrayList()


        // Collects each pressure and updates the running extremes. Times are stored in
        // milliseconds, seconds multiplied by 1000, as Joda DateTime expects.
        hourly.forEach { forecast ->
            hourlyPressure.add(forecast.pressure)

            //---- 最高气压
            if (maxPressure < forecast.pressure) {
                maxPressure = forecast.pressure.toFloat()
            }

            //---- 最低气压
            if (minPressure > forecast.pressure) {
                minPressure = forecast.pressure.toFloat()
            }

            //---- 时间
            hourlyTimes.add(forecast.time.times(1000))
        }

        //---- 上下间距
        maxPressure *= 1.1f
        // Pads the axis range, e.g. min 1000 and max 1020 become 900 and 1122, leaving space below
        // and above the curve.
        minPressure *= 0.9f
        // Only the pressure and time lists are read later; the other two stay empty.
        setupChart(hourlyPressure, hourlyPrecipProbability, hourlyTimes, hourlyIconResIds)
    }

    //----- 事件
    companion object {
        /**
         * Maps an x value to a label by truncating it to an index, e.g. 2.7 gives hour 2. An index
         * past the list gives an empty label. Midnight shows the date as MMM d; other hours show
         * HH:mm, or ha in 12-hour mode.
         */
        fun formatXAxisLabel(
            hourlyTimes: List<Long>,
            dateTimeZone: DateTimeZone,
            dialog: PressureChartDialog,
            value: Float,
            axis: AxisBase
        ): String {
            val index = value.toInt()
            if (index >= hourlyTimes.size) return ""

            val timestampEntity = hourlyTimes[index]
            val forecastDateTime = DateTime(timestampEntity, dateTimeZone)

            // 凌晨时间显示
            return if (forecastDateTime.hourOfDay().get() == 0) {
                DateFormatter.formatInZone(timestampEntity, dateTimeZone, "MMM d")
            } else {
                val is12HourFormat = UnitSettings.isTwelveHourFormat(dialog.context)
                if (!is12HourFormat) {
                    DateFormatter.formatInZone(timestampEntity, dateTimeZone, "HH:mm")
                } else {
                    DateFormatter.formatInZone(timestampEntity, dateTimeZone, "ha")
                }
            }
        }

        /**
         * Y labels reuse the same UnitSettings.formatPressure call and flag as the headline value.
         */
        fun formatAxisValue(value: Float, axis: AxisBase?): String {
            return UnitSettings.formatPressure(value.toDouble(), false)
        }

        fun formatValueLabel(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            // Values below 1 in magnitude print empty; others round to whole numbers, e.g. 1013.6
            // gives 1014. Only used if value drawing is turned on.
            return try {
                if (MathUtils.abs(value) < 1) ""
                else String.format("%.0f", value)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun onDialogDismiss(dialog: PressureChartDialog, it: DialogInterface) {
            // Every dismissal, however it happens, is forwarded to releaseNativeAd.
            dialog.releaseNativeAd()
        }
    }

    /**
     * 构建图表
     * 显示气压曲线
     * @param chart
     * @param hourlyTemperature
     * @param hourlyPrecipProbability
     * @param hourlyTimes
     * @param hourlyIconResIds
     */
    private fun populateChart(
        chart: LineChart,
        hourlyTemperature: List<Double>,
        hourlyPrecipProbability: List<Double>,
        hourlyTimes: List<Long>,
        hourlyIconResIds: List<Int>
    ) {
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 10f
            textColor = Color.WHITE
            setDrawAxisLine(true)
            setDrawGridLines(true)
            granularity = 1f
            isEnabled = true
            // Joda builds a fixed-offset zone from the entity's millisecond offset, so labels use
            // the forecast location's offset with no DST shifts.
            val dateTimeZone = DateTimeZone.forOffsetMillis(weatherEntity.offsetInt)
            valueFormatter = IAxisValueFormatter { value, axis ->
                formatXAxisLabel(
                    hourlyTimes,
                    dateTimeZone,
                    this@PressureChartDialog,
                    value,
                    axis
                )
            }
        }


        val isRtl = AppUtils.isDefaultLocaleRtl
        // In RTL the sides swap. The hidden axis keeps the same range but draws transparent text,
        // so only the opposite side shows labels.
        val leftAxis = if (!isRtl) chart.axisLeft else chart.axisRight
        leftAxis.apply {
            axisMaximum = maxPressure
            axisMinimum = minPressure
            setDrawAxisLine(false)
            textColor = Color.TRANSPARENT
        }


        val rightAxis = if (!isRtl) chart.axisRight else chart.axisLeft
        // Shares the padded range with the hidden axis, so its grid lines and labels match the
        // curve plotted against the other side.
        rightAxis.apply {
            axisMaximum = maxPressure
            axisMinimum = minPressure
            setDrawGridLines(true)
            setDrawAxisLine(true)

            textColor = Color.WHITE
            textSize = 12f
            isEnabled = true
            valueFormatter = IAxisValueFormatter { value, axis ->
                formatAxisValue(
                    value, axis
                )
            }
        }


        // 展示气压
        var values = ArrayList<Entry>()
        val hourlyTemperatureSize: Int = hourlyTemperature.size
        // X is the hour index, which formatXAxisLabel uses to look up the time.
        for (i in 0 until hourlyTemperatureSize) {
            values.add(
                Entry(
                    i.toFloat(),
                    hourlyTemperature[i].toFloat()
                )
            )
        }


        // Set data (新)
        if (chart.data != null &&
            chart.data.dataSetCount > 0
        ) {
            // When the chart already has a data set, only its values are replaced, so the styling
            // from the else branch is kept.
            val set = chart.data.getDataSetByIndex(0) as LineDataSet
            set.values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set = LineDataSet(values, "")
            // Plotted against the left axis, whose range equals the visible axis, so points line
            // up with the shown labels.
            set.axisDependency = YAxis.AxisDependency.LEFT
            set.color = context.getColor(R.color.clr_rain_chance)
            set.setCircleColorHole(Color.WHITE)
            set.fillColor = context.getColor(R.color.clr_rain_chance)
            set.fillAlpha = 100
            set.setDrawFilled(true)
            // The pixel dimension is divided by density to get back density-independent units for
            // the text size.
            set.valueTextSize =
                context.resources.getDimension(R.dimen.txt_size_body2) / context.resources.displayMetrics.density

            set.valueTextColor = Color.WHITE
            // Point values are not drawn, so the formatter below only matters if drawing is turned
            // back on.
            set.setDrawValues(false)
            set.setDrawValueBottom(-10f)
            set.valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                formatValueLabel(
                    value,
                    entry,
                    dataSetIndex,
                    viewPortHandler
                )
            }
            set.mode = LineDataSet.Mode.CUBIC_BEZIER
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set)
            val data = LineData(dataSets)
            data.isHighlightEnabled = false
            chart.data = data
        }

        //---- 动画
        chart.invalidate()
        // Redraws, then animates the curve rising from the bottom over 500 ms.
        chart.animateY(500)

        // LTR starts at x 0. RTL moves to the last index, e.g. 23 for 24 entries, which after
        // reversal is the first hour.
        if (!isRtl) {
            chart.moveViewTo(0f, 0f, YAxis.AxisDependency.RIGHT)
        } else {
            chart.moveViewTo(
                hourlyTemperature.size.toFloat().minus(1),
                0f,
                YAxis.AxisDependency.RIGHT
            )
        }
    }
}
