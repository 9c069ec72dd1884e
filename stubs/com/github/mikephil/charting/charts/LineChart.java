// Stand-in for MPAndroidChart v3's LineChart, which no registry here serves: draws each data set as a line over labelled axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Extends a plain View with no touch handling, so there is no pinch zoom, drag or tap
 * highlighting, which the library's chart gives by default.
 */
public class LineChart extends View {
    // 纵轴分几格
    private static final int Y_STEPS = 4;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final Description mDescription = new Description();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * mDensity);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(1);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /**
     * Only this left axis exists and is drawn; the library also draws a right axis unless it is
     * disabled.
     */
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public Description getDescription() {
        return mDescription;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (minX > maxX) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        // 只有一个值时上下各留一点
        if (maxY == minY) {
            float pad = Math.max(Math.abs(maxY) * 0.1f, 1f);
            minY -= pad;
            maxY += pad;
        }
        float gap = 6 * mDensity;
        float lineHeight = mTextPaint.getTextSize() + gap;
        float left = 0;
        // Labels split the data's exact minimum to maximum into four equal steps; the library
        // instead rounds to even intervals and by default adds ten percent space above and below.
        for (int i = 0; i <= Y_STEPS; i++) {
            left = Math.max(left, mTextPaint.measureText(yLabel(minY + (maxY - minY) * i / Y_STEPS)));
        }
        left += 2 * gap;
        // 右边留出最后一个横轴文字的一半
        String lastLabel = mXAxis.getValueFormatter().getFormattedValue((int) Math.floor(maxX), mXAxis);
        float right = getWidth() - Math.max(2 * gap, mTextPaint.measureText(lastLabel) / 2 + gap);
        float top = lineHeight;
        // 底下两行：横轴文字，图例和描述
        float bottom = getHeight() - 2 * lineHeight;

        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= Y_STEPS; i++) {
            float value = minY + (maxY - minY) * i / Y_STEPS;
            float y = bottom - (bottom - top) * i / Y_STEPS;
            canvas.drawLine(left, y, right, y, mGridPaint);
            canvas.drawText(yLabel(value), left - gap, y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Labels every whole x value under the plot, while the library by default puts x labels
        // above the chart and thins them to a label count.
        for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(x, mXAxis);
            canvas.drawText(label, px(x, minX, maxX, left, right), bottom + lineHeight, mTextPaint);
        }

        float legendX = left;
        mLinePaint.setStrokeWidth(2 * mDensity);
        for (LineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), minX, maxX, left, right);
                float y = bottom - (bottom - top) * (e.getY() - minY) / (maxY - minY);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, mLinePaint);
            mLinePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX(), minX, maxX, left, right),
                        bottom - (bottom - top) * (e.getY() - minY) / (maxY - minY), 3 * mDensity, mLinePaint);
            }
            // 图例：色块加名称
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                float size = mTextPaint.getTextSize();
                float baseline = getHeight() - gap;
                canvas.drawRect(legendX, baseline - size, legendX + size, baseline, mLinePaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), legendX + size + gap, baseline, mTextPaint);
                legendX += size + 3 * gap + mTextPaint.measureText(set.getLabel());
            }
        }
        // Description starts empty in this stub, so nothing shows until text is set; the library
        // shows its own default description text until it is replaced or disabled.
        if (mDescription.getText() != null && mDescription.getText().length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), right, getHeight() - gap, mTextPaint);
        }
    }

    private String yLabel(float value) {
        return mAxisLeft.getValueFormatter().getFormattedValue(value, mAxisLeft);
    }

    // 横轴值对应的横坐标，只有一个点时画在中间
    private static float px(float x, float minX, float maxX, float left, float right) {
        if (maxX == minX) {
            return (left + right) / 2;
        }
        return left + (right - left) * (x - minX) / (maxX - minX);
    }
}
