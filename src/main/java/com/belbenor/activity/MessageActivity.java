/*
 * Shows an announcement fetched from the server. processLogic first sets a default title. getData
 * then posts uid, state 7 and style to the system list endpoint. The first returned SystemBean
 * replaces the title and fills tv_tip. ButterKnife.bind in loadViewLayout must run before
 * processLogic, which writes to tv_tip.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.bean.SystemBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private final static String TAG = "MessageActivity";
    /**
     * Raw list that each successful response replaces with the parsed SystemBean list.
     */
    List mList = new ArrayList();

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    @Override
    protected TopView getTopViews() {
        // topbar_iv_back and topbar_tv_title are fields inherited from BaseActivity.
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
        initView();

        getData();

    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        // Same endpoint and keys as MineActivity.getData, which sends state 3 instead of 7.
        map.put("state", 7);
        map.put("style", "android");

        RequestParams params = StringUtil.convertParams(map);

        RestClient.post(UrlUtils.systemList(), params, this, new LoadingResponseHandler(MessageActivity.this, true, null) {
            @Override
            protected void success(String json) {
                String result = StringUtil.convertResultData(json);
                mList = JSONObject.parseArray(result, SystemBean.class);
                // A null or empty list keeps the default title and leaves tv_tip unchanged. Only
                // the first element is used.
                if (mList != null && !mList.isEmpty()) {
                    SystemBean systemBean = (SystemBean) mList.get(0);
                    topbar_tv_title.setText(systemBean.title);
                    // The escaped line breaks ("\\n") in the text become newline characters.
                    tv_tip.setText(systemBean.remak.replace("\\n","\n"));
                }
            }
        });
    }


    private void initView() {
        // Runs before getData, so the default title and back icon show while the request is
        // pending.
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("公告");
    }

}
