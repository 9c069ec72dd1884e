/*
 * Supplies rows for a list of MyHongbaoBean records, each drawn as one of three groups that share
 * a single row layout. getView picks the group from fromtype, and for types 100 and 108 also from
 * istype. It hides the other two groups, fills the chosen group's text and images, and sets a
 * click listener on it. Every click path ends in openHongbaoInfo, which starts HongbaoInfoActivity
 * with the record's fromtype and payment_no. Rows are recycled through a ViewHolder stored in each
 * row's tag.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.bean.MyHongbaoBean;

import java.util.List;

public class LvMyHongbaoListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Raw list whose elements getView casts to MyHongbaoBean. Its size is the row count.
     */
    private List mMyHongbaoBeanList;

    public LvMyHongbaoListAdapter(Context context, List list) {
        mContext = context;
        mMyHongbaoBeanList = list;
    }

    @Override
    public int getCount() {
        return mMyHongbaoBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mMyHongbaoBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Declared final so the anonymous click listeners below can capture this position's
        // record.
        final MyHongbaoBean listBean = (MyHongbaoBean) mMyHongbaoBeanList.get(i);
        ViewHolder holder;
        // When there is no row to recycle, one is inflated and its holder is kept in the tag so
        // later calls skip the view lookups. A recycled row returns its existing holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_my_hongbao, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Example trace: fromtype 101 shows this group whatever istype is. fromtype 108 with
        // istype 1 shows the guangbo group, and 108 with istype 2 shows the zhufu group.
        if (listBean.fromtype == 101) {//101、系统红包
            // Each branch sets all three visibilities, because a recycled row may still show the
            // group from its previous record.
            holder.rlt_system_hongbao_item.setVisibility(View.VISIBLE);
            holder.rlt_guangbo_hongbao_item.setVisibility(View.GONE);
            holder.rlt_zhufu_hongbao_item.setVisibility(View.GONE);
            // The listener is replaced on every bind, so a recycled row opens the record it now
            // shows, not the one it was created for.
            holder.rlt_system_hongbao_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHongbaoInfo(listBean);
                }
            });
            holder.tv_system_hongbao_name.setText(listBean.nickname);
            holder.tv_system_hongbao_content.setText(listBean.remake);
            // Glide shows the logo while the avatar loads and again if loading fails.
            Glide.with(mContext).load(listBean.headimgurl)
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .into(holder.iv_system_hongbao_header);

        } else if (listBean.fromtype == 100 || listBean.fromtype == 108) {
            if (listBean.istype == 1) {//1、广播红包 2、祝福红包
                holder.rlt_system_hongbao_item.setVisibility(View.GONE);
                holder.rlt_guangbo_hongbao_item.setVisibility(View.VISIBLE);
                holder.rlt_zhufu_hongbao_item.setVisibility(View.GONE);
                holder.rlt_guangbo_hongbao_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openHongbaoInfo(listBean);
                    }
                });
                // Besides name and content, the guangbo group shows browsen, evaluate and fabulous
                // in its view, comment and love TextViews.
                holder.tv_guangbo_hongbao_name.setText(listBean.nickname);
                holder.tv_guangbo_hongbao_content.setText(listBean.remake);
                holder.tv_guangbo_hongbao_view.setText(listBean.browsen);
                holder.tv_guangbo_hongbao_comment.setText(listBean.evaluate);
                holder.tv_guangbo_hongbao_love.setText(listBean.fabulous);
                Glide.with(mContext).load(listBean.headimgurl)
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(holder.iv_guangbo_hongbao_header);
                // A second load fills the group's main image from imgurl, with the same logo
                // fallback.
                Glide.with(mContext).load(listBean.imgurl)
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(holder.iv_guangbo_hongbao_image);

            } else if (listBean.istype == 2) {
                holder.rlt_system_hongbao_item.setVisibility(View.GONE);
                holder.rlt_guangbo_hongbao_item.setVisibility(View.GONE);
                holder.rlt_zhufu_hongbao_item.setVisibility(View.VISIBLE);
                holder.rlt_zhufu_hongbao_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openHongbaoInfo(listBean);
                    }
                });
                holder.tv_zhufu_hongbao_name.setText(listBean.nickname);
                holder.tv_zhufu_hongbao_content.setText(listBean.remake);
                Glide.with(mContext).load(listBean.headimgurl)
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(holder.iv_zhufu_hongbao_header);
                Glide.with(mContext).load(listBean.imgurl)
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(holder.iv_zhufu_hongbao_image);

            }
        }
        return view;
    }

    /**
     * Called only from the click listeners. fromtype is passed as a string, so 101 becomes "101",
     * and the receiver must read that extra as a String, not an int.
     */
    private void openHongbaoInfo(MyHongbaoBean listBean) {
        Intent intent = new Intent(mContext, HongbaoInfoActivity.class);
        intent.putExtra("fromtype", String.valueOf(listBean.fromtype));
        intent.putExtra("payment_no", listBean.payment_no);
        mContext.startActivity(intent);
    }

    /**
     * Holds the views of all three groups for one row. ButterKnife.bind in the constructor fills
     * every field and fails if the row lacks any of them.
     */
    class ViewHolder {
        @BindView(R.id.rlt_system_hongbao_item)
        RelativeLayout rlt_system_hongbao_item;
        @BindView(R.id.iv_system_hongbao_header)
        ImageView iv_system_hongbao_header;
        @BindView(R.id.tv_system_hongbao_name)
        TextView tv_system_hongbao_name;
        @BindView(R.id.tv_system_hongbao_content)
        TextView tv_system_hongbao_content;

        @BindView(R.id.rlt_guangbo_hongbao_item)
        RelativeLayout rlt_guangbo_hongbao_item;
        @BindView(R.id.iv_guangbo_hongbao_header)
        ImageView iv_guangbo_hongbao_header;
        @BindView(R.id.tv_guangbo_hongbao_name)
        TextView tv_guangbo_hongbao_name;
        @BindView(R.id.iv_guangbo_hongbao_image)
        ImageView iv_guangbo_hongbao_image;
        @BindView(R.id.tv_guangbo_hongbao_content)
        TextView tv_guangbo_hongbao_content;
        @BindView(R.id.tv_guangbo_hongbao_love)
        TextView tv_guangbo_hongbao_love;
        @BindView(R.id.tv_guangbo_hongbao_comment)
        TextView tv_guangbo_hongbao_comment;
        @BindView(R.id.tv_guangbo_hongbao_view)
        TextView tv_guangbo_hongbao_view;

        @BindView(R.id.rlt_zhufu_hongbao_item)
        RelativeLayout rlt_zhufu_hongbao_item;
        @BindView(R.id.iv_zhufu_hongbao_header)
        ImageView iv_zhufu_hongbao_header;
        @BindView(R.id.tv_zhufu_hongbao_name)
        TextView tv_zhufu_hongbao_name;
        @BindView(R.id.iv_zhufu_hongbao_image)
        ImageView iv_zhufu_hongbao_image;
        @BindView(R.id.tv_zhufu_hongbao_content)
        TextView tv_zhufu_hongbao_content;
        @BindView(R.id.iv_zhufu_flag)
        ImageView iv_zhufu_flag;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
