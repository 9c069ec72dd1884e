/*
 * Shows one kind of record, chosen by the "istate" extra, in pages of ten from
 * UrlUtils.recordList(). istate sets the title and goes to the adapter and to each request.
 * Refresh reloads page one, and load-more asks for one past the last page that brought rows; every
 * response is merged into a list the adapter shares.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.adapter.LvRecordsAdapter;
import com.belbenor.bean.RecordBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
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
 * 明细记录，istate：1 钱包总金额，2 红包股数，3 发红包，4 红包股价，5 提现。每页10条，下拉刷新，上拉加载
 */
public class RecordsActivity extends BaseActivity {
    private static final String TAG = "RecordsActivity";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_records)
    ListView lv_records;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_nomore)
    TextView tv_nomore;

    /**
     * Read once in processLogic, defaulting to 1, before the adapter or the first request uses it.
     */
    int istate;
    /**
     * 已经显示到第几页
     */
    int page = 1;
    List<RecordBean> mRecordList = new ArrayList<>();
    LvRecordsAdapter mLvRecordsAdapter;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_records);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Asks for page 1 without touching the field; success resets the field to 1 only
                // if that page has rows.
                getData(1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, after pages 1 and 2 have loaded, page is 2, so this asks for 3. If
                // page 3 comes back empty the field stays 2, and the next pull asks for 3 again.
                getData(page + 1);
            }
        });
    }

    @Override
    protected void processLogic() {
        istate = getIntent().getIntExtra("istate", 1);
        initView();
        // The adapter keeps this same list instance and istate, so updates must go through
        // mRecordList in place.
        mLvRecordsAdapter = new LvRecordsAdapter(this, mRecordList, istate);
        lv_records.setAdapter(mLvRecordsAdapter);
        getData(1);
    }

    private void getData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Hawk.get("uid"));
        params.put("istate", istate);
        params.put("page", page);
        params.put("rows", 10);
        RequestParams param = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.recordList(), param, this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String content) {
                // A null parse result and an empty list both count as no rows.
                List<RecordBean> list = JSONObject.parseArray(StringUtil.convertResultData(content), RecordBean.class);
                boolean empty = list == null || list.size() == 0;
                // 第1页替换整个列表，后面的页接在后面；空的一页不算翻过
                if (page == 1) {
                    mRecordList.clear();
                }
                if (!empty) {
                    mRecordList.addAll(list);
                    // Qualified with RecordsActivity.this because the parameter shadows the field.
                    RecordsActivity.this.page = page;
                }
                mLvRecordsAdapter.notifyDataSetChanged();
                // tv_no reflects the whole list. tv_nomore shows only for an empty page after the
                // first, so an empty first page shows tv_no alone.
                tv_no.setVisibility(mRecordList.size() == 0 ? View.VISIBLE : View.GONE);
                tv_nomore.setVisibility(page > 1 && empty ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initView() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        String title = null;
        // Values outside 1 to 5 leave the title null.
        switch (istate) {
            case 1:
                title = "钱包明细";
                break;
            case 2:
                title = "红包股数明细";
                break;
            case 3:
                title = "发红包记录";
                break;
            case 4:
                title = "红包股价";
                break;
            case 5:
                title = "提现记录";
                break;
        }
        topbar_tv_title.setText(title);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
