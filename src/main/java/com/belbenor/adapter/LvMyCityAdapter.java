/*
 * Supplies rows for a list of CityBeann records. Each row shows one of two groups inside the same
 * row view, chosen by the flag given at construction. getView reuses a recycled row through the
 * ViewHolder kept in its tag, then makes one group visible and fills it from the record at that
 * position. Flag 0 shows area and price, and flag 1 shows the sale group with buyer name, avatar,
 * prices and a relative time.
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
import com.belbenor.bean.CityBeann;
import com.belbenor.utils.DateUtil;

import java.util.List;

public class LvMyCityAdapter extends BaseAdapter {
    private static final String TAG
            = LvMyCityAdapter.class.getSimpleName();
    Context mContext;

    /**
     * Raw list whose elements must be CityBeann, because getView casts each one. Its size is the
     * row count.
     */
    List mMyCityList;
    /**
     * 0 selects the rlt_own_city group and 1 the rlt_sell_city group. The switch in getView has
     * cases only for these two values.
     */
    int mFlag;

    public LvMyCityAdapter(Context context, List myCityList, int flag) {
        mContext = context;
        mMyCityList = myCityList;
        mFlag = flag;
    }

    @Override
    public int getCount() {
        return mMyCityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityBeann cityBeann = (CityBeann) mMyCityList.get(position);

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag. Otherwise the tag already holds the holder bound to that row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate
                    (R.layout.item_lv_city_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (mFlag){
            case 0:
                // Both groups live in one layout, so each case sets the visibility of both.
                holder.rlt_own_city.setVisibility(View.VISIBLE);
                holder.rlt_sell_city.setVisibility(View.GONE);
                // city and area are joined with no separator, for example city "A" and area "B"
                // show as "AB".
                holder.tv_area.setText(cityBeann.city+cityBeann.area);
                holder.tv_money.setText("￥"+cityBeann.sendpaypice);
                break;
            case 1:
                holder.rlt_own_city.setVisibility(View.GONE);
                holder.rlt_sell_city.setVisibility(View.VISIBLE);
                //出售记录
                holder.tv_sell_area.setText(cityBeann.city+cityBeann.area);
                holder.tv_buy_price.setText("￥"+cityBeann.sendpaypice);
                holder.tv_make_money.setText("￥"+cityBeann.Fencheng2);
                // uptime goes through the same toDate and getSpeakDuration pair that the comment
                // list uses for its times.
                holder.tv_sell_time.setText(DateUtil.getSpeakDuration(DateUtil.toDate(cityBeann.uptime)));
                holder.tv_buyer.setText(cityBeann.nickname);
                // Glide shows the logo while the buyer avatar loads and again if loading fails.
                Glide.with(mContext).load(cityBeann.headimgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(holder.iv_img);
                break;
        }

        return convertView;
    }

    class  ViewHolder{
        @BindView(R.id.rlt_own_city)
        RelativeLayout rlt_own_city;
        @BindView(R.id.tv_area)
        TextView tv_area;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.rlt_sell_city)
        RelativeLayout rlt_sell_city;
        @BindView(R.id.tv_sell_area)
        TextView tv_sell_area;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_buyer)
        TextView tv_buyer;
        @BindView(R.id.tv_sell_time)
        TextView tv_sell_time;
        @BindView(R.id.tv_buy_price)
        TextView tv_buy_price;
        @BindView(R.id.tv_make_money)
        TextView tv_make_money;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
