/*
 * Shows one user's paged list of red packet records requested with istate "1", with two header
 * totals filled from the first record of each response. onCreateView binds the views, sets
 * placeholder text, registers pull-to-refresh and load-more, then requests page 1. The page field
 * is the shared cursor: refresh resets it to 1, load-more increments it before requesting, and a
 * failed later page rolls it back. Each successful response either replaces (page 1) or appends to
 * mMyHongbaoBeanList, which is handed to the adapter, and toggles the empty and no-more hints.
 */
package com.belbenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.adapter.LvMyHongbaoListAdapter;
import com.belbenor.bean.MyHongbaoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveHongbaoFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = "ReceiveHongbaoFragment";

    @BindView(R.id.sl_content)
    ScrollView sl_content;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.tv_top_left_num)
    TextView tv_top_left_num;
    @BindView(R.id.tv_top_left_tip)
    TextView tv_top_left_tip;
    @BindView(R.id.tv_top_right_num)
    TextView tv_top_right_num;
    @BindView(R.id.tv_top_right_tip)
    TextView tv_top_right_tip;

    @BindView(R.id.lv_hongbao_list)
    ListView lv_hongbao_list;
    @BindView(R.id.tv_no_content)
    TextView tv_no_content;
    @BindView(R.id.tv_nomore_content)
    TextView tv_nomore_content;

    /**
     * 1-based page cursor shared by the refresh and load-more listeners and the failure rollback.
     */
    int page = 1;

    LvMyHongbaoListAdapter lvMyHongbaoListAdapter;

    /**
     * Raw list that receives MyHongbaoBean items; it is passed to the adapter, so changes here are
     * followed by notifyDataSetChanged.
     */
    List mMyHongbaoBeanList = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_hongbao, null);
        // Must run before initView and setListener, which both dereference the bound fields.
        ButterKnife.bind(this, view);
        initView();
        setListener();
        // page is still 1 here, so the first request always loads the first page.
        refreshHongbaoList(page);
        return view;
    }

    private void initView() {
        // Placeholder zeros stay until a response returns at least one record.
        tv_top_left_num.setText("0");
        tv_top_left_tip.setText("收到总金额(元)");
        tv_top_right_num.setText("0");
        tv_top_right_tip.setText("钱包总金额(元)");
    }

    //刷新红包列表
    private void refreshHongbaoList(final int page) {
        // The page argument is final and captured by the callback, so the handler knows which page
        // it answered even if the field has changed since.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", Hawk.get("uid"));
        paramsMap.put("page", page);
        // Ten rows per page; the same fragment with istate "2" differs only in this filter and its
        // labels.
        paramsMap.put("rows", 10);
        paramsMap.put("istate", "1");
        RequestParams params = StringUtil.convertParams(paramsMap);
        RestClient.post(UrlUtils.myHongbaoList(), params, getActivity(), new LoadingResponseHandler(getActivity(), true, refreshLayout) {
            @Override
            protected void success(String rawJsonResponse) {
                // Header totals come from the first record's totalprice and tipprice, so an empty
                // or null result leaves the previous totals on screen.
                List resList = JSONObject.parseArray(StringUtil.convertResultData(rawJsonResponse), MyHongbaoBean.class);
                if (resList != null && resList.size() != 0) {
                    MyHongbaoBean myHongbaoBean = (MyHongbaoBean) resList.get(0);
                    tv_top_left_num.setText(myHongbaoBean.totalprice);
                    tv_top_left_tip.setText("收到总金额(元)");
                    tv_top_right_num.setText(myHongbaoBean.tipprice);
                    tv_top_right_tip.setText("钱包总金额(元)");
                }
                // Page 1 replaces content: after a refresh with 30 items loaded and 10 returned,
                // the list holds exactly those 10.
                if (page == 1) {
                    mMyHongbaoBeanList.clear();
                    if (resList != null)
                        mMyHongbaoBeanList.addAll(resList);

                    // The adapter is built on the first page-1 success; later page-1 results only
                    // notify it and hide both hint views.
                    if (lvMyHongbaoListAdapter == null) {
                        lvMyHongbaoListAdapter = new LvMyHongbaoListAdapter(getActivity(), mMyHongbaoBeanList);
                        lv_hongbao_list.setAdapter(lvMyHongbaoListAdapter);
                    }else {
                        lvMyHongbaoListAdapter.notifyDataSetChanged();
                        tv_no_content.setVisibility(View.GONE);
                        tv_nomore_content.setVisibility(View.GONE);
                    }
                    // An empty first page shows the no-content hint.
                    if (mMyHongbaoBeanList.size() == 0){
                        tv_no_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A later page appends: with 20 items loaded and 4 returned for page 3, the
                    // list grows to 24.
                    if (resList != null)
                        mMyHongbaoBeanList.addAll(resList);
                    // Nothing loaded at all, even after this page, so the no-content hint wins
                    // over no-more.
                    if (mMyHongbaoBeanList.size() == 0){
                        tv_no_content.setVisibility(View.VISIBLE);
                        tv_nomore_content.setVisibility(View.GONE);
                    }else
                    if (resList != null && resList.size() != 0) {
                        // Non-empty page with earlier items: show the list and refresh it through
                        // the adapter.
                        lv_hongbao_list.setVisibility(View.VISIBLE);
                        // Page 1 runs first from onCreateView, but may have failed.
                        if (lvMyHongbaoListAdapter == null) {
                            lvMyHongbaoListAdapter = new LvMyHongbaoListAdapter(getActivity(), mMyHongbaoBeanList);
                            lv_hongbao_list.setAdapter(lvMyHongbaoListAdapter);
                        }
                        lvMyHongbaoListAdapter.notifyDataSetChanged();
                    } else {
                        // This page was empty but earlier items exist, so the no-more hint is
                        // shown instead.
                        tv_no_content.setVisibility(View.GONE);
                        tv_nomore_content.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Load-more already advanced the field, e.g. to 3; on failure it goes back to 2 so
                // the next load-more asks for page 3 again. Page 1 needs no rollback.
                if (page > 1) {
                    ReceiveHongbaoFragment.this.page = page - 1;
                }
            }
        });
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, discarding the old cursor.
                page = 1;
                refreshHongbaoList(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, which the failure handler relies on to undo it.
                page++;
                refreshHongbaoList(page);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The switch has only a default case, so every click is ignored.
        switch (id) {
            default:
                break;
        }
    }
}
