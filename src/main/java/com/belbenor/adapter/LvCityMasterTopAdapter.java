/*
 * Feeds a ranking ListView with CityMasterTopBean rows, marking the first three positions with
 * rank images and later positions with their one-based rank number. getView reuses a recycled row
 * and its tagged ViewHolder when offered, otherwise inflates and binds a new one. The rank badge
 * is reset on every bind so a recycled row never keeps an earlier position's image or number.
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
import com.belbenor.bean.CityMasterTopBean;
import com.belbenor.utils.GlideRoundTransform;

import java.util.List;

public class LvCityMasterTopAdapter extends BaseAdapter {
    private static final String TAG = LvCityMasterTopAdapter.class.getSimpleName();

    /**
     * Raw list held by reference; getView casts each element to CityMasterTopBean.
     */
    List mLvCityMasterTopList;
    Context mContext;

    public LvCityMasterTopAdapter(Context context, List cityMasterTopList) {
        this.mContext = context;
        this.mLvCityMasterTopList = cityMasterTopList;
    }

    @Override
    public int getCount() {
        return mLvCityMasterTopList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLvCityMasterTopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        CityMasterTopBean bean = (CityMasterTopBean) mLvCityMasterTopList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_city_master_top, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // resId stays 0 for position 3 and beyond, which removes any background; positions 0, 1
        // and 2 get the first, second and third rank images.
        int resId = 0;
        switch (position) {
            case 0:
                resId = R.mipmap.lord_img_ranking1;
                break;
            case 1:
                resId = R.mipmap.lord_img_ranking2;
                break;
            case 2:
                resId = R.mipmap.lord_img_ranking3;
                break;
        }
        viewHolder.tv_top.setBackgroundResource(resId);
        // Text is cleared because a recycled row may still show a number from a lower position.
        viewHolder.tv_top.setText("");
        if (position > 2) {
            viewHolder.tv_top.setBackgroundResource(0);
            // Addition runs left to right, so position 3 gives 3 + 1 = 4 and then "4", not "31".
            viewHolder.tv_top.setText(position + 1 + "");
        }

        // City and area are joined with no separator; a null part is printed as "null".
        viewHolder.tv_location.setText(bean.city + bean.area);
        viewHolder.tv_name.setText("城主-" + bean.nickname);
        viewHolder.tv_price.setText(bean.sendpaypice);

        // Loads the rounded avatar, falling back to the logo while loading and on error.
        Glide.with(mContext)
                .load(bean.headimgurl)
                .bitmapTransform(new GlideRoundTransform(mContext))
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(viewHolder.iv_header);
        return convertView;
    }

    /**
     * Caches the row views; the generated binding class fills and clears these fields.
     */
    class ViewHolder {
        @BindView(R.id.tv_top)
        TextView tv_top;
        @BindView(R.id.tv_location)
        TextView tv_location;
        @BindView(R.id.iv_header)
        ImageView iv_header;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
