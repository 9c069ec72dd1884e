/*
 * Presents one hongbao offer from a HongbaoBean and opens it on request. onCreate inflates and
 * binds the layout, sizes the window and fills the sender name, label and avatar. Tapping the open
 * image posts the user's uid and profile from Hawk with the bean's payment_no and fromtype; a
 * successful reply becomes a HongbaoInfoBean, starts the detail screen unless its istype is "2",
 * and closes the dialog.
 */
package com.belbenor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.GlideRoundTransform;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class HongbaoDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_hongbao_name)
    TextView tv_hongbao_name;
    @BindView(R.id.tv_hongbao_action)
    TextView tv_hongbao_action;
    @BindView(R.id.iv_hongbao_logo)
    ImageView iv_hongbao_logo;
    @BindView(R.id.iv_hongbao_kai)
    ImageView iv_hongbao_kai;
    @BindView(R.id.iv_hongbao_close)
    ImageView iv_hongbao_close;
    private LayoutInflater factory;
    HongbaoBean hongbaoBean;
    /**
     * Starts empty so an unmatched pair still yields readable text: fromtype "100" with istype "3"
     * shows 给你发了一个红包.
     */
    String hongbaoType = "";
    HongbaoInfoBean hongbaoInfoBean;
    private Context mContext;
    String pwd;

    /**
     * Use this constructor: only it sets mContext, factory and hongbaoBean, which onCreate and
     * initHongbaoData dereference, and the context must be an Activity for the display lookup.
     */
    public HongbaoDialog(@NonNull Context context, HongbaoBean hongbaoBean) {
        this(context, R.style.mydialogstyle);
        this.mContext = context;
        factory = LayoutInflater.from(context);
        this.hongbaoBean = hongbaoBean;
    }

    public HongbaoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(factory.inflate(
                R.layout.hongbao_dialog, null));
        // Binding has to follow setContentView, since ButterKnife finds the ids in the inflated
        // layout, and setListener needs the bound views.
        ButterKnife.bind(this);
        setListener();
        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sizes the window to 65% of display width and 50% of height; a 1080x1920 display gives
        // 702x960 pixels.
        lp.width = (int) (display.getWidth() * 0.65); // 宽度
        lp.height = (int) (display.getHeight() * 0.5); // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        // Outside touches no longer close it, leaving the close image, the back key and a
        // successful open to dismiss it.
        this.setCanceledOnTouchOutside(false);
        dialogWindow.setWindowAnimations(R.style.mydialogstyle);
        dialogWindow.setAttributes(lp);
        initHongbaoData();

    }

    private void initHongbaoData() {
        tv_hongbao_name.setText(hongbaoBean.nickname);
        // fromtype "101" is an ad packet; for "100" and "108", istype "1" or "2" picks the label,
        // and any other pair leaves hongbaoType empty.
        if ("101".equals(hongbaoBean.fromtype)) {
            hongbaoType = "广告";
        } else if ("100".equals(hongbaoBean.fromtype) || "108".equals(hongbaoBean.fromtype)) {
            if ("1".equals(hongbaoBean.istype))
                hongbaoType = "广播";
            else if ("2".equals(hongbaoBean.istype))
                hongbaoType = "祝福";
        }
        tv_hongbao_action.setText("给你发了一个" + hongbaoType + "红包");
        Glide.with(mContext).load(hongbaoBean.headimgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).bitmapTransform(new GlideRoundTransform(mContext)).into(iv_hongbao_logo);
    }

    private void setListener() {
        iv_hongbao_kai.setOnClickListener(this);
        iv_hongbao_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hongbao_close:
                dismiss();
                break;
            case R.id.iv_hongbao_kai:
                openHongbao();
                break;
        }
    }

    private void openHongbao() {
        Map map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("payment_no", hongbaoBean.payment_no);
        map.put("fromtype", hongbaoBean.fromtype);
        map.put("pwd", pwd);
        // Needs a UserInfoBean stored under "userinfo"; without one, reading nickname throws
        // NullPointerException before any request is sent.
        map.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        map.put("headimgurl", ((UserInfoBean) Hawk.get("userinfo")).headimgurl);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.openHongbaoUrl(), params, mContext, new LoadingResponseHandler(mContext, true, null) {
            @Override
            protected void success(String data) {
                // The reply is passed through StringUtil.convertResultData and the output is
                // mapped onto HongbaoInfoBean by fastjson.
                hongbaoInfoBean = JSONObject.parseObject(StringUtil.convertResultData(data), HongbaoInfoBean.class);
                // Any istype other than "2", null included, opens HongbaoInfoActivity with isJishi
                // true.
                if (!"2".equals(hongbaoInfoBean.istype)) {
                    Intent intent = new Intent(HongbaoDialog.this.mContext, HongbaoInfoActivity.class);
                    intent.putExtra("payment_no", hongbaoInfoBean.payment_no);
                    intent.putExtra("fromtype", hongbaoInfoBean.fromtype);
                    intent.putExtra("isJishi", true);
                    HongbaoDialog.this.mContext.startActivity(intent);
                }
                // Runs whether or not the detail screen started, so every successful open closes
                // the offer.
                HongbaoDialog.this.dismiss();

            }
        });
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }
}
