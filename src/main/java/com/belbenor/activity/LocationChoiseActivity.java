/*
 * Fills a LocationBean from the last location the application stored and shows it. The confirm
 * button records the checked range and finishes with RESULT_OK; leaving by back sets no result.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.bean.LocationBean;
import com.belbenor.view.TopView;

/**
 * 选择发红包的位置和范围，以"locationBean"返回
 */
public class LocationChoiseActivity extends BaseActivity {

    private TextView tv_location;
    private RadioGroup rg_fanwei;
    /**
     * Created up front, so a bean is returned even without a location; its fields then keep
     * whatever LocationBean defaults to.
     */
    private LocationBean locationBean = new LocationBean();

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_choise);
    }

    @Override
    protected void findViewById() {
        tv_location = findViewById(R.id.tv_location);
        rg_fanwei = findViewById(R.id.rg_fanwei);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        topbar_tv_title.setText("选择范围");
        topbar_tv_right.setText("确定");
        // 位置取当前定位，未定位时各项保持默认值
        AMapLocation location = HongbaoApplication.location;
        if (location != null) {
            locationBean.province = location.getProvince();
            locationBean.city = location.getCity();
            locationBean.district = location.getDistrict();
            locationBean.latitude = String.valueOf(location.getLatitude());
            locationBean.longitude = String.valueOf(location.getLongitude());
            // The displayed address is the bean's own toString, taken only after the other fields
            // are filled.
            locationBean.detailAddress = locationBean.toString();
            tv_location.setText(locationBean.detailAddress);
        } else {
            tv_location.setText("未获取到当前位置");
        }
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.topbar_tv_right) {
            // Returns -1 when nothing is checked, which falls to the last branch. For example,
            // rb_fanwei_3 gives "3", while no selection or any other id gives "4".
            int checked = rg_fanwei.getCheckedRadioButtonId();
            if (checked == R.id.rb_fanwei_1) {
                locationBean.fanwei = "1";
            } else if (checked == R.id.rb_fanwei_2) {
                locationBean.fanwei = "2";
            } else if (checked == R.id.rb_fanwei_3) {
                locationBean.fanwei = "3";
            } else {
                locationBean.fanwei = "4";
            }
            Intent intent = new Intent();
            // putExtra accepts the bean only as Serializable or Parcelable, so the caller must
            // read it back the same way.
            intent.putExtra("locationBean", locationBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title, topbar_tv_right);
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }
}
