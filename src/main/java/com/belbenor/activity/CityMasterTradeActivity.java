/*
 * Shows a server-paged list of city-master trade entries with pull-to-refresh and load-more, and
 * opens CityMasterInfoActivity either from a tapped entry or from a province/city/area chosen in a
 * three-level picker. processLogic styles the top bar and then requests page 1. After that, the
 * refresh and load-more listeners drive getData through the shared page field. Every response
 * lands in one list that is owned by the activity and handed to the adapter, so the item-click
 * index and the adapter rows always refer to the same entries. The top-right text opens the
 * ranking screen.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belbenor.R;
import com.belbenor.adapter.LvCityMasterTradeAdapter;
import com.belbenor.bean.CityMasterTradeBean;
import com.belbenor.bean.JsonBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.CityPickViewUtil;
import com.belbenor.utils.Log;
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

public class CityMasterTradeActivity extends BaseActivity{

    private static final String TAG = "CityMasterTradeActivity";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_city_master_trade)
    ListView lv_city_master_trade;
    @BindView(R.id.tv_nomore)
    TextView tv_nomore;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_to_be_city_master)
    TextView tv_to_be_city_master;
    /**
     * 1-based number of the page last requested. Refresh sets it to 1, load-more increments it,
     * and a failed load of a later page restores it through onFailure.
     */
    int page = 1;
    /**
     * This is the same list instance the adapter is built over, so addAll followed by
     * notifyDataSetChanged shows appended rows, and a list position can be used directly as an
     * index here.
     */
    List mCityMasterTradeBeanList = new ArrayList();
    LvCityMasterTradeAdapter mLvCityMasterTradeAdapter;
    /**
     * Sent as the "state" request parameter on every list request; no shown code changes it.
     */
    String state = "5";
    Map choiseCity = new HashMap();

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_master_trade);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title, topbar_tv_right);
    }

    @Override
    protected void setListener() {

        topbar_tv_right.setOnClickListener(this);
        tv_to_be_city_master.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler clear the list and rebuild the
                // adapter instead of appending to it.
                page = 1;
                getData(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is bumped before the request; a failed load steps it back, so the next
                // pull asks for the same page again.
                getData(++page);
            }
        });
        lv_city_master_trade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index directly because the adapter displays exactly this list in order.
                CityMasterTradeBean cityMasterTradeBean = (CityMasterTradeBean) mCityMasterTradeBeanList.get(position);
                Intent intent = new Intent(CityMasterTradeActivity.this, CityMasterInfoActivity.class);
                intent.putExtra("province", cityMasterTradeBean.province);
                intent.putExtra("city", cityMasterTradeBean.city);
                intent.putExtra("area", cityMasterTradeBean.area);
                // This path always puts state "6" in the intent; the picker path in
                // showCityPickView puts no state extra at all.
                intent.putExtra("state", "6");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void processLogic() {
        // initView runs first, so the top bar is styled before the first request goes out.
        initView();
        getData(page);
    }

    /**
     * The page parameter shadows the field, so both callbacks use the page that was actually
     * requested. For example, a load-more asks for page 3 with 10 rows even if the field changes
     * before the reply arrives.
     */
    private void getData(final int page) {
        Map map = new HashMap();
        map.put("state", state);
        map.put("page", page);
        map.put("rows", 10);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.cityMaster(), params, this,
                new LoadingResponseHandler(this, false, refreshLayout) {
                    @Override
                    protected void success(String responseString) {
                        String resultData = StringUtil.convertResultData(responseString);
                        // A result that parses to null is handled by the null checks below: the
                        // list is left empty on page 1, and tv_nomore is shown on later pages.
                        List<CityMasterTradeBean> cityMasterTradeBeans = JSONObject.parseArray(resultData, CityMasterTradeBean.class);
                        // Page 1 replaces everything: it clears the list, builds a fresh adapter,
                        // hides both hints, and shows tv_no only when nothing came back.
                        if (page == 1) {
                            mCityMasterTradeBeanList.clear();
                            if (cityMasterTradeBeans != null) {
                                mCityMasterTradeBeanList.addAll(cityMasterTradeBeans);
                            }
                            mLvCityMasterTradeAdapter = new LvCityMasterTradeAdapter(CityMasterTradeActivity.this, mCityMasterTradeBeanList);
                            lv_city_master_trade.setAdapter(mLvCityMasterTradeAdapter);
                            tv_no.setVisibility(View.GONE);
                            tv_nomore.setVisibility(View.GONE);
                            if (mCityMasterTradeBeanList.size() == 0) {
                                tv_no.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-null but empty array also takes this branch, so it appends
                            // nothing and leaves tv_nomore hidden. Only a null result shows the
                            // no-more hint.
                            if (cityMasterTradeBeans != null) {
                                mCityMasterTradeBeanList.addAll(cityMasterTradeBeans);
                                lv_city_master_trade.setVisibility(View.VISIBLE);
                                // Page 1 may have failed before any adapter was built.
                                if (mLvCityMasterTradeAdapter == null) {
                                    mLvCityMasterTradeAdapter = new LvCityMasterTradeAdapter(CityMasterTradeActivity.this, mCityMasterTradeBeanList);
                                    lv_city_master_trade.setAdapter(mLvCityMasterTradeAdapter);
                                }
                                mLvCityMasterTradeAdapter.notifyDataSetChanged();
                            } else {
                                tv_no.setVisibility(View.GONE);
                                tv_nomore.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        // Only later pages are rolled back. For example, load-more moves the field
                        // from 2 to 3, this request fails, and the field returns to 2. A failed
                        // page 1 is left at 1.
                        if (page > 1) {
                            CityMasterTradeActivity.this.page = page - 1;
                        }
                    }
                });
    }

    /**
     * The three lists are nested by level: options2Items[o1] holds the cities of province o1, and
     * options3Items[o1][o2] holds the areas of that city. On selection, the chosen names are
     * logged and sent as the province, city and area extras. A new picker is built on every call.
     */
    private void showCityPickView(final ArrayList<JsonBean> options1Items,
                                  final ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {//条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.d("选择的城市：", options1Items.get(options1).getPickerViewText() +
                        options2Items.get(options1).get(option2) +
                        options3Items.get(options1).get(option2).get(options3));
                Intent intent = new Intent(CityMasterTradeActivity.this, CityMasterInfoActivity.class);
                intent.putExtra("province", options1Items.get(options1).getPickerViewText());
                intent.putExtra("city", options2Items.get(options1).get(option2));
                intent.putExtra("area", options3Items.get(options1).get(option2).get(options3));
                startActivity(intent);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Passing all three levels together makes each column depend on the selection in the
        // column before it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initView() {
        // The right-hand text set here is the view that onClickEvent routes to the ranking screen.
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("主城交易大厅");
        topbar_tv_right.setText("排行榜");
    }

    @Override
    protected void onClickEvent(View view) {
        // Only the two views registered in setListener reach this switch.
        switch (view.getId()) {
            case R.id.topbar_tv_right:
                startActivity(new Intent(this, CityMasterTopActivity.class));
                break;
            case R.id.tv_to_be_city_master:
                // The picker uses whatever the static CityPickViewUtil lists hold at the moment of
                // the tap.
                showCityPickView(CityPickViewUtil.options1Items, CityPickViewUtil.options2Items, CityPickViewUtil.options3Items);
                break;
        }
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

}
