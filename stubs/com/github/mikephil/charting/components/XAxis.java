// Stand-in for MPAndroidChart v3's XAxis, which no registry here serves: the horizontal axis, labelled under the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
