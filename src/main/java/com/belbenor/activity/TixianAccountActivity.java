/*
 * Final step before the request screen in the withdrawal chain. It shows the amount passed in,
 * pre-fills the payout account and holder name from the cached user info when one exists, and on
 * confirm posts the withdrawal with the account details as typed. The payout type arrives as
 * istype: 1 sets the WeChat title and hint, and 2 sets the Alipay ones; 2 is also the default when
 * the extra is missing. A successful response opens TixianRequestActivity, and a result of 1 from
 * it is passed up with setResult(1) before this screen closes, so each caller waiting on request
 * code 2 can close in turn.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TixianAccountActivity extends BaseActivity {

    private static final String TAG = "TixianAccountActivity";
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * Payout type from the intent, sent unchanged as the istype request field.
     */
    int istype;
    String tixianHint, tixianTitle;
    /**
     * gujiazhi is only displayed; gushu, not the money value, is what goes out as PresentMoney.
     */
    String gujiazhi, gushu;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian_account);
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
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void setListener() {
        btn_ok.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        istype = getIntent().getIntExtra("istype", 2);
        gujiazhi = getIntent().getStringExtra("gujiazhi");
        gushu = getIntent().getStringExtra("gushu");
        if (istype == 1) {
            tixianTitle = "提现到微信";
            tixianHint = "提现到微信账号";
        } else if (istype == 2) {
            tixianTitle = "提现支付宝";
            tixianHint = "提现到支付宝账号";
        }
        topbar_tv_title.setText(tixianTitle);
        et_account.setHint(tixianHint);
        tv_money.setText(gujiazhi);
        //第一次提现没有账号信息
        if (!"0".equals(((UserInfoBean) Hawk.get("userinfo")).Account)) {
            // The check above and these reads need a UserInfoBean under the userinfo key in Hawk;
            // without one the cast gives null and the field access throws.
            et_account.setText(((UserInfoBean) Hawk.get("userinfo")).Account);
            et_name.setText(((UserInfoBean) Hawk.get("userinfo")).AccountName);
        }
    }

    /**
     * Builds the form map, converts it through StringUtil.convertParams and posts it to
     * UrlUtils.tixian(). The account fields are read from the edit texts at click time, so any
     * edits the user makes to the pre-filled values are what is sent.
     */
    private void tixian() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        map.put("PresentMoney", gushu);
        map.put("Account", et_account.getText().toString());
        map.put("AccountName", et_name.getText().toString());
        map.put("istype", istype);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.tixian(), params, this, new LoadingResponseHandler(this, false, null) {
            @Override
            protected void success(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A response without a msg key throws JSONException here, which is only
                    // printed, so the next screen does not open.
                    jsonObject.getString("msg");
                    Intent intent = new Intent(TixianAccountActivity.this, TixianRequestActivity.class);
                    intent.putExtra("gujiazhi", gujiazhi);
                    startActivityForResult(intent, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Request code 2 is the one used for TixianRequestActivity; any other result code leaves
       // this screen open.
       if (requestCode == 2 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                tixian();
                break;
        }
    }
}
