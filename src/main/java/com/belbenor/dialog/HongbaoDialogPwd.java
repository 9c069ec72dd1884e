/*
 * Shows a password prompt for one hongbao from a HongbaoBean: the sender's nickname, a type label,
 * and a countdown to the bean's atimestamp that refreshes every second. When CustomPwdView reports
 * a finished password, the dialog posts it with the cached uid and user info to the open-hongbao
 * URL. On success it parses a HongbaoInfoBean, starts HongbaoInfoActivity for that payment and
 * dismisses itself. The countdown runs as a chain of delayed what=1 messages on a Handler; onStop
 * breaks the chain.
 */
package com.belbenor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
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
import com.belbenor.R;
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.DateUtil;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.CustomPwdView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class HongbaoDialogPwd extends Dialog implements View.OnClickListener, CustomPwdView.PwdInputFinishListener {

    private static final String TAG = "HongbaoDialogPwd";

    @BindView(R.id.iv_hongbao_close_pwd)
    ImageView iv_hongbao_close_pwd;
    @BindView(R.id.iv_hongbao_logo_pwd)
    ImageView iv_hongbao_logo_pwd;
    @BindView(R.id.tv_hongbao_name_pwd)
    TextView tv_hongbao_name_pwd;
    @BindView(R.id.tv_hongbao_action_pwd)
    TextView tv_hongbao_action_pwd;
    @BindView(R.id.view_pwd)
    CustomPwdView view_pwd;
    @BindView(R.id.tv_pwdHelp)
    TextView tv_pwdHelp;
    @BindView(R.id.tv_timeLeft_pwd)
    TextView tv_timeLeft_pwd;

    /**
     * Must be an Activity, because onCreate casts it to read the display size, and it is also used
     * to start HongbaoInfoActivity.
     */
    private Context mContext;

    private LayoutInflater factory;

    /**
     * Source of the nickname, istype, payment_no, fromtype and atimestamp used across the dialog.
     */
    HongbaoBean hongbaoBean;

    /**
     * Stays null until a successful open response is parsed.
     */
    HongbaoInfoBean hongbaoInfoBean;

    /**
     * Holds the last value passed to inputFinish and is sent as the "pwd" parameter.
     */
    String pwd;

    String hongbaoType = "";

    private HongbaoDialogPwdHandler mHongbaoDialogPwdHandler;

    /**
     * Latest countdown text; the value "00:00" ends the tick chain.
     */
    private String mLeftTime;

    public HongbaoDialogPwd(@NonNull Context context, HongbaoBean hongbaoBean) {
        // Only this constructor sets mContext, factory and hongbaoBean; the theme-only constructor
        // leaves them null, and onCreate and initHongbaoData need all three.
        this(context, R.style.mydialogstyle);
        this.mContext = context;
        this.factory =  LayoutInflater.from(context);
        this.hongbaoBean = hongbaoBean;
    }

    public HongbaoDialogPwd(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setListener() {
        iv_hongbao_close_pwd.setOnClickListener(this);
        view_pwd.setOnPwdInputFinishListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(factory.inflate(R.layout.hongbao_dialog_pwd, null));
        // Binding must follow setContentView so the views exist, and setListener must follow
        // binding because it uses the bound close icon and password view.
        ButterKnife.bind(this);
        setListener();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is sized from the display, so a 1080x1920 display gives a 702x960 dialog.
        lp.width = (int) (display.getWidth() * 0.65);
        lp.height = (int) (display.getHeight() * 0.50);
        dialogWindow.setGravity(Gravity.CENTER);
        // Outside taps do nothing, so only the close icon, the back key or a successful open
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        dialogWindow.setWindowAnimations(R.style.mydialogstyle);
        dialogWindow.setAttributes(lp);

        initHongbaoData();
    }

    private void initHongbaoData() {
        // The countdown starts one second after onCreate; onStop removes its messages when the
        // dialog is dismissed.
        mHongbaoDialogPwdHandler = new HongbaoDialogPwdHandler();
        mHongbaoDialogPwdHandler.sendEmptyMessageDelayed(1, 1000);

        tv_hongbao_name_pwd.setText(hongbaoBean.nickname);

        // Any istype other than "1" or "2" leaves hongbaoType empty.
        if ("1".equals(hongbaoBean.istype)) {
            hongbaoType = "广播";
        } else if ("2".equals(hongbaoBean.istype)) {
            hongbaoType = "祝福";
        }

        // With an empty hongbaoType the text becomes "给你发了一个红包".
        tv_hongbao_action_pwd.setText("给你发了一个" + hongbaoType + "红包");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hongbao_close_pwd:
                this.dismiss();
                break;
        }
    }

    private void openHongbao() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", Hawk.get("uid"));
        params.put("payment_no", hongbaoBean.payment_no);
        params.put("fromtype", hongbaoBean.fromtype);
        params.put("pwd", pwd);
        // The cached "userinfo" is read and cast twice, once for each field.
        params.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        params.put("headimgurl", ((UserInfoBean) Hawk.get("userinfo")).headimgurl);

        RequestParams requestParams = StringUtil.convertParams(params);
        // Only success is overridden here, so this class does nothing itself when the request
        // fails.
        RestClient.post(UrlUtils.openHongbaoUrl(), requestParams, mContext,
                new LoadingResponseHandler(mContext, true, null) {
                    @Override
                    protected void success(String responseString) {
                        // The raw response passes through StringUtil.convertResultData before
                        // fastjson maps it onto HongbaoInfoBean.
                        hongbaoInfoBean = JSONObject.parseObject(
                                StringUtil.convertResultData(responseString), HongbaoInfoBean.class);

                        Intent intent = new Intent(mContext, HongbaoInfoActivity.class);
                        intent.putExtra("fromtype", hongbaoInfoBean.fromtype);
                        intent.putExtra("payment_no", hongbaoInfoBean.payment_no);
                        // isJishi is always true when opened from this dialog.
                        intent.putExtra("isJishi", true);
                        mContext.startActivity(intent);
                        // Dismissing after startActivity also runs onStop, which stops the
                        // countdown.
                        HongbaoDialogPwd.this.dismiss();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending ticks are removed so the handler stops rescheduling and updating views after
        // dismissal.
        mHongbaoDialogPwdHandler.removeMessages(1);
    }

    @Override
    public void onBackPressed() {
        //dialog对应的页面点击返回键
        this.dismiss();
    }

    @Override
    public void inputFinish(String pwd) {
        Log.d(TAG, "密码输入完成");
        this.pwd = pwd;
        openHongbao();
    }

    /**
     * Created with no looper argument inside initHongbaoData, so it runs on the thread that called
     * onCreate.
     */
    class HongbaoDialogPwdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The remaining time is recomputed from the current clock on each tick, so a late
                // message does not add drift.
                mLeftTime = DateUtil.getLeftTime(System.currentTimeMillis(), hongbaoBean.atimestamp);
                // The label becomes visible on the first tick, about one second after onCreate.
                if (tv_timeLeft_pwd.getVisibility() == View.INVISIBLE) {
                    tv_timeLeft_pwd.setVisibility(View.VISIBLE);
                }
                tv_timeLeft_pwd.setText("剩余时间 " + mLeftTime);
                // Each tick schedules the next one until the text reads "00:00". That final value
                // stays on screen as "剩余时间 00:00".
                if (!"00:00".equals(mLeftTime)) {
                    mHongbaoDialogPwdHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mHongbaoDialogPwdHandler.removeMessages(1);
                }
            }
        }
    }
}
