/*
 * A horizontal strip of equally weighted title tabs tied to a ViewPager. setTitles builds one
 * TextView per title, and a tab click moves the pager to that page. Page events recolor the titles
 * and move an underline drawn in dispatchDraw. Scroll events store mPosition and mOffset and
 * invalidate the view, so the line slides with the swipe, and every event is also forwarded to an
 * optional MyViewpagerChangeListener. The line's width comes from mVisibleTabCount, not from the
 * number of tabs.
 */
package com.belbenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 顶部栏中的标签指示器：点击标签切换ViewPager，当前标签下方画一条横线
 */
public class TopbarIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = Color.WHITE;
    /**
     * White with alpha 0xAA, about two-thirds opaque, for tabs that are not current.
     */
    private static final int COLOR_NORMAL = 0xAAFFFFFF;

    private int mVisibleTabCount = 2;
    private ViewPager mViewPager;
    private MyViewpagerChangeListener mListener;
    private Paint mPaint = new Paint();
    private int mPosition;
    private float mOffset;

    public TopbarIndicator(Context context) {
        this(context, null);
    }

    public TopbarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(COLOR_SELECTED);
    }

    public void setVisibleTabCount(int count) {
        mVisibleTabCount = count;
    }

    public void setTitles(List<String> titles) {
        // Earlier tabs are removed, so a second call replaces the tabs instead of adding to them.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            // Only the first tab starts highlighted, matching a pager on page 0; later
            // highlighting comes from onPageSelected.
            tv.setTextColor(i == 0 ? COLOR_SELECTED : COLOR_NORMAL);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            addView(tv, lp);
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
        }
        // The weight sum is at least mVisibleTabCount, so with 2 visible and one title, that
        // single tab takes half the width.
        setWeightSum(Math.max(mVisibleTabCount, titles.size()));
    }

    /**
     * The pager must not be null, and each call adds another page-change listener to it.
     */
    public void setViewpager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge and positionOffset is the fraction
                // scrolled toward the next page, for example 0 and 0.5 halfway between pages 0 and
                // 1.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every child is cast to TextView, which holds for the children that setTitles
                // adds.
                for (int i = 0; i < getChildCount(); i++) {
                    ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
                }
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setMyViewPagerChangeListener(MyViewpagerChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With a width of 720 px and two visible tabs, tabWidth is 360. At position 0 and offset
        // 0.5 the line runs from 270 to 450: half a tab wide and centred in its slot.
        float tabWidth = getWidth() / (float) mVisibleTabCount;
        float left = (mPosition + mOffset) * tabWidth + tabWidth / 4;
        // The line is 3 dp tall at the bottom edge and is drawn after the children, so it sits on
        // top of them.
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth / 2, getHeight(), mPaint);
    }

    public interface MyViewpagerChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
