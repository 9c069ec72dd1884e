/*
 * Renders RecordBean rows in one of two blocks of the same item view, chosen by one state value
 * fixed when the adapter is built. States 1, 2 and 5 show the first block with a formatted title,
 * a time and a colored amount, while states 3 and 4 show the second block with only time and
 * amount. Rows are recycled through a ViewHolder kept in the view's tag, so each call must set
 * every visible field again.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.bean.RecordBean;
import com.belbenor.utils.StringUtil;

import java.util.List;

public class LvRecordsAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Raw list; each element must be a RecordBean for the cast in getView.
     */
    List mRecordList;
    private static final String TAG = "LvRecordsAdapter";
    /**
     * mIstate picks the block for every row; both colors are resolved once here rather than on
     * each getView call.
     */
    int mIstate, mGreenColor, mBlackColor;

    public LvRecordsAdapter(Context context, List recordList, int istate) {
        this.mContext = context;
        this.mRecordList = recordList;
        this.mIstate = istate;
        mGreenColor = mContext.getResources().getColor(R.color.green_17);
        mBlackColor = mContext.getResources().getColor(R.color.black);
    }

    @Override
    public int getCount() {
        return mRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRecordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        RecordBean recordBean = (RecordBean) mRecordList.get(i);
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_record, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A state outside 1 to 5 matches no case, so the row keeps its inflated defaults or
        // whatever a recycled row showed before.
        switch (mIstate) {
            case 1:
            case 2:
            case 5:
                viewHolder.rlt_1.setVisibility(View.VISIBLE);
                viewHolder.rlt_2.setVisibility(View.GONE);
                // The remark, a keyword and two color strings go through StringUtil.convertStr,
                // and the result is parsed as HTML, so the title can carry markup.
                viewHolder.tv_1_title.setText(Html.fromHtml(StringUtil.convertStr(recordBean.remark, "微信", "#000000", "#458bac")));
                viewHolder.tv_1_time.setText(recordBean.createtime);
                viewHolder.tv_1_money.setText(recordBean.tipprice);
                // The color is set on every call because rows are recycled: "+3.00" turns green
                // and "-3.00" black. tipprice must not be null here.
                viewHolder.tv_1_money.setTextColor(recordBean.tipprice.contains("+") ? mGreenColor : mBlackColor);
                break;
            case 3:
            case 4:
                // The title field is not used in this block.
                viewHolder.rlt_1.setVisibility(View.GONE);
                viewHolder.rlt_2.setVisibility(View.VISIBLE);

                viewHolder.tv_2_time.setText(recordBean.createtime);
                viewHolder.tv_2_money.setText(recordBean.tipprice);
                break;
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.rlt_1)
        RelativeLayout rlt_1;
        @BindView(R.id.rlt_2)
        RelativeLayout rlt_2;
        @BindView(R.id.tv_1_title)
        TextView tv_1_title;
        @BindView(R.id.tv_1_time)
        TextView tv_1_time;
        @BindView(R.id.tv_1_money)
        TextView tv_1_money;
        @BindView(R.id.tv_2_time)
        TextView tv_2_time;
        @BindView(R.id.tv_2_money)
        TextView tv_2_money;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
