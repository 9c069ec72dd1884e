/*
 * Paged list of invited users at one level. The level comes from the intent and page 1 is
 * requested at start. Pull-to-refresh resets to page 1, and load-more steps the page field forward
 * before asking for the next ten rows. getData merges each response into the shared list,
 * replacing its contents on page 1 and appending otherwise, and creates the adapter on the first
 * non-null list. The page field is shared by the refresh, load-more and failure paths.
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
import com.belbenor.adapter.InvitationDetailAdapter;
import com.belbenor.bean.InvitationDetailBean;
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

public class InvitationDetailActivity extends BaseActivity {
    private static final String TAG = "InvitationDetailActivity";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_invitation_detail)
    ListView lv_invitation_detail;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_nomore)
    TextView tv_nomore;

    InvitationDetailAdapter mInvitationDetailAdapter;

    /**
     * Last page requested, counted from 1. Refresh resets it and a failed load-more rolls it back.
     */
    int page = 1;
    /**
     * Backing list given to the adapter. It is cleared and refilled in place, so the adapter keeps
     * seeing the same instance.
     */
    List mInvitationDetailList = new ArrayList();
    /**
     * Level sent by the caller, normally 1, 2 or 3. It is also sent in the request and selects the
     * title.
     */
    int level;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invitation_detail);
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
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, which makes success() clear the old rows
                // before adding the new ones.
                page = 1;
                getData(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment: the field moves first, for example from 1 to 2, and page 2 is
                // requested. onFailure undoes the step.
                getData(++page);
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

    @Override
    protected void processLogic() {
        level = getIntent().getIntExtra("level", 1);
        initView();
        getData(page);
    }

    /**
     * The page parameter is final so the callbacks below can read it, and it shadows the field.
     * The callbacks judge by the page this request asked for, not by the field's current value.
     */
    private void getData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Hawk.get("uid"));
        params.put("state", "2");
        params.put("ulevel", level);
        params.put("page", page);
        params.put("rows", 10);
        RequestParams param = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.invitation(), param, this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String content) {
                String newData = StringUtil.convertResultData(content);
                List<InvitationDetailBean> list = JSONObject.parseArray(newData,
                        InvitationDetailBean.class);
                // Only a null parse result counts as no data. An empty array still takes the list
                // branch and shows an empty list.
                if (page == 1) {
                    mInvitationDetailList.clear();
                    if (list != null) {
                        mInvitationDetailList.addAll(list);
                        if (mInvitationDetailAdapter == null) {
                            mInvitationDetailAdapter = new InvitationDetailAdapter(InvitationDetailActivity.this, mInvitationDetailList);
                            lv_invitation_detail.setAdapter(mInvitationDetailAdapter);
                        }
                        // On a refresh the existing adapter wraps the same list that was just
                        // cleared and refilled, so it must be told the contents changed.
                        mInvitationDetailAdapter.notifyDataSetChanged();
                        lv_invitation_detail.setVisibility(View.VISIBLE);
                        tv_no.setVisibility(View.GONE);
                        tv_nomore.setVisibility(View.GONE);
                    } else {
                        lv_invitation_detail.setVisibility(View.GONE);
                        tv_no.setVisibility(View.VISIBLE);
                        tv_nomore.setVisibility(View.GONE);
                    }
                } else {
                    if (list != null) {
                        mInvitationDetailList.addAll(list);
                        lv_invitation_detail.setVisibility(View.VISIBLE);
                        // Page 1 may have come back empty, before any adapter was created.
                        if (mInvitationDetailAdapter == null) {
                            mInvitationDetailAdapter = new InvitationDetailAdapter(InvitationDetailActivity.this, mInvitationDetailList);
                            lv_invitation_detail.setAdapter(mInvitationDetailAdapter);
                        }
                        mInvitationDetailAdapter.notifyDataSetChanged();
                    } else {
                        // A null later page means nothing more came back. The rows stay as they
                        // are and the no-more text is shown.
                        tv_no.setVisibility(View.GONE);
                        tv_nomore.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if (page > 1) {
                    // Reaches the field through the outer instance because the parameter shadows
                    // it. For example, load-more moved the field to 3 and the request fails, so
                    // the field returns to 2 and the next load-more asks for 3 again. A failed
                    // page 1 leaves the field unchanged.
                    InvitationDetailActivity.this.page = page - 1;
                }
            }
        });
    }

    private void initView() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        String title = null;
        switch (level) {
            case 1:
                title = "一级好友";
                break;
            case 2:
                title = "二级好友";
                break;
            case 3:
                title = "三级好友";
                break;
        }
        // A level outside 1 to 3 leaves title null, and TextView shows null as empty text.
        topbar_tv_title.setText(title);
    }
}
