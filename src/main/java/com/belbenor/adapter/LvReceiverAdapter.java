/*
 * Shows a list of ReceiverBean rows, each with an avatar, a nickname and a tip price. getView
 * reuses a recycled row by reading its ViewHolder from the view's tag, or inflates a row and
 * stores a new holder there, then fills the holder from the bean at that position. The list passed
 * to the constructor is kept as is, not copied.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.bean.ReceiverBean;

import java.util.List;

public class LvReceiverAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Raw list; every element must be a ReceiverBean, or the cast in getView throws.
     */
    List mReceiverList;
    private static final String TAG = "LvReceiverAdapter";

    public LvReceiverAdapter(Context context, List receiverList) {
        mContext = context;
        mReceiverList = receiverList;
    }

    @Override
    public int getCount() {
        return mReceiverList.size();
    }

    @Override
    public Object getItem(int i) {
        return mReceiverList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        ReceiverBean receiverBean = (ReceiverBean) mReceiverList.get(i);
        // No recycled row: inflate one, bind its holder once and keep it in the tag so later calls
        // skip the view lookups.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_receiver, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_receiver_name.setText(receiverBean.nickname);
        // The price is tipprice with a fixed suffix appended, so a tipprice of 5 shows as "5"
        // followed by that suffix.
        viewHolder.tv_receiver_price.setText(receiverBean.tipprice+"元");
        // The logo is both the placeholder and the error image, so a row shows an image while
        // loading and when the load fails.
        Glide.with(mContext).load(receiverBean.headimgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(viewHolder.iv_receiver_header);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_receiver_header)
        ImageView iv_receiver_header;
        @BindView(R.id.tv_receiver_name)
        TextView tv_receiver_name;
        @BindView(R.id.tv_receiver_price)
        TextView tv_receiver_price;
        public ViewHolder(View view) {
            // Fills the three @BindView fields from the row view; each id must exist in
            // item_lv_receiver or this throws.
            ButterKnife.bind(this, view);
        }
    }
}
