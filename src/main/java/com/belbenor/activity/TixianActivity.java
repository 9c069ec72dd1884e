/*
 * Withdrawal entry screen. It takes the user's share count and the unit price as decimal strings
 * from the intent, and converts each typed share count into a money amount as the user types.
 * Confirming requires, in this order, a non-empty entry, a money amount of at least 1, and no more
 * shares than are held; it then opens TixianChoiceActivity with shares, money and price. The text
 * watcher and the all-shares button both set mGushuTixian and mMoneyTixian, which the confirm
 * checks read. A result of 1 from the choice screen is passed up and this screen closes.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class TixianActivity extends BaseActivity {

    private static final String TAG = "TixianActivity";

    /**
     * Money value formatted by StringUtil.formatTwoDecimals, kept as a String and parsed back with
     * Double.valueOf on submit.
     */
    String mMoneyTixian;//要提现的钱数
    /**
     * Last parsed share count from the input field; it is not reset when the field is cleared.
     */
    BigDecimal mGushuTixian;//要提现的股数
    /**
     * Shares held; the upper bound for a withdrawal.
     */
    BigDecimal mGushu;
    /**
     * Unit price that a share count is multiplied by to give the money shown and passed on.
     */
    BigDecimal mPrice;



    @BindView(R.id.et_tixian_num)
    EditText et_tixian_num;
    @BindView(R.id.tv_tixian_all)
    TextView tv_tixian_all;
    @BindView(R.id.tv_tixian_money)
    TextView tv_tixian_money;
    @BindView(R.id.tv_tixian_tip)
    TextView tv_tixian_tip;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    @BindView(R.id.tv_myhongbao_gushu)
    TextView tv_myhongbao_gushu;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian);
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
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void setListener() {
        tv_tixian.setOnClickListener(this);
        tv_tixian_all.setOnClickListener(this);

        et_tixian_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the money on every keystroke: e.g. 10 shares at price 0.35 gives 3.5,
                // formatted by formatTwoDecimals for display.
                String str = s.toString();
                if (StringUtil.isBlank(str)) {
                    tv_tixian_money.setText("= 0.00 元");
                    return;
                }
                // The field takes digits and one point; a lone "." counts as 0.
                mGushuTixian = new BigDecimal(".".equals(str) ? "0" : str);
                // The product is exact in BigDecimal and is converted to double only for
                // formatting.
                mMoneyTixian = StringUtil.formatTwoDecimals(mGushuTixian.multiply(mPrice).doubleValue());
                tv_tixian_money.setText("= " + mMoneyTixian + " 元");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void processLogic() {
        initView();
    }

    private void initView() {
        // Throws if the gushu or price extra is missing or is not a decimal string.
        mGushu = new BigDecimal(getIntent().getStringExtra("gushu"));
        mPrice = new BigDecimal(getIntent().getStringExtra("price"));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("提现");
        topbar_tv_right.setText("提现记录");
        tv_myhongbao_gushu.setText("我的红包股数 " + mGushu);
    }

    private void tixian() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        map.put("PresentMoney", et_tixian_num.getText().toString());
        map.put("Account", ((UserInfoBean) Hawk.get("userinfo")).Account);
        map.put("AccountName", ((UserInfoBean) Hawk.get("userinfo")).AccountName);
        map.put("istype", 2);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.tixian(), params, this, new LoadingResponseHandler(this, false, null) {
            @Override
            protected void success(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(TixianActivity.this, msg, Toast.LENGTH_SHORT).show();
                    TixianActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_tixian:
                // Checked first because clearing the field returns from the watcher without
                // resetting mGushuTixian and mMoneyTixian, so they may still hold the previous
                // entry.
                if ("".equals(et_tixian_num.getText().toString())){
                    Toast.makeText(this, "请输入提现红包股数", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: 2 shares at price 0.4 give a money value of 0.8, which is below 1, so
                // the request stops here.
                if (Double.valueOf(mMoneyTixian) < 1) {
                    Toast.makeText(this, "提现不能小于1元", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Equal counts pass, so the whole balance can be withdrawn; 120 typed against 100
                // held is refused.
                if (mGushuTixian.doubleValue() > mGushu.doubleValue()) {
                    Toast.makeText(this, "提现余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getAct(), TixianChoiceActivity.class);
                // Values go on as strings; gujiazhi is the display-formatted money string.
                intent.putExtra("gushu", "" + mGushuTixian);
                intent.putExtra("gujiazhi", "" + mMoneyTixian);
                intent.putExtra("gujia", "" + mPrice);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_tixian_all:
                // Setting the text also fires the watcher, which parses mGushu into mGushuTixian;
                // the next two lines then recompute the same money from mGushu.
                et_tixian_num.setText("" + mGushu);
                mMoneyTixian = StringUtil.formatTwoDecimals(mGushu.multiply(mPrice).doubleValue());
                tv_tixian_money.setText("= " + mMoneyTixian + " 元");
                break;
            // Opens RecordsActivity with istate set to 5.
            case R.id.topbar_tv_right:
                Intent intent1 = new Intent(getAct(), RecordsActivity.class);
                intent1.putExtra("istate", 5);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 from the choice-screen request closes this screen; setResult(1) lets this
        // screen's own caller do the same.
        if (requestCode == 2 && resultCode == 1){
            setResult(1);
            finish();
        }
    }
}
