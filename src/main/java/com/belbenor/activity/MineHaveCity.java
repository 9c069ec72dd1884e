/*
 * Shows figures for one city area. processLogic reads province, city and area from the intent
 * extras. initView makes the top bar transparent and shows city and area as the heading. getData
 * posts those extras with uid and state "9" to the city master endpoint. It then fills eight text
 * views from the parsed MineHaveCityBean.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.bean.MineHaveCityBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class MineHaveCity extends BaseActivity {
    private final static String TAG = "MineHaveCity";
    @BindView(R.id.tv_hb_zongjizhi)
    TextView tv_hb_zongjizhi;
    @BindView(R.id.tv_hb_zonggushu)
    TextView tv_hb_zonggushu;
    @BindView(R.id.tv_hb_gushu)
    TextView tv_hb_gushu;
    @BindView(R.id.tv_per_up)
    TextView tv_per_up;
    @BindView(R.id.tv_area_price)
    TextView tv_area_price;
    @BindView(R.id.tv_area_price_before)
    TextView tv_area_price_before;
    @BindView(R.id.tv_city_master_power_1)
    TextView tv_city_master_power_1;
    @BindView(R.id.tv_city_master_power_2)
    TextView tv_city_master_power_2;
    @BindView(R.id.tv_area)
    TextView tv_area;
    /**
     * Set from intent extras in processLogic. They are null when an extra is absent.
     */
    String province;
    String city;
    String area;

    MineHaveCityBean mineHaveCityBean;

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_have);
        ButterKnife.bind(this);
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void processLogic() {
        // Read before initView and getData, which both use these values.
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");


        initView();

        getData();

    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        // Sent as the string "9", where the other screens put an Integer state.
        map.put("state", "9");

        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.cityMaster(), params, this, new LoadingResponseHandler(MineHaveCity.this, false, null) {
            @Override
            protected void success(String json) {
                String result = StringUtil.convertResultData(json);
                // An empty or unparseable result leaves the page as it is.
                mineHaveCityBean = JSONObject.parseObject(result, MineHaveCityBean.class);
                if (mineHaveCityBean == null) {
                    return;
                }
                // totalmoney, sendpaypice and Fencheng3 get a "￥" prefix, and the other fields are
                // shown as given.
                tv_hb_zongjizhi.setText("￥" + mineHaveCityBean.totalmoney);
                tv_hb_zonggushu.setText(mineHaveCityBean.totalnumber);
                tv_hb_gushu.setText(mineHaveCityBean.jirnumber);
                tv_per_up.setText(mineHaveCityBean.rate);
                tv_area_price.setText("￥" + mineHaveCityBean.sendpaypice);
                tv_area_price_before.setText("￥" + mineHaveCityBean.Fencheng3);
                tv_city_master_power_1.setText(mineHaveCityBean.msg1);
                tv_city_master_power_2.setText(mineHaveCityBean.msg2);

            }
        });
    }

    private void initView() {
        // The transparent bar lets the page background show behind the title.
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("拥有的主城");
        // City and area are joined with no separator, so "A" and "B" show as "AB".
        tv_area.setText(city + area);
    }

}
