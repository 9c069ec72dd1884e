// Stand-in for MPAndroidChart v3's YAxis, which no registry here serves: the vertical axis, labelled on the left.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
