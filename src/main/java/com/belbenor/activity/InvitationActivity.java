/*
 * Invitation summary screen. processLogic sets up the top bar, then posts the stored uid to the
 * invitation endpoint. On success it writes the returned counts into two total labels and three
 * per-level rows. Tapping one of the three rows opens InvitationDetailActivity with level 1, 2 or
 * 3, so the row tapped decides which level's list the detail screen requests.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.bean.InvitationBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseActivity {
    private static final String TAG = "InvitationActivity";
    @BindView(R.id.tv_runshu)
    TextView tv_runshu;
    @BindView(R.id.tv_gushu)
    TextView tv_gushu;
    @BindView(R.id.rlt_one)
    RelativeLayout rlt_one;
    @BindView(R.id.rlt_two)
    RelativeLayout rlt_two;
    @BindView(R.id.rlt_three)
    RelativeLayout rlt_three;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;

    /**
     * Last successfully parsed summary. It stays null until a response arrives, and again whenever
     * parsing yields nothing.
     */
    InvitationBean mInvitationBean;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invitation);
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
        // The activity itself is the click listener for all three rows, and onClickEvent tells
        // them apart by view id.
        rlt_one.setOnClickListener(this);
        rlt_two.setOnClickListener(this);
        rlt_three.setOnClickListener(this);
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void processLogic() {
        initView();
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Hawk.get("uid"));
        // Sends state 1 to the invitation endpoint. The detail screen calls the same endpoint with
        // state "2" plus level and paging fields.
        params.put("state", 1);
        RequestParams param = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.invitation(), param, this, new LoadingResponseHandler(this, true, null) {
            @Override
            protected void success(String content) {
                String newData = StringUtil.convertResultData(content);
                mInvitationBean = JSONObject.parseObject(newData,
                        InvitationBean.class);
                // fastjson parses the converted text into an InvitationBean. A null result leaves
                // every label unchanged.
                if (mInvitationBean != null) {
                    tv_runshu.setText(mInvitationBean.usersize);
                    tv_gushu.setText(mInvitationBean.totalnumber);
                    // Per-level counts get 人 appended as a unit suffix, so a count of 3 shows as
                    // "3人".
                    tv_one.setText(mInvitationBean.ulevel1 + "人");
                    tv_two.setText(mInvitationBean.ulevel2 + "人");
                    tv_three.setText(mInvitationBean.ulevel3 + "人");
                }

            }
        });
    }

    private void initView() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("我的邀请");
    }

    @Override
    protected void onClickEvent(View view) {
        int id = view.getId();
        Intent intent = null;
        switch (id) {
            // Each row maps to one level number, passed as the "level" extra.
            // InvitationDetailActivity falls back to 1 when that extra is missing.
            case R.id.rlt_one:
                intent = new Intent(this, InvitationDetailActivity.class);
                intent.putExtra("level", 1);
                break;
            case R.id.rlt_two:
                intent = new Intent(this, InvitationDetailActivity.class);
                intent.putExtra("level", 2);
                break;
            case R.id.rlt_three:
                intent = new Intent(this, InvitationDetailActivity.class);
                intent.putExtra("level", 3);
                break;
        }
        startActivity(intent);
    }
}
