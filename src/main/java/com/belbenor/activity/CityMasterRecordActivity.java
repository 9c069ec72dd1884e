/*
 * Shows a paged list of records for one province, city and area taken from the launching intent,
 * fetched from the cityMaster endpoint with state "7" and 10 rows per request. processLogic reads
 * the extras, styles the title bar and loads page 1. Pull-to-refresh reloads page 1, and load-more
 * asks for the next page. Each response is parsed into CityMasterRecordBean objects that either
 * replace or extend one shared list, which the adapter renders. The page field is shared by both
 * listeners and the failure handler, which steps it back when a later page fails.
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
import com.belbenor.adapter.LvCityMasterRecordAdapter;
import com.belbenor.bean.CityMasterRecordBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityMasterRecordActivity extends BaseActivity {

    private static final String TAG = "CityMasterRecordActivity";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_city_master_record)
    ListView lv_city_master_record;
    @BindView(R.id.tv_nomore)
    TextView tv_nomore;
    @BindView(R.id.tv_no)
    TextView tv_no;


    /**
     * These are filled from intent extras in processLogic and sent with every request; city and
     * area also form the title. An absent extra stays null.
     */
    String province, city, area;
    /**
     * This is sent unchanged as the state parameter on every request from this screen.
     */
    String state = "7";


    /**
     * Holds the 1-based number of the last page requested.
     */
    int page = 1;

    /**
     * This single list instance is handed to the adapter, so clear and addAll change what the
     * ListView shows.
     */
    List<CityMasterRecordBean> mCityMasterRecordBeanList = new ArrayList<>();
    LvCityMasterRecordAdapter mLvCityMasterRecordAdapter;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_master_record);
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the counter here means a load-more after a refresh asks for page 2
                // again.
                page = 1;
                getData(page);

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load steps it back, while an
                // empty load still moves the counter on.
                page++;
                getData(page);

            }
        });
    }

    @Override
    protected void processLogic() {
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");
        initView();


        getData(page);

    }

    /**
     * The parameter shadows the field, and its final copy is what the callbacks compare. A
     * response is therefore judged by the page it requested, even if the field has changed since.
     */
    private void getData(final int page) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("state", state);
        params.put("page", page);
        params.put("rows", 10);
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.cityMaster(), requestParams, this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String response) {
                String resultData = StringUtil.convertResultData(response);
                // parseArray can return null, and both branches below check for that before
                // touching the list.
                List<CityMasterRecordBean> cityMasterRecordBeans = JSONObject.parseArray(resultData, CityMasterRecordBean.class);

                // Page 1 replaces the list and builds a fresh adapter; later pages append to the
                // same list, and build the adapter if page 1 failed.
                if (page == 1) {
                    mCityMasterRecordBeanList.clear();
                    if (cityMasterRecordBeans != null) {
                        mCityMasterRecordBeanList.addAll(cityMasterRecordBeans);
                    }
                    mLvCityMasterRecordAdapter = new LvCityMasterRecordAdapter(CityMasterRecordActivity.this, mCityMasterRecordBeanList);
                    lv_city_master_record.setAdapter(mLvCityMasterRecordAdapter);
                    // Both hints are hidden on every fresh first page, and only tv_no comes back,
                    // when page 1 yields zero rows.
                    tv_no.setVisibility(View.GONE);
                    tv_nomore.setVisibility(View.GONE);
                    if (mCityMasterRecordBeanList.size() == 0) {
                        tv_no.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A later page that parses to null is the end of the list: the earlier rows
                    // stay and the no-more hint shows.
                    if (cityMasterRecordBeans != null) {
                        mCityMasterRecordBeanList.addAll(cityMasterRecordBeans);
                        lv_city_master_record.setVisibility(View.VISIBLE);
                        // The adapter is still null here only if no page-1 response ever
                        // succeeded.
                        if (mLvCityMasterRecordAdapter == null) {
                            mLvCityMasterRecordAdapter = new LvCityMasterRecordAdapter(CityMasterRecordActivity.this, mCityMasterRecordBeanList);
                            lv_city_master_record.setAdapter(mLvCityMasterRecordAdapter);
                        }
                        // The list was changed in place, so the adapter must be told to redraw.
                        mLvCityMasterRecordAdapter.notifyDataSetChanged();
                    } else {
                        tv_no.setVisibility(View.GONE);
                        tv_nomore.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // For example, if page 3 fails, the field goes back to 2 and the next load-more
                // asks for 3 again. A failed page 1 leaves the counter at 1.
                if (page > 1) {
                    CityMasterRecordActivity.this.page = page - 1;
                }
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


    private void initView() {
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        // String concatenation turns a missing extra into the text "null" in the title.
        topbar_tv_title.setText(city + area);

    }


}
