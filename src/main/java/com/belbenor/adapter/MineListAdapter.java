/*
 * Lists SystemBean entries in two row styles that share one item layout. An entry whose btntxt
 * contains a fixed marker string shows only that text, and any other entry shows an icon loaded
 * from imgurl beside its text. Rows are recycled through a ViewHolder kept in the tag.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.bean.SystemBean;

import java.util.List;

public class MineListAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Raw list; each element must be a SystemBean.
     */
    List mMineList;
    private static final String TAG = "MineListAdapter";

    public MineListAdapter(Context context, List mineList) {
        this.mContext = context;
        this.mMineList = mineList;
    }

    @Override
    public int getCount() {
        return mMineList.size();
    }

    @Override
    public Object getItem(int i) {
        return mMineList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        SystemBean systemBean = (SystemBean) mMineList.get(i);
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_mine, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set both visibilities because a recycled row may come from the other
        // style. btntxt must not be null, or contains throws.
        if (systemBean.btntxt.contains("工作日")) {
            viewHolder.item_1.setVisibility(View.GONE);
            viewHolder.item_2.setVisibility(View.VISIBLE);
            viewHolder.item_2.setText(systemBean.btntxt);
        } else {
            viewHolder.item_1.setVisibility(View.VISIBLE);
            viewHolder.item_2.setVisibility(View.GONE);
            viewHolder.tv_mine.setText(systemBean.btntxt);
            // The icon is loaded only for this style; text-only rows leave iv_mine unchanged but
            // hidden. The logo covers both loading and failure.
            Glide.with(mContext).load(systemBean.imgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(viewHolder.iv_mine);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.item_1)
        RelativeLayout item_1;
        @BindView(R.id.item_2)
        TextView item_2;
        @BindView(R.id.iv_mine)
        ImageView iv_mine;
        @BindView(R.id.tv_mine)
        TextView tv_mine;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
