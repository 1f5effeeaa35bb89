/*
 * Turns a list of hourly forecast records into three line charts for temperature, rain chance and
 * snow chance. bindHourlyData is the entry point. It counts wet hours per precipitation type, then
 * puts each hour's probability into exactly one of two precipitation series, with a -100 filler in
 * the other. It also converts each temperature to the unit setting. setupTempChart and
 * setupPrecipChart switch off interaction, reverse the series for right-to-left locales and pass
 * it to a plot method. The plot method either updates the chart's first data set in place or
 * builds and styles a new one, so styling is applied only on a chart's first build.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.hourly_info

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.utils.BitmapUtils
import androidx.appcompat.content.res.AppCompatResources
import math.MathUtils
import weather.UnitSettings

/**
 * Holds only the context and the three chart views passed in by the caller; all series data is
 * rebuilt on each bind call.
 */
class HourlyChartPresenter(
    val context: Context,
    val tempChart: LineChart,
    val rainChart: LineChart,
    val snowChart: LineChart
) {

    /**
     * Expects every hour's precipProbability as a fraction (0.35 means 35%). Two passes are needed
     * because the first pass's counts decide where dry hours go in the second.
     */
    fun bindHourlyData(hours: ArrayList<DataHour>) {
        val temps = ArrayList<Int>()
        val rainChance = ArrayList<Int>()
        val snowChance = ArrayList<Int>()

        var rainyHoursCount = 0
        var snowyHoursCount = 0

        // The type check ignores case; any wet hour whose type is not "snow" counts as rain.
        hours.forEach { hour ->
            if (!(hour.precipProbability <= 0)) {
                if (hour.precipType.equals("snow", true)) snowyHoursCount++
                else rainyHoursCount++
            }
        }

        var hasRain = false
        var hasSnow = false
        // Example for dry hours: 3 snowy, 1 rainy and 2 dry hours puts the dry hours on the snow
        // chart. If the counts are equal, including both zero, dry hours go to the rain chart.
        hours.forEach { hour ->
            temps.add(
                if (UnitSettings.isFahrenheit()) MathUtils.roundToInt(hour.temperature) else UnitSettings.fahrenheitToCelsius(
                    hour.temperature
                )
                    .toInt()
            )

            // Hours without precipitation go to the chart of the more frequent precipitation type;
            // -100 keeps the point below the visible range of the other chart.
            if (hour.precipType.equals("snow", true) || (hour.precipProbability <= 0 && snowyHoursCount > rainyHoursCount)) {
                // A fraction of 0.35 becomes 35, matching the 0..119 axis of the precipitation
                // charts.
                snowChance.add(MathUtils.roundToInt(hour.precipProbability * 100))
                rainChance.add(-100)
                // Also set for dry hours placed here, so an all-dry day shows only the rain chart,
                // filled with zeros.
                hasSnow = true
            } else {
                rainChance.add(MathUtils.roundToInt(hour.precipProbability * 100))
                snowChance.add(-100)
                hasRain = true
            }
        }

        // Shown even for an empty list, although setupTempChart then returns without plotting.
        tempChart.visibility = View.VISIBLE
        setupTempChart(temps)

        if (hasRain) {
            setupPrecipChart(
                rainChart,
                rainChance,
                context.getColor(R.color.clr_rain_chance),
                R.drawable.svg_ic_chance_of_rain,
                AppCompatResources.getDrawable(context, R.drawable.svg_chart_rain_hourly)
            )
            rainChart.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the chart's space in the layout, so the other
            // charts don't shift.
            rainChart.visibility = View.INVISIBLE
        }

        if (hasSnow) {
            setupPrecipChart(
                snowChart,
                snowChance,
                context.getColor(R.color.clr_snow_chance),
                R.drawable.svg_ic_chance_of_snow,
                AppCompatResources.getDrawable(context, R.drawable.svg_chart_snow_hourly)
            )
            snowChart.visibility = View.VISIBLE
        } else {
            snowChart.visibility = View.INVISIBLE
        }
    }

    fun setupTempChart(temperatures: ArrayList<Int>) {
        // An empty list leaves the chart with whatever configuration and data it already had.
        if (temperatures.isEmpty()) return

        tempChart.description.isEnabled = false
        tempChart.isDragEnabled = false
        tempChart.setScaleEnabled(false)
        tempChart.setPinchZoom(false)
        tempChart.setTouchEnabled(false)
        tempChart.setDrawGridBackground(false)
        tempChart.isDragDecelerationEnabled = false

        // Reversing the series puts the first hour at the right edge for right-to-left layouts.
        if (AppUtils.isDefaultLocaleRtl) {
            plotTempSeries(tempChart, temperatures.reversed())
        } else {
            plotTempSeries(tempChart, temperatures)
        }

        tempChart.legend.isEnabled = false

        // The x-axis is disabled and its text made transparent, so the hour positions are shown by
        // the layout around the chart.
        val xAxis = tempChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.textColor = Color.TRANSPARENT
        xAxis.isEnabled = false
    }

    /**
     * icon is a drawable resource id decoded into a per-point bitmap; icon2 is the drawable used
     * as the area fill under the line.
     */
    fun setupPrecipChart(
        chart: LineChart,
        values: ArrayList<Int>,
        circleColor: Int,
        icon: Int,
        icon2: Drawable?
    ) {
        if (values.isEmpty()) return

        chart.description.isEnabled = false
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)
        chart.isDragDecelerationEnabled = false

        if (AppUtils.isDefaultLocaleRtl) {
            // Builds a reversed copy, so the caller's list keeps its order.
            val copyList = arrayListOf<Int>()
            for (value in values.size - 1 downTo 0) {
                copyList.add(values[value])
            }
            plotPrecipSeries(chart, copyList, circleColor, icon, icon2)
        } else {
            plotPrecipSeries(chart, values, circleColor, icon, icon2)
        }

        chart.legend.isEnabled = false

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.textColor = Color.TRANSPARENT
        xAxis.isEnabled = false
    }

    /**
     * Each value becomes an entry with its list index as x, so the x range is 0 to size - 1.
     */
    fun plotTempSeries(chart: LineChart, values: List<Int>) {
        val yAxis = chart.axisLeft
        configureAxisRange(values, yAxis)
        yAxis.setDrawGridLines(false)
        yAxis.setDrawAxisLine(false)
        yAxis.isEnabled = false

        val rightYAxis = chart.axisRight
        rightYAxis.isEnabled = false

        val entries = arrayListOf<Entry>()
        for (j in values.indices) {
            entries.add(Entry(j.toFloat(), values[j].toFloat()))
        }

        // On later binds only the values are replaced; color, fill and formatter from the first
        // build stay as they were.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set = chart.data.getDataSetByIndex(0) as LineDataSet
            set.setValues(entries)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val dataSet = LineDataSet(entries, "")
            dataSet.setDrawCircles(true)
            dataSet.setDrawFilled(true)
            dataSet.color = context.getColor(R.color.clr_high_temp)
            dataSet.lineWidth = 1f
            // getDimension returns pixels; dividing by density gives the density-independent size
            // that the data set's text size setter expects.
            dataSet.valueTextSize =
                (context.resources.getDimension(R.dimen.txt_size_body2) / context.resources.displayMetrics.density)
            dataSet.valueTextColor = Color.WHITE
            // Alpha is on a 0..255 scale, so the fill is mostly transparent.
            dataSet.fillAlpha = 33
            dataSet.circleRadius = 3f
            dataSet.circleHoleRadius = 2.5f
            dataSet.circleColorHole = Color.BLACK
            dataSet.setDrawCircleHole(false)
            dataSet.setCircleColor(context.getColor(R.color.clr_high_temp))
            dataSet.fillDrawable =
                AppCompatResources.getDrawable(context, R.drawable.gradient_temp)
            // The formatter labels each point with its rounded value and a degree sign.
            dataSet.valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                formatDegrees(
                    value,
                    entry,
                    dataSetIndex,
                    viewPortHandler
                )
            }
            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            val iLineDataSets = arrayListOf<ILineDataSet>()
            iLineDataSets.add(dataSet)
            val lineData = LineData(iLineDataSets)
            lineData.isHighlightEnabled = false
            chart.data = lineData
        }
        chart.invalidate()
    }

    fun plotPrecipSeries(
        chart: LineChart,
        values: ArrayList<Int>,
        circleColor: Int,
        icon: Int,
        icon2: Drawable?
    ) {
        val yAxis = chart.axisLeft
        // The range stops at 119 rather than 100, which leaves room above a 100% point for its
        // label and icon.
        yAxis.axisMaximum = 119f
        yAxis.axisMinimum = 0f
        yAxis.isEnabled = false

        val rightYAxis = chart.axisRight
        rightYAxis.isEnabled = false

        val entries = arrayListOf<Entry>()
        for (j in values.indices) {
            entries.add(Entry(j.toFloat(), values[j].toFloat()))
        }

        if (chart.data != null && chart.data.dataSetCount > 0) {
            // Update path: refreshes the values and fill alpha but keeps the first build's colors,
            // icon and fill drawable.
            val dataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            dataSet.values = entries
            dataSet.fillAlpha = 33
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val dataSet = LineDataSet(entries, "")
            dataSet.setDrawCircles(true)
            dataSet.setDrawFilled(true)

            dataSet.color = circleColor
            dataSet.lineWidth = 1f
            dataSet.valueTextSize =
                (context.resources.getDimension(R.dimen.txt_size_body2) / context.resources.displayMetrics.density)
            dataSet.valueTextColor = circleColor
            dataSet.fillAlpha = 33
            dataSet.circleRadius = 3f
            dataSet.circleHoleRadius = 2.5f
            dataSet.circleColorHole = Color.BLACK
            dataSet.setDrawCircleHole(false)
            dataSet.setCircleColor(circleColor)
            dataSet.fillColor = circleColor
            dataSet.fillDrawable = icon2

            // Labels are formatted by formatPercent, which converts the 0..100 chart value back to
            // a fraction.
            dataSet.valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                formatPercent(
                    value,
                    entry,
                    dataSetIndex,
                    viewPortHandler
                )
            }

            // The icon resource is decoded, tinted to the series color and handed with a factor of
            // 1.2 to BitmapUtils.toPrefix.
            dataSet.bitmapPrefix = BitmapUtils.toPrefix(
                BitmapUtils.tint(
                    BitmapUtils.decodeResource(context, icon),
                    circleColor
                ), 1.2
            )

            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER

            val iLineDataSets = arrayListOf<ILineDataSet>()
            iLineDataSets.add(dataSet)
            val lineData = LineData(iLineDataSets)
            lineData.isHighlightEnabled = false
            chart.data = lineData
        }

        chart.invalidate()
    }

    /**
     * Works on a sorted copy so the plotted order is untouched. For temperatures 18, 25 and 21 the
     * axis runs from 17.5 to 27. The extra 2 degrees on top leaves space for the value labels
     * above the highest point. An empty list leaves the axis range unchanged.
     */
    fun configureAxisRange(temperatures: List<Int>, yAxis: YAxis) {
        val sortedTemps = ArrayList(temperatures)
        sortedTemps.sort()
        if (sortedTemps.isNotEmpty()) {
            yAxis.axisMaximum = (sortedTemps[sortedTemps.size - 1] + 2).toFloat()
            yAxis.axisMinimum = (sortedTemps[0] - 0.5).toFloat()
        }
    }

    companion object {
        /**
         * The extra parameters only match the IValueFormatter shape and are ignored. If formatting
         * throws, the stack trace is printed and the point's label is an empty string.
         */
        fun formatPercent(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            try {
                return UnitSettings.formatPercent((value / 100).toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Rounds the value and appends a degree sign with no unit letter. The same empty-string
         * fallback applies when formatting throws.
         */
        fun formatDegrees(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            try {
                return MathUtils.roundToInt(value).toString() + "\u00b0"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
