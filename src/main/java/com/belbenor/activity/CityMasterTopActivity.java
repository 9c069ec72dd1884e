/*
 * Shows a ranking of city areas from the cityMaster endpoint, requested with state "8" and 20
 * rows. Only the first page is ever requested, and pull-to-refresh reloads it. Tapping a row opens
 * CityMasterInfoActivity with that row's province, city and area and state "6". The
 * tv_to_be_city_master button instead opens a three-level picker over CityPickViewUtil's lists and
 * opens the same activity with the chosen names and no state extra.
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
import com.belbenor.adapter.LvCityMasterTopAdapter;
import com.belbenor.bean.CityMasterTopBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//城市排行榜
public class CityMasterTopActivity extends BaseActivity {

    private static final String TAG = "CityMasterTopActivity";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_city_master_top)
    ListView lv_city_master_top;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_to_be_city_master)
    TextView tv_to_be_city_master;
    /**
     * Only ever set to 1, since the refresh listener is the only writer and no load-more listener
     * is registered.
     */
    int page = 1;
    List<CityMasterTopBean> mCityMasterTopBeanList = new ArrayList<>();
    LvCityMasterTopAdapter lvCityMasterTopAdapter;

    String state = "8";

    Map choiseCity = new HashMap();

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_master_top);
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
        // The activity itself is the click listener, and onClickEvent picks out this view by id.
        tv_to_be_city_master.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(page);

            }
        });
        lv_city_master_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter renders, so the tapped row and
                // its bean line up.
                CityMasterTopBean cityMasterTopBean = mCityMasterTopBeanList.get(position);
                Intent intent = new Intent(CityMasterTopActivity.this, CityMasterInfoActivity.class);
                intent.putExtra("province", cityMasterTopBean.province);
                intent.putExtra("city", cityMasterTopBean.city);
                intent.putExtra("area", cityMasterTopBean.area);
                // Only this path sends a state extra; the picker path leaves it out.
                intent.putExtra("state", "6");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {
        initView();
        getData(page);

    }

    //展示城市选择器
    private void showCityPickView(final ArrayList<JsonBean> options1Items,
                                  final ArrayList<ArrayList<String>> options2Items,
                                  final ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        //条件选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(CityMasterTopActivity.this, new OnOptionsSelectListener() {
            // The indexes nest: options2 selects within options2Items at options1, and options3
            // selects within options3Items at options1 and options2. For example, (0, 1, 2) is the
            // third area of the second city of the first province.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Log.d("选择的城市：", options1Items.get(options1).getPickerViewText() + options2Items
                        .get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3));
                Intent intent = new Intent(CityMasterTopActivity.this, CityMasterInfoActivity.class);
                intent.putExtra("province", options1Items.get(options1).getPickerViewText());
                intent.putExtra("city", options2Items.get(options1).get(options2));
                intent.putExtra("area", options3Items.get(options1).get(options2)
                        .get(options3));
                startActivity(intent);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists must be nested in the same shape, or the index lookups in the callback
        // go out of range.
        pickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pickerView.show();

    }

    private void getData(final int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("state", state);
        params.put("page", page);
        // Each request asks for 20 rows.
        params.put("rows", 20);
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.cityMaster(), requestParams, this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String response) {
                String resultData = StringUtil.convertResultData(response);
                List<CityMasterTopBean> cityMasterTopBeans = JSONObject.parseArray(resultData, CityMasterTopBean.class);
                // Responses for any page other than 1 are ignored.
                if (page == 1) {
                    mCityMasterTopBeanList.clear();
                    if (cityMasterTopBeans != null) {
                        mCityMasterTopBeanList.addAll(cityMasterTopBeans);
                    } else {
                        // A null parse hides the list and shows tv_no, and the return skips
                        // building an adapter. Any earlier adapter stays attached but hidden until
                        // a later non-null load.
                        lv_city_master_top.setVisibility(View.GONE);
                        tv_no.setVisibility(View.VISIBLE);
                        return;
                    }


                    lvCityMasterTopAdapter = new LvCityMasterTopAdapter(CityMasterTopActivity.this, mCityMasterTopBeanList);
                    lv_city_master_top.setAdapter(lvCityMasterTopAdapter);
                    // Made visible again to undo an earlier null response that hid the list.
                    lv_city_master_top.setVisibility(View.VISIBLE);
                    tv_no.setVisibility(View.GONE);
                    // A non-null but empty array leaves an empty list visible and shows tv_no as
                    // well.
                    if (mCityMasterTopBeanList.size() == 0) {
                        tv_no.setVisibility(View.VISIBLE);
                    }


                }

            }
        });

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_to_be_city_master:
                // The picker reads CityPickViewUtil's shared lists as they stand when the button
                // is clicked.
                showCityPickView(CityPickViewUtil.options1Items, CityPickViewUtil.options2Items, CityPickViewUtil.options3Items);
                break;
        }

    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }


    private void initView() {
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("主城排行榜");


    }
}
