/*
 * Feeds a ListView with CityMasterTradeBean rows, each showing a trade between a seller and a
 * buyer with their avatars, names and prices. getView inflates and binds a row only when no
 * recycled view is offered, keeping the ViewHolder as the view's tag for reuse. Every bind
 * rewrites all nine views, so nothing from a recycled row's previous item survives.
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
import com.belbenor.bean.CityMasterTradeBean;
import com.belbenor.utils.DateUtil;
import com.belbenor.utils.GlideRoundTransform;

import java.util.List;

public class LvCityMasterTradeAdapter extends BaseAdapter {
    private static final String TAG = LvCityMasterTradeAdapter.class.getSimpleName();

    /**
     * Raw list held by reference; each element must be a CityMasterTradeBean or the cast in
     * getView throws.
     */
    List mCityMasterTradeBeanList;
    Context mContext;

    public LvCityMasterTradeAdapter(Context context, List lvCityMasterTradeList) {
        this.mContext = context;
        this.mCityMasterTradeBeanList = lvCityMasterTradeList;
    }

    @Override
    public int getCount() {
        return mCityMasterTradeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCityMasterTradeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and are not stable across list edits.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        CityMasterTradeBean bean = (CityMasterTradeBean) mCityMasterTradeBeanList.get(position);

        // A recycled row already carries its ViewHolder as a tag; only new rows are inflated and
        // bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_city_master_trade, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // City and area are concatenated directly; a null part shows as "null".
        viewHolder.tv_trade_area.setText(bean.city + bean.area);
        // The time comes from atimestamp, is converted by toDate, then formatted as a spoken
        // duration.
        viewHolder.tv_time.setText(DateUtil.getSpeakDuration(DateUtil.toDate(bean.atimestamp)));
        // Example: Fencheng2 "30" shows "赚了30元".
        viewHolder.tv_make_money.setText("赚了" + bean.Fencheng2 + "元");
        // The seller side uses the begin fields and the buyer side the end fields; each avatar is
        // rounded with the logo as placeholder and error image.
        Glide.with(mContext)
                .load(bean.beginheadimgurl)
                .bitmapTransform(new GlideRoundTransform(mContext))
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(viewHolder.iv_header_seller);
        viewHolder.tv_seller_name.setText(bean.beginnickname);
        viewHolder.tv_seller_price.setText(bean.beginpaypice);

        // Starting a new load into the reused buyer ImageView replaces whatever request that view
        // held for its previous item.
        Glide.with(mContext)
                .load(bean.endheadimgurl)
                .bitmapTransform(new GlideRoundTransform(mContext))
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(viewHolder.iv_header_buyer);
        viewHolder.tv_buyer_name.setText(bean.endnickname);
        viewHolder.tv_buyer_price.setText(bean.endpaypice);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_trade_area)
        TextView tv_trade_area;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_header_seller)
        ImageView iv_header_seller;
        @BindView(R.id.tv_seller_name)
        TextView tv_seller_name;
        @BindView(R.id.tv_seller_price)
        TextView tv_seller_price;
        @BindView(R.id.iv_header_buyer)
        ImageView iv_header_buyer;
        @BindView(R.id.tv_buyer_name)
        TextView tv_buyer_name;
        @BindView(R.id.tv_buyer_price)
        TextView tv_buyer_price;
        @BindView(R.id.tv_make_money)
        TextView tv_make_money;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
