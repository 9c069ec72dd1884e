/*
 * A vertical button with an icon above a title. It swaps between a selected and an unselected
 * drawable, and on click it asks MainActivity to show the fragment at its index. The button's
 * context must be MainActivity, because the click handler casts getContext() to that type.
 */
package com.belbenor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenor.activity.MainActivity;

/**
 * 首页底部的Tab按钮，点击后切换首页显示的Fragment
 */
public class NativeTabButton extends LinearLayout implements View.OnClickListener {
    private ImageView mImage;
    private TextView mTitle;
    private Drawable mSelectedImage;
    private Drawable mUnselectedImage;
    private int mIndex;

    public NativeTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mTitle = new TextView(context);
        addView(mImage);
        addView(mTitle);
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setSelectedImage(Drawable drawable) {
        mSelectedImage = drawable;
    }

    /**
     * The drawable is also shown at once, so a button starts out unselected without any call to
     * setSelectedButton.
     */
    public void setUnselectedImage(Drawable drawable) {
        mUnselectedImage = drawable;
        mImage.setImageDrawable(drawable);
    }

    public void setSelectedButton(boolean selected) {
        // Set both drawables before calling this; a drawable that was never set passes null, which
        // leaves no icon.
        mImage.setImageDrawable(selected ? mSelectedImage : mUnselectedImage);
        mTitle.setSelected(selected);
    }

    /**
     * mIndex is 0 until setIndex is called, so an unindexed button shows the first fragment.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) getContext()).setFragmentShow(mIndex);
    }
}
