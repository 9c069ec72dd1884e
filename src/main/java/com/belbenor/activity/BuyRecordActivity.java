/*
 * Lists the user's purchase records in pages of ten, fetched from UrlUtils.cityMaster() with state
 * "4" and the uid kept in Hawk. Refresh restarts at page one and load-more asks for the next page.
 * Each response either replaces or extends one list that the adapter reads directly, and then
 * toggles the empty and end-of-list labels.
 */
package com.belbenor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.bean.BuyRecordBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.DateUtil;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 占股记录：自己买入主城的记录，每页10条
 */
public class BuyRecordActivity extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    ListView lv_buy_record;
    TextView tv_no;
    TextView tv_nomore;

    /**
     * 主城接口里其他页面没用到的 state
     */
    String state = "4";
    /**
     * Page last requested: load-more bumps it before sending, and refresh resets it to 1.
     */
    int page = 1;
    /**
     * Shared by reference with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    List<BuyRecordBean> mBuyRecordList = new ArrayList<>();
    BuyRecordAdapter mBuyRecordAdapter;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_record);
    }

    @Override
    protected void findViewById() {
        refreshLayout = findViewById(R.id.refreshLayout);
        lv_buy_record = findViewById(R.id.lv_buy_record);
        tv_no = findViewById(R.id.tv_no);
        tv_nomore = findViewById(R.id.tv_nomore);
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Pre-increments, so from page 2 the request is for page 3, and the field already
                // reads 3 while that request is in flight.
                getData(++page);
            }
        });
    }

    @Override
    protected void processLogic() {
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("占股记录");
        mBuyRecordAdapter = new BuyRecordAdapter(this, mBuyRecordList);
        lv_buy_record.setAdapter(mBuyRecordAdapter);
        getData(page);
    }

    /**
     * The page parameter shadows the field, so the callback sees the page this request asked for
     * even if a later refresh changes the field.
     */
    private void getData(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("state", state);
        map.put("page", page);
        map.put("rows", 10);
        RestClient.post(UrlUtils.cityMaster(), StringUtil.convertParams(map), this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String response) {
                List<BuyRecordBean> beans = JSONObject.parseArray(StringUtil.convertResultData(response), BuyRecordBean.class);
                // 第一页替换列表，之后的页追加；后面的页没有数据就是到底了
                if (page == 1) {
                    mBuyRecordList.clear();
                    tv_nomore.setVisibility(View.GONE);
                }
                // Only a null parse result on a later page shows the end label. For example, page
                // 3 parsing to null leaves the list as it was and makes tv_nomore visible.
                if (beans != null) {
                    mBuyRecordList.addAll(beans);
                } else if (page > 1) {
                    tv_nomore.setVisibility(View.VISIBLE);
                }
                // tv_no depends on the whole list, not on this page, so an empty later page never
                // shows it.
                tv_no.setVisibility(mBuyRecordList.size() == 0 ? View.VISIBLE : View.GONE);
                mBuyRecordAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    /**
     * Reads the activity's list directly and reuses convertView, filling its four text fields on
     * every call.
     */
    static class BuyRecordAdapter extends BaseAdapter {
        Context mContext;
        List<BuyRecordBean> mList;

        BuyRecordAdapter(Context context, List<BuyRecordBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_buy_record, null);
            }
            // Area is city and area joined with no separator, and the price gets a yuan sign.
            // opTime is parsed by DateUtil.toDate and then formatted by DateUtil.getSpeakDuration.
            BuyRecordBean bean = mList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_area)).setText(bean.city + bean.area);
            ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + bean.sendpaypice);
            ((TextView) convertView.findViewById(R.id.tv_seller)).setText("从 " + bean.nickname + " 买入");
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtil.getSpeakDuration(DateUtil.toDate(bean.opTime)));
            return convertView;
        }
    }
}
