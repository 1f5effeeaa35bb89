/*
 * Fills three MPAndroidChart line charts from a list of daily forecasts: one temperature chart
 * with high and low lines, and separate rain-chance and snow-chance charts inside a precipitation
 * layout. bindDays is the entry point. It decides for each day whether it counts as rain or snow,
 * converts temperatures to the selected unit and shifts them by a fixed offset. It then passes the
 * lists to setupTempChart and setupPrecipChart, which turn off interaction and axes and hand
 * plotting to plotTwoLines and drawSingleLine. Right-to-left locales get reversed lists, and a
 * chart that already holds data has its entries replaced rather than rebuilt.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.daily_info

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.utils.BitmapUtils
import math.MathUtils
import androidx.core.content.ContextCompat
import weather.UnitSettings

/**
 * The constructor supplies the chart views. showPrecip is fixed per instance and decides whether
 * bindDays fills the rain and snow lists and shows the precipitation layout at all.
 */
class DailyChartsPresenter(
    private val context: Context,
    private val tempChart: LineChart,
    private val rainChart: LineChart,
    private val snowChart: LineChart,
    private val precipLayout: FrameLayout,
    private val showPrecip: Boolean
) {

    /**
     * Builds parallel per-day lists, so index i in every list is the same day and the same x
     * position on every chart. With showPrecip, each day adds to both the rain and snow lists, and
     * the type it does not belong to gets -100. That keeps the two lists the same length as
     * dataDays.
     */
    fun bindDays(dataDays: ArrayList<DataDay>) {

        val maxList = ArrayList<Int>()
        val minList = ArrayList<Int>()
        val rainChance = ArrayList<Int>()
        val snowChance = ArrayList<Int>()

        // Tally only days with a positive precipitation probability. The tally decides which chart
        // zero-chance days join in the second loop. Any precipType other than "snow",
        // case-insensitive, counts as rain.
        var chanceOfRainDays = 0
        var chanceOfSnowDays = 0
        var hasRainChance = false
        var hasSnowChance = false
        for (it in dataDays) {
            // Days with zero or negative probability are skipped here, so they do not sway the
            // rain/snow majority.
            if (it.precipProbability <= 0.0) continue
            if (it.precipType.equals("snow",ignoreCase = true)) {
                chanceOfSnowDays++
            } else {
                chanceOfRainDays++
            }
        }

        val units = UnitSettings
        for (it in dataDays) {
            // Both Fahrenheit and the converted Celsius values are rounded to the nearest degree.
            val maxTemp = if (units.isFahrenheit())
                MathUtils.roundToInt(it.temperatureMax)
            else units.fahrenheitToCelsius(it.temperatureMax).toInt()
            val minTemp = if (units.isFahrenheit())
                MathUtils.roundToInt(it.temperatureMin)
            else units.fahrenheitToCelsius(it.temperatureMin).toInt()
            // The shifted value is what gets plotted, and the label formatters subtract the offset
            // again. For example, 72 becomes 1072 and -5 becomes 995. The offset property is
            // initialised at construction, before any call to this method.
            maxList.add(offset + maxTemp)
            minList.add(offset + minTemp)
            if (showPrecip) {
                // Days without any chance follow whichever precipitation type dominates the period
                if (it.precipType.equals("snow",ignoreCase = true)
                    || (it.precipProbability <= 0.0 && chanceOfSnowDays > chanceOfRainDays)
                ) {
                    hasSnowChance = true
                    // Probability is a fraction scaled to a whole percent, so 0.35 is stored as
                    // 35. The placeholder -100 falls below the 0 minimum that drawSingleLine sets
                    // on the y axis.
                    snowChance.add(MathUtils.roundToInt(it.precipProbability * 100))
                    rainChance.add(-100)
                } else {
                    hasRainChance = true
                    rainChance.add(MathUtils.roundToInt(it.precipProbability * 100))
                    snowChance.add(-100)
                }
            }
        }

        // The temperature chart is made visible on every bind, even when setupTempChart returns
        // early on empty lists.
        tempChart.visibility = View.VISIBLE
        setupTempChart(minList, maxList)

        if (showPrecip) {
            precipLayout.visibility = View.VISIBLE
            if (hasRainChance) {
                // The fill drawable depends on how many days are bound. Fewer than 10 (for example
                // 7) uses the daily rain drawable, while 10 or more (for example 15) uses the
                // hourly one. The same rule applies to snow below.
                setupPrecipChart(
                    rainChart, rainChance,
                    context.getColor(R.color.clr_rain_chance),
                    R.drawable.svg_ic_chance_of_rain,
                    ContextCompat.getDrawable(context, if (dataDays.size < 10) R.drawable.svg_chart_rain_daily else R.drawable.svg_chart_rain_hourly)
                )
                rainChart.visibility = View.VISIBLE
            } else
                rainChart.visibility = View.INVISIBLE
            if (hasSnowChance) {
                setupPrecipChart(
                    snowChart, snowChance,
                    context.getColor(R.color.clr_snow_chance),
                    R.drawable.svg_ic_chance_of_snow,
                    ContextCompat.getDrawable(context, if (dataDays.size < 10) R.drawable.svg_chart_snow_daily else R.drawable.svg_chart_snow_hourly)
                )
                snowChart.visibility = View.VISIBLE
            } else
                snowChart.visibility = View.INVISIBLE
        } else {
            // GONE removes the whole precipitation block from layout, unlike the INVISIBLE used
            // for a single chart.
            precipLayout.visibility = View.GONE
        }

    }


    // Added to temperatures so the plotted values stay positive; removed again when formatting labels
    private val offset = 1000

    /**
     * Value label for the high line. It undoes the plotting offset and appends a degree sign, so
     * 1072f gives "72°". Any exception is printed and produces an empty label instead of failing
     * the draw.
     */
    private fun formatHighTemp(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return try {
            MathUtils.toInt(value).minus(offset).toString() + "°"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Works the same way as formatHighTemp but is attached to the low line's data set. A plotted
     * 995f yields "-5°".
     */
    private fun formatLowTemp(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return try {
            MathUtils.toInt(value).minus(offset).toString() + "°"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Does nothing when either list is empty. Otherwise it disables every touch, drag and zoom
     * gesture, hides the description, legend and x axis, and leaves the y axis to plotTwoLines.
     */
    private fun setupTempChart(min: List<Int>, max: List<Int>) {
        //plot temprature chart
        if (min.isNotEmpty() && max.isNotEmpty()) {

            val tempChartBuilder = tempChart.description

            tempChartBuilder.isEnabled = false

            tempChart.apply {
                isDragEnabled = false
                setScaleEnabled(false)
                setPinchZoom(false)
                isTouchEnabled = false
                setDrawGridBackground(false)
                isDragDecelerationEnabled = false
            }

            // add data
            if (AppUtils.isDefaultLocaleRtl) {
                // Reversing both lists puts the first day on the right in right-to-left locales.
                // Lows and highs are reversed together so their indices stay paired.
                plotTwoLines(tempChart, min.reversed(), max.reversed())
            } else
                plotTwoLines(tempChart, min, max)

            tempChart.legend.isEnabled = false

            val lineChartXAxis = tempChart.xAxis
            lineChartXAxis.setDrawGridLines(false)
            lineChartXAxis.setDrawAxisLine(false)
            lineChartXAxis.textColor = Color.TRANSPARENT
            lineChartXAxis.isEnabled = false


        }
    }

    /**
     * resourcesToDecode is the drawable id that drawSingleLine decodes, tints and passes to
     * setBitmapPrefix. An empty list returns immediately and leaves the chart's previous contents
     * and settings untouched.
     */
    private fun setupPrecipChart(chart: LineChart, list: ArrayList<Int>, color: Int, resourcesToDecode: Int, fill: Drawable?) {
        if (list.isEmpty()) return
        val chart1Desc = chart.description

        chart1Desc.isEnabled = false

        chart.apply {

            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            isTouchEnabled = false
            setDrawGridBackground(false)
            isDragDecelerationEnabled = false
        }

        // add data
        if (AppUtils.isDefaultLocaleRtl) {
            // The list is copied in reverse into a new list, so the caller's list keeps its order.
            val reversedList = ArrayList<Int>()
            run {
                var i = list.size - 1
                while (i >= 0) {
                    reversedList.add(list[i])
                    --i
                }
            }
            drawSingleLine(chart, reversedList, color, resourcesToDecode, fill)
        } else {
            drawSingleLine(chart, list, color, resourcesToDecode, fill)
        }

        chart.legend.isEnabled = false


        val lineChartXAxis = chart.xAxis
        lineChartXAxis.setDrawGridLines(false)
        lineChartXAxis.setDrawAxisLine(false)
        lineChartXAxis.textColor = Color.TRANSPARENT
        lineChartXAxis.isEnabled = false

    }

    /**
     * Plots one percentage line. The left y axis is pinned to 0..119 whatever the data is, so 100%
     * always sits at the same height, while the -100 placeholders lie below the range.
     */
    private fun drawSingleLine(
        chart: LineChart,
        list: ArrayList<Int>,
        color: Int,
        resourcesToDecode: Int,
        fill: Drawable?
    ) {
        val lineMax = 119f

        val lineChartYAxis = chart.axisLeft
        lineChartYAxis.axisMaximum = lineMax
        lineChartYAxis.axisMinimum = 0f
        lineChartYAxis.setDrawGridLines(false)
        lineChartYAxis.setDrawAxisLine(false)
        lineChartYAxis.isEnabled = false
        chart.axisRight.isEnabled = false

        // Build line data
        val maxValue: ArrayList<Entry> =
            ArrayList<Entry>()

        // Calculate line data
        for (i in 0 until list.size) {
            maxValue.add(
                Entry(i.toFloat(), list[i].toFloat(), null)
            )
        }

        // Reuse path. If the chart already has a data set, only its entries and fillAlpha are
        // replaced. The color, fill drawable, formatter and bitmap from the first creation stay in
        // place even when different ones are passed in.
        if (chart.data != null &&
            chart.data.dataSetCount > 0
        ) {
            val setMax = chart.data
                .getDataSetByIndex(0) as LineDataSet
            setMax.values = maxValue
            setMax.fillAlpha = 33
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val setMax = LineDataSet(maxValue, "")
            setMax.setDrawCircles(true)
            setMax.setDrawFilled(true)
            setMax.color = color
            setMax.lineWidth = 1f
            // getDimension returns pixels. Dividing by the display density converts the size to
            // the dp-based value that MPAndroidChart expects for text size.
            setMax.valueTextSize = context.resources.getDimension(R.dimen.txt_size_body2)/context.resources.displayMetrics.density
            setMax.setValueTextColor(color)
            setMax.fillAlpha = 33
            setMax.circleRadius = 3f
            setMax.setCircleColor(color)
            setMax.setDrawCircleHole(false)
            setMax.fillColor = color
            setMax.fillDrawable = fill
            setMax.setValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                formatPercent(value, entry, dataSetIndex, viewPortHandler)
            }
            // The !! throws a NullPointerException if decodeResource returns null for the given
            // resource id. The tinted bitmap and 1.2 are passed to BitmapUtils.toPrefix.
            setMax.setBitmapPrefix(
                BitmapUtils.toPrefix(
                    BitmapUtils.tint(
                        BitmapUtils.decodeResource(context, resourcesToDecode)!!, color
                    ), 1.2
                )
            )

            setMax.mode = LineDataSet.Mode.CUBIC_BEZIER
            val dataSets: ArrayList<ILineDataSet> = ArrayList()
            dataSets.add(setMax)
            val data = LineData(dataSets)
            data.isHighlightEnabled = false
            chart.data = data
        }

        chart.invalidate()
    }

    /**
     * list holds the lows and list2 the highs. Both feed one shared y-axis range, so the two lines
     * are drawn on the same scale.
     */
    private fun plotTwoLines(
        chart: LineChart,
        list: List<Int>,
        list2: List<Int>
    ) {
        val lineChartYAxis = chart.axisLeft
        val aux = ArrayList<Int>()
        aux.addAll(list)
        aux.addAll(list2)
        // Both lines are combined before ranging, so the axis spans the coldest low through the
        // warmest high.
        setAxisRange(aux, lineChartYAxis)
        lineChartYAxis.isEnabled = false

        chart.axisRight.isEnabled = false

        // Build line data
        val min: ArrayList<Entry> =
            ArrayList<Entry>()
        for (i in list.indices) {
            min.add(
                Entry(i.toFloat(), list[i].toFloat(), null)
            )
        }

        val max: ArrayList<Entry> =
            ArrayList<Entry>()
        for (i in list2.indices) {
            max.add(
                Entry(i.toFloat(), list2[i].toFloat(), null)
            )
        }

        // Reuse path. It relies on the order used when the data was first built below: index 0 is
        // the high set and index 1 is the low set. Changing the order in dataSets would swap them
        // here.
        if (chart.data != null &&
            chart.data.dataSetCount > 0
        ) {
            val setMin = chart.data
                .getDataSetByIndex(1) as LineDataSet
            val setMax = chart.data
                .getDataSetByIndex(0) as LineDataSet
            setMin.values = min
            setMax.values = max
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val setMin = LineDataSet(min, "")
            setMin.axisDependency = YAxis.AxisDependency.LEFT
            setMin.color = context.getColor(R.color.clr_low_temp)
            setMin.lineWidth = 1f
            setMin.circleRadius = 3f
            setMin.fillAlpha = 255
            setMin.fillColor = 1122869
            setMin.circleRadius = 3f
            setMin.circleHoleRadius = 2.5f
            setMin.setDrawCircleHole(false)
            setMin.setCircleColor(context.getColor(R.color.clr_low_temp))
            setMin.highLightColor = Color.rgb(244, 117, 117)
            setMin.setDrawValues(true)
            setMin.setValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                formatLowTemp(value, entry, dataSetIndex, viewPortHandler)
            }
            setMin.mode = LineDataSet.Mode.CUBIC_BEZIER
            setMin.isVisible = true
            setMin.setDrawValueBottom(setMin.circleRadius)
            setMin.setDrawFilled(true)

            val setMax = LineDataSet(max, "")
            setMax.axisDependency = YAxis.AxisDependency.LEFT
            setMax.color = context.getColor(R.color.clr_high_temp)
            setMax.lineWidth = 1f
            setMax.circleRadius = 3f
            setMax.fillAlpha = 33
            setMax.fillDrawable = ContextCompat.getDrawable(context, R.drawable.gradient_temp)
            setMax.circleRadius = 3f
            setMax.setCircleColor(context.getColor(R.color.clr_high_temp))
            setMax.highLightColor = Color.rgb(244, 117, 117)
            setMax.circleHoleRadius = 2.5f
            setMax.setDrawCircleHole(false)
            setMax.setDrawCircles(true)
            setMax.setDrawValues(true)
            setMax.setValueFormatter { value, entry, dataSetIndex, viewPortHandler -> formatHighTemp(value, entry, dataSetIndex, viewPortHandler) }
            setMax.mode = LineDataSet.Mode.CUBIC_BEZIER
            setMax.isVisible = true
            setMax.setDrawValueTop(setMax.circleRadius)
            setMax.setDrawFilled(true)

            val dataSets: ArrayList<ILineDataSet> =
                ArrayList()
            // Highs are added first and therefore become index 0. The update branch above depends
            // on this.
            dataSets.add(setMax)
            dataSets.add(setMin)

            val data = LineData(dataSets)
            data.isHighlightEnabled = false
            // These text settings apply to the value labels of both data sets at once.
            data.setValueTextColor(Color.WHITE)
            data.setValueTextSize(
                context.resources.getDimension(R.dimen.txt_size_body2)
                        /context.resources.displayMetrics.density
            )


            chart.data = data
        }
        chart.invalidate()
    }


    /**
     * Sorts a copy only to read the smallest and largest values, then pads the axis by 2 above and
     * 3 below. For values 1060..1075, the axis runs from 1057 to 1077. An empty list leaves the
     * axis unchanged.
     */
    private fun setAxisRange(values: List<Int>, axis: YAxis) {
        val sortedList = ArrayList<Int>()
        sortedList.addAll(values)
        sortedList.sort()
        if (sortedList.isNotEmpty()) {
            axis.axisMaximum = (sortedList.get(sortedList.size - 1) + 2).toFloat()
            axis.axisMinimum = (sortedList.get(0) - 3).toFloat()
        }
    }

    companion object {

    /**
     * Converts a plotted whole percent back to a fraction before formatting, so 35f is passed as
     * 0.35. Any exception is printed and produces an empty label.
     */
    private fun formatPercent(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            return try {
                UnitSettings.formatPercentFloat(value / 100)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    }


}
