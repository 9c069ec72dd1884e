/*
 * Makes one request to UrlUtils.systemList() with the uid, the int "state" extra and the style
 * "android". It turns each returned item's remak text into one row of a plain list.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.adapter.RuleAdapter;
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

/**
 * 规则说明：intent 的 int "state" 选择服务器上的哪一组规则，每条规则取 remak
 */
public class RuleActivity extends BaseActivity {

    private ListView lv_rule;
    private List<String> mRuleList = new ArrayList<>();

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rule);
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void findViewById() {
        lv_rule = findViewById(R.id.lv_rule);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        topbar_tv_title.setText("规则说明");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        // Without the extra, state 0 is sent.
        map.put("state", getIntent().getIntExtra("state", 0));
        map.put("style", "android");
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.systemList(), params, this, new LoadingResponseHandler(this, false, null) {
            @Override
            protected void success(String json) {
                List<SystemBean> list = JSONObject.parseArray(StringUtil.convertResultData(json), SystemBean.class);
                // Cleared before filling, so a repeated reply does not duplicate rows.
                mRuleList.clear();
                // A null parse result skips the loop and leaves the list empty.
                for (int i = 0; list != null && i < list.size(); i++) {
                    mRuleList.add(list.get(i).remak);
                }
                // A new adapter is set on each success instead of notifying an existing one, so
                // the list view needs no adapter before the reply arrives.
                lv_rule.setAdapter(new RuleAdapter(RuleActivity.this, mRuleList));
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
