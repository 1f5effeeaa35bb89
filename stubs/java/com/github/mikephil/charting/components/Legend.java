// Stand-in for MPAndroidChart's Legend (library not served): every caller turns it off, so it keeps only the switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
