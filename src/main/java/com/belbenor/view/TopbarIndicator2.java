/*
 * Takes on all of TopbarIndicator's behaviour and adds only two constructors that pass straight
 * through.
 */
package com.belbenor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的红包顶部栏的标签指示器，与TopbarIndicator相同
 */
public class TopbarIndicator2 extends TopbarIndicator {

    public TopbarIndicator2(Context context) {
        super(context);
    }

    public TopbarIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
