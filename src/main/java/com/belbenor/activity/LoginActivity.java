/*
 * Signs in with the device's ANDROID_ID when the button is tapped. It stores the returned uid,
 * token and user info under separate Hawk keys, which other screens read for their requests, then
 * opens MainActivity and closes itself.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：以设备号登录，保存uid、token和用户信息后进入首页
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_login_xieyi)
    TextView tv_login_xieyi;
    @BindView(R.id.btn_login)
    ImageView btn_login;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // Binding here, inside loadViewLayout, sets btn_login before BaseActivity calls
        // setListener.
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.btn_login) {
            login();
        }
    }

    private void login() {
        Map<String, String> map = new HashMap<>();
        // ANDROID_ID is the only parameter; no user input is sent.
        map.put("deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        RestClient.post(UrlUtils.login(), StringUtil.convertParams(map), mContext, new LoadingResponseHandler(mContext, true, null) {
            @Override
            protected void success(String result) {
                // Reads uid and token as strings and maps userinfo to UserInfoBean, then stores
                // each under its own key.
                JSONObject data = JSONObject.parseObject(StringUtil.convertResultData(result));
                Hawk.put("uid", data.getString("uid"));
                Hawk.put("token", data.getString("token"));
                Hawk.put("userinfo", data.getObject("userinfo", UserInfoBean.class));
                startActivity(new Intent(mContext, MainActivity.class));
                // Finishing takes the login screen off the back stack, so back from MainActivity
                // does not return here.
                finish();
            }
        });
    }

    @Override
    protected TopView getTopViews() {
        // Null skips BaseActivity's top-bar listener setup.
        return null;
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }
}
