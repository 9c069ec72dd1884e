// Stand-in for SmartRefreshLayout 1.0.x, which no registry here serves: pull down to refresh, pull up at the end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows no header or footer: while pulling, refreshing or loading, only the children slide by
 * translationY, leaving an empty gap where the library draws its header or footer.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    // 拉过这个距离(内容移动的距离)松手才刷新/加载
    private final float mThreshold;
    private float mDownX;
    private float mDownY;
    // 1 下拉刷新, -1 上拉加载, 0 没有拖动
    private int mDragDir;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    // 设置了监听就能上拉加载
    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            moveTo(0, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            moveTo(0, true);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == 0) {
                    mDragDir = startDrag(ev.getY() - mDownY);
                }
                return mDragDir != 0;
            default:
                mDragDir = 0;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDragDir == 0) {
                    mDragDir = startDrag(dy);
                }
                if (mDragDir != 0) {
                    // 阻尼:内容只跟手指走一半
                    moveTo(mDragDir > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDir != 0) {
                    release();
                }
                mDragDir = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // 顶部不能再往上滚时下拉、底部不能再往下滚时上拉,才算拖动
    private int startDrag(float dy) {
        if (mRefreshing || mLoading || Math.abs(dy) <= mTouchSlop) {
            return 0;
        }
        if (dy > 0 && mRefreshListener != null && !canScroll(this, mDownX, mDownY, -1)) {
            return 1;
        }
        if (dy < 0 && mLoadmoreListener != null && !canScroll(this, mDownX, mDownY, 1)) {
            return -1;
        }
        return 0;
    }

    private void release() {
        if (mDragDir > 0 && mOffset >= mThreshold) {
            mRefreshing = true;
            moveTo(mThreshold, true);
            mRefreshListener.onRefresh(this);
        } else if (mDragDir < 0 && -mOffset >= mThreshold) {
            mLoading = true;
            moveTo(-mThreshold, true);
            mLoadmoreListener.onLoadmore(this);
        } else {
            moveTo(0, true);
        }
    }

    // 手指下的任何一层还能往 direction 方向滚动
    private static boolean canScroll(ViewGroup parent, float x, float y, int direction) {
        float px = x + parent.getScrollX();
        float py = y + parent.getScrollY();
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE || px < child.getLeft() || px >= child.getRight()
                    || py < child.getTop() || py >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup
                    && canScroll((ViewGroup) child, px - child.getLeft(), py - child.getTop(), direction)) {
                return true;
            }
        }
        return false;
    }

    private void moveTo(float offset, boolean animate) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (animate) {
                child.animate().translationY(offset).setDuration(250);
            } else {
                child.animate().cancel();
                child.setTranslationY(offset);
            }
        }
    }
}
