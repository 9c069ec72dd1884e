/*
 * Dialog-styled screen that shows who sent a red packet and what kind it is, and opens it on
 * request. It reads a HongbaoBean from the "hongbaobean" extra and fills the name, a type label
 * and a rounded avatar. Tapping the open button posts the packet's ids plus the stored user's uid,
 * nickname and avatar to the open URL. On success it broadcasts "mark" with flag 0. For istype "2"
 * it returns the parsed info to the caller; otherwise it opens HongbaoInfoActivity. It finishes in
 * both cases. Tapping outside or on the close button dismisses it.
 */
package com.belbenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.GlideRoundTransform;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class HongbaoDialogActivity extends BaseActivity {

    private static final String TAG = "HongbaoDialogActivity";

    @BindView(R.id.iv_hongbao_logo)     ImageView iv_hongbao_logo;
    @BindView(R.id.tv_hongbao_name)     TextView tv_hongbao_name;
    @BindView(R.id.tv_hongbao_action)   TextView tv_hongbao_action;
    @BindView(R.id.iv_hongbao_kai)      ImageView iv_hongbao_kai;
    @BindView(R.id.iv_hongbao_close)    ImageView iv_hongbao_close;

    /**
     * Set to this in loadViewLayout and used for Glide, the request and starting activities.
     */
    Context mContext;
    HongbaoBean hongbaoBean;
    HongbaoInfoBean hongbaoInfoBean;
    /**
     * Stays empty when fromtype or istype match none of the known codes, giving the label
     * "给你发了一个红包".
     */
    String hongbaoType = "";
    String pwd;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hongbao_dialog);
        ButterKnife.bind(this);
        mContext = this;
        // Full width and content height, centred, so the activity looks like a dialog.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        setFinishOnTouchOutside(true);
        iv_hongbao_kai.setOnClickListener(this);
        iv_hongbao_close.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The caller must supply this extra; initHongbaoData reads its fields with no null check.
        hongbaoBean = (HongbaoBean) getIntent().getSerializableExtra("hongbaobean");
        initHongbaoData();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_hongbao_kai:
                openHongbao();
                break;
            case R.id.iv_hongbao_close:
                finish();
                break;
        }
    }

    @Override
    protected TopView getTopViews() {
        return null;
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    private void initHongbaoData() {
        tv_hongbao_name.setText(hongbaoBean.nickname);
        // For example, fromtype "101" gives "广告" whatever istype is. fromtype "108" with istype
        // "2" gives "祝福". fromtype "100" with istype "3" leaves the label empty.
        if ("101".equals(hongbaoBean.fromtype)) hongbaoType = "广告";
        else if ("100".equals(hongbaoBean.fromtype) || "108".equals(hongbaoBean.fromtype)) {
            if ("1".equals(hongbaoBean.istype)) hongbaoType = "广播";
            else if ("2".equals(hongbaoBean.istype)) hongbaoType = "祝福";
        }
        tv_hongbao_action.setText("给你发了一个" + hongbaoType + "红包");
        Glide.with(mContext)
                .load(hongbaoBean.headimgurl)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .bitmapTransform(new GlideRoundTransform(mContext))
                .into(iv_hongbao_logo);
    }

    private void openHongbao() {
        // The raw map is turned into loopj RequestParams by StringUtil.convertParams.
        Map params = new HashMap();
        params.put("uid", Hawk.get("uid"));
        params.put("payment_no", hongbaoBean.payment_no);
        params.put("fromtype", hongbaoBean.fromtype);
        params.put("pwd", pwd);
        // Requires a UserInfoBean stored under "userinfo" in Hawk; without it this cast-and-read
        // throws before any request is sent.
        params.put("nickname", ((UserInfoBean)Hawk.get("userinfo")).nickname);
        params.put("headimgurl", ((UserInfoBean)Hawk.get("userinfo")).headimgurl);
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.openHongbaoUrl(), requestParams, mContext, new LoadingResponseHandler(mContext, true, null) {
            @Override
            protected void success(String result) {
                // The response passes through StringUtil.convertResultData before fastjson maps it
                // to HongbaoInfoBean.
                hongbaoInfoBean = JSONObject.parseObject(StringUtil.convertResultData(result), HongbaoInfoBean.class);
                Intent markBroadcast = new Intent();
                markBroadcast.setAction("mark");
                markBroadcast.putExtra("flag", 0);
                // Flag 0 marks a packet opened here, while FaHongbaoActivity sends flag 1 after a
                // payment result.
                sendBroadcast(markBroadcast);
                // The istype of the parsed response, not the one in the bean passed in, picks the
                // branch.
                if ("2".equals(hongbaoInfoBean.istype)) {
                    Intent intent = new Intent();
                    intent.putExtra("hongbaoInfoBean", hongbaoInfoBean);
                    // The info reaches the caller only if this screen was started for a result.
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent(mContext, HongbaoInfoActivity.class);
                    intent.putExtra("fromtype", hongbaoInfoBean.fromtype);
                    intent.putExtra("payment_no", hongbaoInfoBean.payment_no);
                    intent.putExtra("isJishi", true);
                    mContext.startActivity(intent);
                }
                // Finishing after both branches closes the dialog whether a result was set or a
                // new screen opened.
                finish();
            }
        });
    }
}
