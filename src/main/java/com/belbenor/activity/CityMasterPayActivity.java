/*
 * Lets the user pay for the location passed in as the province, city and area extras, and closes
 * the page once payment is reported. On start it registers a receiver for the "wxpay" broadcast,
 * creates the Handler for Alipay results, and fetches the price from the same cityMaster endpoint
 * as the info page. Tapping pay turns the checked radio button into a fromtype code and posts it
 * to the qianbaoPay endpoint. The reply either finishes the page at once for the wallet, or goes
 * to the WeChat or Alipay helper, whose results come back through the receiver or the Handler.
 */
package com.belbenor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.alipay.AliPayCommon;
import com.belbenor.bean.CityMasterBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.Log;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.belbenor.wxapi.WXPayCommon;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import me.shihao.library.XRadioGroup;

import org.json.JSONException;

/**
 * 支付页面
 */
public class CityMasterPayActivity extends BaseActivity {

    private static final String TAG = "CityMasterPayActivity";
    String province, city, area;//用户选择的城市信息
    String fromtype;//支付方式

    MyHandler myHandler;//支付宝UI线程Handler

    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.rlt_pay_choice_one)
    RelativeLayout rlt_pay_choice_one;
    @BindView(R.id.rb_pay_choice_one)
    RadioButton rb_pay_choice_one;
    @BindView(R.id.rlt_pay_choice_two)
    RelativeLayout rlt_pay_choice_two;
    @BindView(R.id.rb_pay_choice_two)
    RadioButton rb_pay_choice_two;
    @BindView(R.id.rlt_pay_choice_three)
    RelativeLayout rlt_pay_choice_three;
    @BindView(R.id.rb_pay_choice_three)
    RadioButton rb_pay_choice_three;
    @BindView(R.id.layout_pay_choice)
    XRadioGroup layout_pay_choice;

    /**
     * Registered in processLogic and unregistered in onDestroy; the two calls must stay paired.
     */
    WXPayResultBroadCast wxPayResultBroadCast;
    IntentFilter filter;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_master_pay);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        tv_pay.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");

        myHandler = new MyHandler();

        //注册广播，获取微信支付的回调结果
        wxPayResultBroadCast = new WXPayResultBroadCast();
        // Only broadcasts sent with exactly the action "wxpay" reach the receiver.
        filter = new IntentFilter("wxpay");
        registerReceiver(wxPayResultBroadCast, filter);

        initView();
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        // Same request as the info page, so the price shown here matches the sendpaypice shown
        // there.
        map.put("state", "6");

        RequestParams params = StringUtil.convertParams(map);

        RestClient.post(UrlUtils.cityMaster(), params, CityMasterPayActivity.this
                , new LoadingResponseHandler(this, false, null) {
                    @Override
                    protected void success(String response) {
                        CityMasterBean cityMasterBean = JSONObject.parseObject(StringUtil.convertResultData(response), CityMasterBean.class);

                        // Only the price is taken from this reply.
                        tv_pay_money.setText(cityMasterBean.sendpaypice);

                    }
                });

    }

    private void initView() {
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);//设置返回按钮的小图标
        topbar_tv_title.setText("支付方式");
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:

                // The first checked button wins. If none is checked, fromtype keeps its earlier
                // value, which is null on the first tap, and that value is sent.
                if (rb_pay_choice_one.isChecked()) {
                    fromtype = "100";
                    //微信支付
                } else if (rb_pay_choice_two.isChecked()) {
                    fromtype = "108";
                    //支付宝
                } else if (rb_pay_choice_three.isChecked()) {
                    fromtype = "203";
                    //钱包
                }
                qianbaoPay();

                break;
        }
    }

    private void qianbaoPay() {
        // A raw Map because Hawk.get returns an untyped value that sits beside the String entries;
        // the uid is read at tap time.
        Map map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("fromtype", fromtype);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);

        RequestParams params = StringUtil.convertParams(map);

        RestClient.post(UrlUtils.qianbaoPay(), params, CityMasterPayActivity.this
                , new LoadingResponseHandler(this, true, null) {
                    @Override
                    protected void success(String response) {
                        String data = StringUtil.convertResultData(response);

                        try {
                            // Each branch matches one code. A null or any other fromtype runs no
                            // branch, and the page stays open without feedback.
                            if ("203".equals(fromtype)) {

                                Toast.makeText(CityMasterPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                                //关闭当前界面
                                finish();

                            } else if ("100".equals(fromtype)) {

                                // For WeChat the data must be a JSON object; a parse failure lands
                                // in the catch below, and no payment is started.
                                org.json.JSONObject orderInfo = new org.json.JSONObject(data);
                                WXPayCommon pay = WXPayCommon.getInstance(CityMasterPayActivity.this);
                                pay.startPay(orderInfo);//调起微信支付并返回结果

                            } else if ("108".equals(fromtype)) {

                                // For Alipay the data string is passed unparsed, together with
                                // myHandler, which later receives the result.
                                AliPayCommon aliPayCommon = new AliPayCommon(myHandler, CityMasterPayActivity.this, data);
                                aliPayCommon.pay();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    class WXPayResultBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing errCode reads as -1. Because the switch has only a default, every code,
            // success or failure, shows payMessage and closes the page.
            int errCode = intent.getIntExtra("errCode", -1);
            String payMessage = intent.getStringExtra("payMessage");
            Log.d("支付结果：", payMessage);

            Toast.makeText(CityMasterPayActivity.this, payMessage, Toast.LENGTH_SHORT).show();

            switch (errCode) {
                default:
                    //关闭当前界面
                    finish();
            }

        }
    }

    /**
     * 为了获得支付宝回调支付结果的Handler
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what == 200 closes the page; any other message is ignored and the page
                // stays open.
                case 200:

                    //关闭当前界面
                    finish();

                    break;

                default:
                    break;
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in processLogic; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wxPayResultBroadCast);
    }
}
