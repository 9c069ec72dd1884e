/*
 * Shows one user's paged list of red packet records requested with istate "2", headed by a total
 * amount and a packet count taken from the first record of each response. onCreateView binds
 * views, sets placeholders, wires refresh and load-more, then requests page 1. The page field is
 * the shared cursor that refresh resets, load-more advances and a failed later page rolls back.
 * Responses replace (page 1) or extend mMyHongbaoBeanList, which is handed to the adapter, and
 * toggle the empty and no-more hints.
 */
package com.belbenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public class SendHongbaoFragment extends Fragment {

    private static final String TAG = "SendHongbaoFragment";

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
     * 1-based page cursor shared by both listeners and the failure rollback.
     */
    int page = 1;

    LvMyHongbaoListAdapter lvMyHongbaoListAdapter;

    /**
     * Raw list of MyHongbaoBean items given to the adapter; every change is followed by
     * notifyDataSetChanged.
     */
    List mMyHongbaoBeanList = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_hongbao, null);
        // Binding must come first because initView and setListener use the bound fields.
        ButterKnife.bind(this, view);
        initView();
        setListener();
        refreshHongbaoList(page);
        return view;
    }


    private void initView() {
        // Zeros remain until a response contains at least one record.
        tv_top_left_num.setText("0");
        tv_top_left_tip.setText("红包总金额(元)");
        tv_top_right_num.setText("0");
        tv_top_right_tip.setText("红包数量(个)");
    }

    //刷新红包列表
    private void refreshHongbaoList(final int page) {
        // The final page argument lets the callback tell which page it is answering, independent
        // of later changes to the field.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", Hawk.get("uid"));
        paramsMap.put("page", page);
        paramsMap.put("rows", 10);
        // Same request as the received list apart from this istate value; ten rows per page.
        paramsMap.put("istate", "2");

        RequestParams params = StringUtil.convertParams(paramsMap);
        RestClient.post(UrlUtils.myHongbaoList(), params, getActivity(), new LoadingResponseHandler(getActivity(), true, refreshLayout) {
            @Override
            protected void success(String rawJsonResponse) {
                // Header values come from the first record; here tipprice fills the count slot,
                // and an empty result keeps the old values.
                List resList = JSONObject.parseArray(StringUtil.convertResultData(rawJsonResponse), MyHongbaoBean.class);
                if (resList != null && resList.size() != 0){
                    MyHongbaoBean myHongbaoBean = (MyHongbaoBean) resList.get(0);
                    tv_top_left_num.setText(myHongbaoBean.totalprice);
                    tv_top_left_tip.setText("红包总金额(元)");
                    tv_top_right_num.setText(myHongbaoBean.tipprice);
                    tv_top_right_tip.setText("红包数量(个)");
                }
                // Page 1 replaces everything: with 25 items shown and 6 returned, the list ends
                // with those 6.
                if (page == 1) {
                    mMyHongbaoBeanList.clear();
                    if (resList != null)
                        mMyHongbaoBeanList.addAll(resList);
                    // Adapter created on the first successful page 1; later refreshes only notify
                    // and hide both hints.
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
                    // Later pages append: 10 loaded plus 3 returned for page 2 gives 13.
                    if (resList != null)
                        mMyHongbaoBeanList.addAll(resList);
                    // Still no items overall, so show no-content rather than no-more.
                    if (mMyHongbaoBeanList.size() == 0){
                        tv_no_content.setVisibility(View.VISIBLE);
                        tv_nomore_content.setVisibility(View.GONE);
                    }else
                    if (resList != null && resList.size() != 0) {
                        // Non-empty page: make the list visible and redraw it.
                        lv_hongbao_list.setVisibility(View.VISIBLE);
                        // Page 1 may have failed before the adapter was built.
                        if (lvMyHongbaoListAdapter == null) {
                            lvMyHongbaoListAdapter = new LvMyHongbaoListAdapter(getActivity(), mMyHongbaoBeanList);
                            lv_hongbao_list.setAdapter(lvMyHongbaoListAdapter);
                        }
                        lvMyHongbaoListAdapter.notifyDataSetChanged();
                    } else {
                        // Empty page after earlier items means the end was reached, so only the
                        // no-more hint shows.
                        tv_no_content.setVisibility(View.GONE);
                        tv_nomore_content.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Undo the load-more increment, e.g. back from 4 to 3, so the next load-more
                // retries page 4.
                if (page > 1) {
                    SendHongbaoFragment.this.page = page - 1;
                }
            }
        });
    }


    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1.
                page = 1;
                refreshHongbaoList(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request; onFailure reverts it if that page fails.
                page++;
                refreshHongbaoList(page);
            }
        });
    }
}
