/*
 * Supplies one row per HongbaoPinglunBean comment for a list in HongbaoInfoActivity. getView
 * reuses a recycled row through the ViewHolder in its tag. It then fills in the name, a relative
 * time from createtime, the text, a zan icon and an avatar from the record at that position.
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
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.bean.HongbaoPinglunBean;
import com.belbenor.utils.DateUtil;

import java.util.List;

public class LvPinglunAdapter extends BaseAdapter {
    private Context mContext;
    private List mHongbaoPinglunList;

    /**
     * Takes HongbaoInfoActivity rather than any Context, so only that activity can build this
     * adapter. The activity is kept only as a Context for inflating rows and loading images.
     */
    public LvPinglunAdapter(HongbaoInfoActivity context, List list) {
        mContext = context;
        mHongbaoPinglunList = list;
    }

    @Override
    public int getCount() {
        return mHongbaoPinglunList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHongbaoPinglunList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row is inflated and bound only when there is none to recycle. A recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_pinglun_content, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Elements must be HongbaoPinglunBean, or this cast throws ClassCastException.
        HongbaoPinglunBean bean = (HongbaoPinglunBean) mHongbaoPinglunList.get(position);
        viewHolder.tv_pinglun_content_name.setText(bean.nickname);
        // Assuming toDate turns the createtime value into the format getSpeakDuration expects,
        // the result is shown as a relative time.
        viewHolder.tv_pinglun_content_time.setText(DateUtil.getSpeakDuration(DateUtil.toDate(bean.createtime)));
        viewHolder.tv_pinglun_content_liuyan.setText(bean.des);
        // iszan 0 picks ic16_zhan; any other value, such as 1 or -1, picks ic16_zhan_fill.
        viewHolder.iv_zan.setImageResource(bean.iszan == 0 ? R.mipmap.ic16_zhan : R.mipmap.ic16_zhan_fill);
        // The logo is shown while the avatar loads and again if it fails to load.
        Glide.with(mContext).load(bean.headimgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(viewHolder.iv_pinglun_content_image);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_pinglun_content_image)
        ImageView iv_pinglun_content_image;
        @BindView(R.id.tv_pinglun_content_name)
        TextView tv_pinglun_content_name;
        @BindView(R.id.tv_pinglun_content_liuyan)
        TextView tv_pinglun_content_liuyan;
        @BindView(R.id.tv_pinglun_content_time)
        TextView tv_pinglun_content_time;
        @BindView(R.id.iv_zan)
        ImageView iv_zan;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
