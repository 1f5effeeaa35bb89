// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider (library not served): a chart with axes and data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

public interface BarLineScatterCandleBubbleDataProvider {
    ChartData<?> getData();
}
