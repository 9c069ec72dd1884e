// Stand-in for MPAndroidChart v3's LineDataSet, which no registry here serves: the points of one line, its label and colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> mValues;
    private final String mLabel;
    // MPAndroidChart 的默认颜色
    private int mColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mValues == null ? 0 : mValues.size();
    }

    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }
}
