/*
 * Shows a list of rule strings, each prefixed with its 1-based number. Rows are recycled through a
 * ViewHolder stored in the view's tag, and both text views are set on every call.
 */
package com.belbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;

import java.util.List;

public class RuleAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Raw list; every element must be a String for the cast in getView.
     */
    List mRuleList;
    private static final String TAG = "RuleAdapter";

    public RuleAdapter(Context context, List ruleList) {
        mContext = context;
        mRuleList = ruleList;
    }

    @Override
    public int getCount() {
        return mRuleList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRuleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // With no recycled view, inflate the row and bind its holder once; otherwise reuse the
        // holder from the tag.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_rule, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The number comes from the position, not the data: position 0 shows "1." and position 4
        // shows "5.".
        viewHolder.tv_rule_no.setText((i + 1)+".");
        viewHolder.tv_rule_content.setText((String) mRuleList.get(i));
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_rule_no)
        TextView tv_rule_no;
        @BindView(R.id.tv_rule_content)
        TextView tv_rule_content;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
