/*
 * Pager adapter over a fixed list of PhotoView pages that the caller builds. A page is added to
 * the container when the pager asks for it and removed when the pager destroys it, and the view
 * itself serves as the page key.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.bluemobi.dylan.photoview.library.PhotoView;

import java.util.ArrayList;

/**
 * 全屏看图的翻页，每页一个 PhotoView
 */
public class ImageAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<PhotoView> mViews;

    public ImageAdapter(Context context, ArrayList<PhotoView> views) {
        mContext = context;
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This test matches because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each PhotoView is one instance, added and removed again as the user pages. destroyItem
        // must remove it before it can be added here a second time.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
