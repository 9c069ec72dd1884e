/*
 * Shows a grid of BitBean images, using the item's bitmap when it has one and its default drawable
 * otherwise. The single ImageView of each cell is found once and cached in a ViewHolder stored in
 * the cell's tag, so recycled cells skip the lookup.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbenor.R;
import com.belbenor.bean.BitBean;

import java.util.ArrayList;
import java.util.List;

public class UploadImagesGridViewAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The empty list is replaced by the constructor's argument; elements must be BitBean.
     */
    List mBits = new ArrayList();

    public UploadImagesGridViewAdapter(Context context, List bits) {
        mContext = context;
        mBits = bits;
    }

    @Override
    public int getCount() {
        return mBits.size();
    }


    @Override
    public Object getItem(int i) {
        return mBits.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // Static View.inflate reached through LinearLayout; it inflates the cell with no
            // parent.
            view = LinearLayout.inflate(mContext, R.layout.item_upload_images, null);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.iv_upload_image);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        BitBean bitBean = (BitBean) mBits.get(i);

        // Without a bitmap, show the item's default drawable
        if (bitBean.bmp ==null  ) {
            holder.image.setImageResource(bitBean.defaultImageRes);
        }else {
            holder.image.setImageBitmap(bitBean.bmp);
        }

        return view;
    }

    class ViewHolder {
        /**
         * The cell's only cached view, set once when the cell is inflated.
         */
        public ImageView image;
    }
}
