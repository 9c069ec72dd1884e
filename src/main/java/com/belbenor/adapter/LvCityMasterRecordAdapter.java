/*
 * Feeds a ListView with CityMasterRecordBean rows, each shown either as a buy layout or a sell
 * layout depending on the bean's IsMaiChu flag. getView inflates a row only when no recycled view
 * is offered; the ButterKnife-bound ViewHolder is stored as the view's tag and read back on reuse.
 * Because recycled rows keep whatever the previous item set, every bind sets the visibility of
 * both layouts and refills the text and avatar of the visible one.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.bean.CityMasterRecordBean;
import com.belbenor.utils.DateUtil;
import com.belbenor.utils.GlideRoundTransform;

import java.util.List;

public class LvCityMasterRecordAdapter extends BaseAdapter {
    private static final String TAG = LvCityMasterRecordAdapter.class.getSimpleName();

    /**
     * Raw list kept by reference, so the caller's later edits show through getCount; getView casts
     * each element to CityMasterRecordBean and throws ClassCastException for anything else.
     */
    List mCityMasterRecordList;
    Context mContext;

    public LvCityMasterRecordAdapter(Context context, List cityMasterRecordList) {
        this.mContext = context;
        this.mCityMasterRecordList = cityMasterRecordList;
    }

    @Override
    public int getCount() {
        return mCityMasterRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCityMasterRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        CityMasterRecordBean bean = (CityMasterRecordBean) mCityMasterRecordList.get(position);

        // Only a new row is inflated and bound; a recycled row must already carry the ViewHolder
        // set as its tag below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_city_master_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Comparing with the literal first avoids a NullPointerException; a null or any value
        // other than "0" takes the sell branch.
        if ("0".equals(bean.IsMaiChu)) {//买入
            // Both visibilities are set because a recycled row may have last shown the other
            // layout.
            viewHolder.llt_buy.setVisibility(View.VISIBLE);
            viewHolder.llt_sell.setVisibility(View.GONE);

            // createtime is parsed by toDate and then rendered by getSpeakDuration as a relative
            // time.
            viewHolder.tv_time_buy.setText(DateUtil.getSpeakDuration(DateUtil.toDate(bean.createtime)));
            viewHolder.tv_current_master_buy.setText(bean.nickname);
            viewHolder.tv_buy_price_buy.setText(bean.sendpaypice);

            // Glide loads the avatar with a rounded transform, showing the logo while loading and
            // if loading fails; a new into on a reused ImageView replaces the request left from
            // its previous item.
            Glide.with(mContext)
                    .load(bean.headimgurl)
                    .bitmapTransform(new GlideRoundTransform(mContext))
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .into(viewHolder.iv_header_buy);
        } else {
            viewHolder.llt_sell.setVisibility(View.VISIBLE);
            viewHolder.llt_buy.setVisibility(View.GONE);

            viewHolder.tv_time_sell.setText(DateUtil.getSpeakDuration(DateUtil.toDate(bean.createtime)));
            viewHolder.tv_name_sell.setText(bean.nickname);
            // Builds the earnings text, e.g. Fencheng2 "12.5" gives "赚了12.5元"; a null Fencheng2
            // would print "null".
            viewHolder.tv_make_money_sell.setText("赚了" + bean.Fencheng2 + "元");
            viewHolder.tv_buy_price_sell.setText(bean.sendpaypice);

            Glide.with(mContext)
                    .load(bean.headimgurl)
                    .bitmapTransform(new GlideRoundTransform(mContext))
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .into(viewHolder.iv_header_sell);
        }

        return convertView;
    }

    /**
     * Holds the row's views so getView avoids repeated lookups; fields are filled by the generated
     * binding class.
     */
    class ViewHolder {
        @BindView(R.id.llt_buy)
        LinearLayout llt_buy;
        @BindView(R.id.tv_time_buy)
        TextView tv_time_buy;
        @BindView(R.id.iv_header_buy)
        ImageView iv_header_buy;
        @BindView(R.id.tv_name_buy)
        TextView tv_name_buy;
        @BindView(R.id.tv_current_master_buy)
        TextView tv_current_master_buy;
        @BindView(R.id.tv_buy_price_buy)
        TextView tv_buy_price_buy;
        @BindView(R.id.llt_sell)
        LinearLayout llt_sell;
        @BindView(R.id.tv_time_sell)
        TextView tv_time_sell;
        @BindView(R.id.iv_header_sell)
        ImageView iv_header_sell;
        @BindView(R.id.tv_name_sell)
        TextView tv_name_sell;
        @BindView(R.id.tv_make_money_sell)
        TextView tv_make_money_sell;
        @BindView(R.id.tv_buy_price_sell)
        TextView tv_buy_price_sell;


        /**
         * Binds the annotated fields against the inflated row; the layout must contain every id or
         * this throws.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
