// Stand-in for MPAndroidChart's Description (library not served): the chart's corner text, which every caller turns off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
