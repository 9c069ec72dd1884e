/*
 * A TextView that counts up from zero to the number in its text. dance() parses the current text
 * and animates a float from 0 to that value over mDuration milliseconds, showing each step through
 * mFormat. When the animation ends, it puts the exact original string back.
 */
package com.belbenor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 跳动的数字：先 setText 数值，再 dance()，数字在 duration 毫秒内从 0 涨到这个值，
 * 跳动时按 format 显示，停下后显示原来的文字
 */
public class DancingNumberVieww extends TextView {
    private int mDuration = 1000;
    private String mFormat = "%.2f";
    private ValueAnimator mAnimator;

    public DancingNumberVieww(Context context) {
        super(context);
    }

    public DancingNumberVieww(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public void dance() {
        final String text = getText().toString();
        // The text must parse as a float, otherwise parseFloat throws NumberFormatException before
        // any animation starts.
        float number = Float.parseFloat(text);
        // 上一次还没跳完就停下，它会先显示自己的值，下面再从 0 跳
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, number);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With the default "%.2f", a text of "12.5" shows 6.25 halfway through; the format
                // must accept a single float argument.
                setText(String.format(Locale.CHINA, mFormat, animation.getAnimatedValue()));
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The original string is restored, so "12.5" ends as "12.5" and not as the
                // formatted "12.50".
                setText(text);
            }
        });
        mAnimator.start();
    }
}
