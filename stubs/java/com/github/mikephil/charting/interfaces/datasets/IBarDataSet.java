// Stand-in for MPAndroidChart's IBarDataSet (library not served): the type of a bar chart's data sets.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
