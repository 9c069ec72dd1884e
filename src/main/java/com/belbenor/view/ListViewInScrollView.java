/*
 * A ListView that measures itself at the full height of all its rows, for use inside a scrolling
 * parent.
 */
package com.belbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在可滚动的界面里的 ListView：不自己滚动，高度按内容全部展开
 */
public class ListViewInScrollView extends ListView {

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that still fits beside the two mode bits of a
        // measure spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
