/*
 * Grid adapter that shows each image URL as a square cell loaded through Glide. The cell side is
 * worked out once in the constructor from the screen width and the image count, and every cell
 * view created in getView takes that size.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.utils.StringUtil;

import java.util.List;

/**
 * 广播红包的图片九宫格：1 张一列、2 张两列、更多三列，格子为正方形，
 * 宽度为屏宽减去左右各 15dp 和 5dp 的间距后均分
 */
public class GuangboImagesAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mImageList;
    private int mSize;

    public GuangboImagesAdapter(Context context, List<String> imageList, int screenWidth) {
        mContext = context;
        mImageList = imageList;
        // The column count is the image count clamped to 1..3, so an empty list still counts as
        // one column and the division below never divides by zero.
        int columns = Math.min(Math.max(imageList.size(), 1), 3);
        // Example at density 2 with a 1080px screen and 5 images: 3 columns, so (1080 - 60 - 10 *
        // 2) / 3 = 333px per cell.
        mSize = (screenWidth - StringUtil.dip2px(context, 30) - StringUtil.dip2px(context, 5) * (columns - 1)) / columns;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Size and scale type are set only when a new view is made. A recycled view keeps the
            // settings it was created with.
            imageView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The logo shows while the image loads and also when the load fails.
        Glide.with(mContext).load(mImageList.get(position)).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
        return imageView;
    }
}
