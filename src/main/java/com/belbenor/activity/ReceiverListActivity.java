/*
 * Lists who received a given payment, page by page, with pull-to-refresh and load-more.
 * processLogic reads payment_no and fromtype from the intent and requests page 1; refresh resets
 * to page 1 and load-more asks for the next page, both through getData. Page 1 replaces the list
 * and sets the title and tip from the first record; later pages append and switch between the
 * empty, no-more and list views.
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
import com.belbenor.adapter.LvReceiverAdapter;
import com.belbenor.bean.ReceiverBean;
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

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiverListActivity extends BaseActivity {
    private static final String TAG = "ReceiverListActivity";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last requested page, starting at 1; load-more increments it before the request, and a failed
     * request for page 2 or higher rolls it back.
     */
    int page = 1;
    int row = 10;
    @BindView(R.id.lv_receiver)
    ListView lv_receiver;
    LvReceiverAdapter lvReceiverAdapter;
    /**
     * Shared with the adapter, so it is cleared and appended in place rather than replaced.
     */
    List mReceiverList = new ArrayList();
    @BindView(R.id.tv_no_content)
    TextView tv_no_content;
    @BindView(R.id.tv_content_nomore)
    TextView tv_content_nomore;
    @BindView(R.id.tv_receiver_tip)
    TextView tv_receiver_tip;
    String payment_no;
    String fromtype;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {

        setContentView(R.layout.activity_receiver_list);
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
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshable) {
                page = 1;
                getData(page, payment_no);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshable) {
                // Pre-increment keeps the field and the request in step: with page at 1 this asks
                // for page 2 and leaves the field at 2 unless the request fails.
                getData(++page, payment_no);
            }
        });

    }


    @Override
    protected void processLogic() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        // Kept in fields because every later refresh and load-more reuses them.
        payment_no = getIntent().getStringExtra("payment_no");
        fromtype = getIntent().getStringExtra("fromtype");
        getData(page, payment_no);
    }

    /**
     * The page parameter shadows the field; the callbacks below read this parameter, so each
     * response is handled for the page it asked for even if the field has moved on.
     */
    private void getData(int page, String payment_no) {
        Map params = new HashMap();
        params.put("payment_no", payment_no);
        params.put("page", page);
        params.put("rows", row);
        params.put("fromtype", fromtype);
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.receiverList(), requestParams, this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String response) {
                List<ReceiverBean> receiverBeans = JSONObject.parseArray(StringUtil.convertResultData(response), ReceiverBean.class);
                if (page == 1) {
                    mReceiverList.clear();
                    if (receiverBeans != null) {
                        // The first record carries the summary: renshu 5 gives the title "5人领取",
                        // while an empty result gives the title "0".
                        ReceiverBean summary = receiverBeans.size() == 0 ? null : receiverBeans.get(0);
                        topbar_tv_title.setText(summary == null ? "0" : summary.renshu + "人领取");
                        // The tip with the first record's remak is shown only when the stored uid
                        // equals that record's uid.
                        if (summary != null && Hawk.get("uid").equals(summary.uid)) {
                            tv_receiver_tip.setVisibility(View.VISIBLE);
                            tv_receiver_tip.setText(summary.remak);
                        }
                        mReceiverList.addAll(receiverBeans);
                    }
                    if (lvReceiverAdapter == null) {
                        lvReceiverAdapter = new LvReceiverAdapter(ReceiverListActivity.this, mReceiverList);
                        lv_receiver.setAdapter(lvReceiverAdapter);
                    } else {
                        lvReceiverAdapter.notifyDataSetChanged();
                        // Both hints are hidden whenever page 1 reuses the adapter; the empty hint
                        // is turned back on below if the list stays empty.
                        tv_no_content.setVisibility(View.GONE);
                        tv_content_nomore.setVisibility(View.GONE);

                    }
                    if (mReceiverList.size() == 0) {
                        tv_no_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (receiverBeans != null) {
                        mReceiverList.addAll(receiverBeans);
                    }
                    if (mReceiverList.size() == 0) {
                        tv_no_content.setVisibility(View.VISIBLE);
                        tv_content_nomore.setVisibility(View.GONE);
                    } else {
                        // Earlier rows exist but this page returned nothing, so the end-of-list
                        // hint replaces the empty hint.
                        if (receiverBeans == null || receiverBeans.size() == 0) {
                            tv_no_content.setVisibility(View.GONE);
                            tv_content_nomore.setVisibility(View.VISIBLE);
                        } else {
                            lv_receiver.setVisibility(View.VISIBLE);
                            // Page 1 may have failed before the adapter was set.
                            if (lvReceiverAdapter == null) {
                                lvReceiverAdapter = new LvReceiverAdapter(ReceiverListActivity.this, mReceiverList);
                                lv_receiver.setAdapter(lvReceiverAdapter);
                            }
                            lvReceiverAdapter.notifyDataSetChanged();
                        }
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only load-more failures roll back: a failed page 3 sets the field to 2, so the
                // next load-more asks for page 3 again, while a failed page 1 leaves it at 1.
                if (page > 1) {
                    ReceiverListActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
