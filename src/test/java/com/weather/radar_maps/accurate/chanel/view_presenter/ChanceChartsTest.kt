/*
 * Checks that HourlyChartPresenter and DailyChartsPresenter put precipitation chances into the
 * second and third of their three LineCharts with percent labels. Both presenters read one parsed
 * forecast of two hours and two days: the first rainy at 0.4, the second snowy at 0.7. Each
 * presenter binds its list once, and the test then reads the first data set of each chart.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import alvirix.module.common.CommApplication
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.daily_info.DailyChartsPresenter
import com.weather.radar_maps.accurate.chanel.view_presenter.hourly_info.HourlyChartPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The hourly and daily screens chart the chance of rain and of snow, each hour or day in one of the two charts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class ChanceChartsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The hours are 3600 s apart and the days 86400 s apart. The !! fails the test if parsing
     * returns null.
     */
    private val weather = WeatherUtils.parseJsonData(
        """{"offset":"0","hourly":{"data":[
            {"time":1700000000,"temperature":60,"precipProbability":0.4,"precipType":"rain"},
            {"time":1700003600,"temperature":30,"precipProbability":0.7,"precipType":"snow"}]},
          "daily":{"data":[
            {"time":1700000000,"temperatureMax":60,"temperatureMin":50,"precipProbability":0.4,"precipType":"rain"},
            {"time":1700086400,"temperatureMax":30,"temperatureMin":20,"precipProbability":0.7,"precipType":"snow"}]}}"""
    )!!

    /** The first point's value and its label. */
    private fun firstPoint(chart: LineChart): Pair<Float, String> {
        // Takes the first entry of the first data set and formats its y with the set's own
        // formatter, the way the chart labels it.
        val set = chart.data.getDataSetByIndex(0) as LineDataSet
        val y = set.getEntryForIndex(0).y
        return y to set.valueFormatter.getFormattedValue(y, set.getEntryForIndex(0), 0, null)
    }

    @Test
    fun chanceLabelsArePercentagesOfTheirOwnKind() {
        val hourly = List(3) { LineChart(context) }
        HourlyChartPresenter(context, hourly[0], hourly[1], hourly[2]).bindHourlyData(weather.hourly!!.data!!)
        val daily = List(3) { LineChart(context) }
        DailyChartsPresenter(context, daily[0], daily[1], daily[2], FrameLayout(context), true).bindDays(weather.daily!!.data!!)

        // Both screens have the same expectations: both chance charts visible, and 0.4 charted as
        // 40 with the label 40%.
        for (charts in listOf(hourly, daily)) {
            assertEquals(View.VISIBLE, charts[1].visibility)
            assertEquals(View.VISIBLE, charts[2].visibility)
            assertEquals(40f to "40%", firstPoint(charts[1]))
            // The snow chart holds the rain hour below its range and labels the snow hour.
            val snow = charts[2].data.getDataSetByIndex(0) as LineDataSet
            // Entry 1 is the snow hour or day: 0.7 becomes 70 and formats as 70%.
            assertEquals(70f, snow.getEntryForIndex(1).y)
            assertEquals("70%", snow.valueFormatter.getFormattedValue(70f, snow.getEntryForIndex(1), 0, null))
        }
    }
}
