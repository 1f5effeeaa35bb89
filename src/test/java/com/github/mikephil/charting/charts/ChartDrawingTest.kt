package com.github.mikephil.charting.charts

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The charts of the hourly, daily and sheet screens draw their data, set up the way those screens do it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartDrawingTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun render(chart: View, width: Int = 400, height: Int = 200): Bitmap {
        chart.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        chart.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)
        chart.draw(Canvas(bitmap))
        return bitmap
    }

    /** Topmost row in the column x that has the colour, or -1. */
    private fun topOf(bitmap: Bitmap, x: Int, color: Int) = (0 until bitmap.height).firstOrNull { bitmap.getPixel(x, it) == color } ?: -1

    @Test
    fun lineChartDrawsItsPointsWhereTheValuesAre() {
        val chart = LineChart(context)
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.minOffset = 0f
        chart.xAxis.isEnabled = false
        chart.axisLeft.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = 10f
        val set = LineDataSet(listOf(Entry(0f, 2f), Entry(1f, 9f), Entry(2f, 2f)), "")
        set.color = Color.RED
        set.lineWidth = 3f
        set.setDrawCircles(false)
        set.setDrawValues(false)
        set.setDrawFilled(true)
        set.fillColor = Color.BLUE
        set.fillAlpha = 255
        chart.data = LineData(listOf<ILineDataSet>(set))

        val bitmap = render(chart)
        val peak = topOf(bitmap, 200, Color.RED)
        val side = topOf(bitmap, 5, Color.RED)
        assertTrue("peak at $peak", peak in 10..30)     // 9 of 10 on a 200 px high chart
        assertTrue("side at $side", side in 150..170)   // 2 of 10
        assertEquals(Color.BLUE, bitmap.getPixel(200, 190)) // the fill below the line
        assertEquals(Color.BLACK, bitmap.getPixel(20, 100)) // nothing above it
    }

    @Test
    fun combinedChartDrawsEachBarInItsColourAndTheLineOnTheRightAxis() {
        val chart = CombinedChart(context)
        chart.minOffset = 0f
        chart.axisLeft.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.textColor = Color.WHITE
        chart.xAxis.textSize = 14f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.granularity = 1f
        chart.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> if (value.toInt() == 1) "MMMMM" else "" }
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = 4f
        chart.axisRight.axisMinimum = 0f
        chart.axisRight.axisMaximum = 1f
        val bars = BarDataSet(listOf(BarEntry(0f, 4f, null), BarEntry(1f, 2f, null), BarEntry(2f, 0f, null)), "")
        bars.colors = listOf(Color.GREEN, Color.YELLOW)
        bars.setDrawValues(false)
        val line = LineDataSet(listOf(Entry(0f, 0.5f, null), Entry(2f, 0.5f, null)), "")
        line.axisDependency = YAxis.AxisDependency.RIGHT
        line.color = Color.RED
        line.lineWidth = 2f
        line.setDrawCircles(false)
        line.setDrawValues(false)
        val data = CombinedData()
        data.setData(BarData(listOf<IBarDataSet>(bars)))
        data.setData(LineData(listOf<ILineDataSet>(line)))
        chart.data = data

        val bitmap = render(chart, 300, 200)
        val bottom = (0 until 200).last { bitmap.getPixel(50, it) == Color.GREEN } // the content's bottom edge
        assertTrue("content ends at $bottom", bottom in 160..190)              // room for one row of x labels
        val labelled = { xs: IntRange -> xs.any { x -> (bottom + 2 until 200).any { bitmap.getPixel(x, it) != Color.BLACK } } }
        assertTrue(labelled(110..190))                                  // the label under the second bar
        assertTrue(!labelled(0..99))                                    // and none under the first
        assertEquals(Color.GREEN, bitmap.getPixel(50, 2))               // full-height first bar
        assertEquals(Color.YELLOW, bitmap.getPixel(150, bottom / 2 + 10)) // half-height second bar in the next colour
        assertEquals(Color.BLACK, bitmap.getPixel(150, bottom / 2 - 10))
        assertEquals(Color.BLACK, bitmap.getPixel(255, bottom - 5))     // the zero bar draws nothing
        val lineY = topOf(bitmap, 250, Color.RED)
        assertTrue("line at $lineY of $bottom", Math.abs(lineY - bottom / 2) <= 3) // 0.5 on the 0..1 right axis
    }
}
