// Stand-in for MPAndroidChart v3's AxisBase, which no registry here serves: an axis and how its values are written.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private IAxisValueFormatter mValueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** 没有设置时按两位小数写 */
    public IAxisValueFormatter getValueFormatter() {
        // MPAndroidChart instead takes the decimals from the axis range.
        if (mValueFormatter == null) {
            return new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return String.format(java.util.Locale.CHINA, "%.2f", value);
                }
            };
        }
        return mValueFormatter;
    }
}
