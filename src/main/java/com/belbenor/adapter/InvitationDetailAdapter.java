/*
 * List adapter for invited friends. Each row shows the avatar, the nickname and the bean's
 * shamuber value as "+N股". Rows are recycled through a ViewHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.bean.InvitationDetailBean;

import java.util.List;

/**
 * 邀请的好友：头像、昵称和得到的红包股数
 */
public class InvitationDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Untyped list. Every element must be an InvitationDetailBean, or the cast in getView throws
     * ClassCastException.
     */
    private List mList;

    public InvitationDetailAdapter(Context context, List list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InvitationDetailBean bean = (InvitationDetailBean) mList.get(i);
        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the layout's root is not measured against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_invitation_detail, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(bean.nickname);
        // Example: a shamuber of 5 shows "+5股".
        holder.tv_gushu.setText("+" + bean.shamuber + "股");
        // The logo serves both as the placeholder and as the error image.
        Glide.with(mContext).load(bean.headimgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(holder.iv_header);
        return view;
    }

    /**
     * Caches the three row views so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView iv_header;
        TextView tv_name;
        TextView tv_gushu;

        public ViewHolder(View view) {
            iv_header = view.findViewById(R.id.iv_header);
            tv_name = view.findViewById(R.id.tv_name);
            tv_gushu = view.findViewById(R.id.tv_gushu);
        }
    }
}
