/*
 * Fills a LineChart with one red line. The data set gets the label, the chart gets the title as
 * its description, the x axis maps each integer x back to a string label, and the left axis shows
 * values with two decimals followed by the unit.
 */
package com.belbenor.utils;

import android.content.Context;

import com.belbenor.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;
import java.util.Locale;

/**
 * 折线图工具
 */
public class ChartUtil {

    /**
     * 显示折线图：xLabels 的下标即 Entry 的 x，title 为图表描述，label 为曲线名称，unit 为纵轴单位
     */
    public static void showChart(Context context, LineChart lineChart, final List<String> xLabels, List<Entry> yValues,
                                 String title, String label, final String unit) {
        LineDataSet dataSet = new LineDataSet(yValues, label);
        dataSet.setColor(context.getResources().getColor(R.color.red));
        lineChart.getDescription().setText(title);
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x is truncated to an index, and any index outside the label list shows as empty
                // text. Example: with labels ["a","b","c"], a value of 2.0 shows "c" and 3.0 shows
                // "".
                int i = (int) value;
                return i >= 0 && i < xLabels.size() ? xLabels.get(i) : "";
            }
        });
        lineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Example: 12.5 with the unit "元" shows "12.50元".
                return String.format(Locale.CHINA, "%.2f", value) + unit;
            }
        });
        lineChart.setData(new LineData(dataSet));
    }
}
