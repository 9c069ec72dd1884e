// Stand-in for MPAndroidChart v3's IAxisValueFormatter, which no registry here serves: the text of an axis value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
