/*
 * Returns the ChartData a chart data provider reports through getData, adding no checks; a null
 * chart throws NullPointerException.
 */
package app.chart;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

public final class ChartDataHelper {

	public static ChartData extractData(BarLineScatterCandleBubbleDataProvider chart) {
		return chart.getData();
	}

}
