/*
 * Dialog-styled activity that shows who sent the red packet passed in the "hongbaobean" extra and
 * collects its password through CustomPwdView. A completed input is posted to the server. On
 * success, the activity broadcasts the "mark" action and then either opens HongbaoInfoActivity or
 * returns the opened bean as a result. Meanwhile, DialogPwdHandler ticks once a second to show the
 * time left until the packet's atimestamp. When that reaches "00:00", it returns the bean with
 * ispwd set to "0" and closes.
 */
package com.belbenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.R;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.DateUtil;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.CustomPwdView;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class DialogPwdActivity extends BaseActivity implements CustomPwdView.PwdInputFinishListener {
    private static final String TAG = "DialogPwdActivity";

    /**
     * Holds the activity itself, for use inside the network callback and when building intents.
     */
    Context mContext;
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
    @BindView(R.id.iv_pwd_tip)
    ImageView iv_pwd_tip;

    /**
     * Read from the intent in processLogic and read again on every countdown tick, so it must be
     * set before initHongbaoData runs.
     */
    HongbaoBean hongbaoBean;
    HongbaoInfoBean hongbaoInfoBean;
    private DialogPwdHandler mDialogPwdHandler;
    /**
     * Holds the latest DateUtil text. The exact value "00:00" ends the countdown.
     */
    private String mLeftTime; // 倒计时
    String hongbaoType = "";
    /**
     * Stored by inputFinish and read by openHongbao when it builds the request.
     */
    String pwd;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dialog_pwd);
        ButterKnife.bind(this);
        mContext = this;
        // 设置宽度为屏宽、居中显示。
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected TopView getTopViews() {
        return null;
    }

    @Override
    protected void setListener() {
        iv_hongbao_close_pwd.setOnClickListener(this);
        iv_pwd_tip.setOnClickListener(this);
        view_pwd.setOnPwdInputFinishListener(this);
        // Tapping outside the dialog finishes the activity, just like the close icon does.
        this.setFinishOnTouchOutside(true);
    }

    @Override
    protected void processLogic() {
        // initHongbaoData dereferences this bean right away, so the extra must be present.
        hongbaoBean = (HongbaoBean) getIntent().getSerializableExtra("hongbaobean");
        initHongbaoData();
    }

    private void initHongbaoData() {
        // The first tick comes after 1000 ms, so the time label is only updated once a second has
        // passed.
        mDialogPwdHandler = new DialogPwdHandler();
        mDialogPwdHandler.sendEmptyMessageDelayed(1, 1000);

        tv_hongbao_name_pwd.setText(hongbaoBean.nickname);
        // Types other than "1" and "2" leave hongbaoType empty.
        if ("1".equals(hongbaoBean.istype)) {
            hongbaoType = "广播";
        } else if ("2".equals(hongbaoBean.istype)) {
            hongbaoType = "祝福";
        }
        tv_hongbao_action_pwd.setText("给你发了一个" + hongbaoType + "红包");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the handler does not run on a finished activity.
        mDialogPwdHandler.removeMessages(1);
    }

    @Override
    public void inputFinish(String pwd) {
        Log.d(TAG, "密码输入完成");
        this.pwd = pwd;
        //上传密码让服务器验证
        openHongbao();
    }

    private void openHongbao() {
        Map map = new HashMap();
        map.put("uid", Hawk.get("uid"));
        map.put("payment_no", hongbaoBean.payment_no);
        map.put("fromtype", hongbaoBean.fromtype);
        map.put("pwd", pwd);
        // Both user fields come from the UserInfoBean stored in Hawk under "userinfo", which is
        // read once for each field.
        map.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        map.put("headimgurl", ((UserInfoBean) Hawk.get("userinfo")).headimgurl);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.openHongbaoUrl(), params, mContext, new LoadingResponseHandler(mContext, true, null) {
            @Override
            protected void success(String responseString) {
                String resultData = StringUtil.convertResultData(responseString);
                hongbaoInfoBean = JSONObject.parseObject(resultData, HongbaoInfoBean.class);
                //点击开启后
                Intent intent = new Intent();
                // This broadcast is sent on every successful open, before the istype branch.
                intent.setAction("mark");
                intent.putExtra("flag", 0);
                sendBroadcast(intent);
                // Type "1" opens the detail screen with isJishi set, and type "2" hands the bean
                // back as RESULT_OK with pwdSuccess. Any other type sets no result, and all cases
                // then finish.
                if ("1".equals(hongbaoInfoBean.istype)) {
                    //跳转
                    Intent intent2 = new Intent(mContext, HongbaoInfoActivity.class);
                    intent2.putExtra("payment_no", hongbaoInfoBean.payment_no);
                    intent2.putExtra("fromtype", hongbaoInfoBean.fromtype);
                    intent2.putExtra("isJishi", true);
                    mContext.startActivity(intent2);
                } else if ("2".equals(hongbaoInfoBean.istype)) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("hongbaoInfoBean", hongbaoInfoBean);
                    intent2.putExtra("pwdSuccess",true);
                    setResult(RESULT_OK,intent2);
                }
                finish();
            }
        });

    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_hongbao_close_pwd:
                finish();
                break;
            case R.id.iv_pwd_tip:
                // Opens the rule screen with state 2.
                Intent intent = new Intent(this, RuleActivity.class);
                intent.putExtra("state", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * The handler is bound to the looper of the thread that creates it in initHongbaoData. Each
     * message 1 schedules the next one until the countdown reaches zero.
     */
    class DialogPwdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The remaining time is recomputed from the current wall-clock time on every tick,
                // so a late tick does not add up drift.
                mLeftTime = DateUtil.getLeftTime(System.currentTimeMillis(), hongbaoBean.atimestamp);
                // The label is made visible only if it is INVISIBLE at that moment.
                if (tv_timeLeft_pwd.getVisibility() == View.INVISIBLE) {
                    tv_timeLeft_pwd.setVisibility(View.VISIBLE);
                }
                tv_timeLeft_pwd.setText("剩余时间 " + mLeftTime);
                // The comparison is an exact string match: any text other than "00:00" keeps the
                // countdown running.
                if (!"00:00".equals(mLeftTime)) {
                    mDialogPwdHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mDialogPwdHandler.removeMessages(1);
                    Intent intent = new Intent();
                    // On expiry, the bean is returned with ispwd set to "0" as RESULT_OK, and the
                    // activity closes.
                    hongbaoBean.ispwd = "0";
                    intent.putExtra("hongbaobean", hongbaoBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

    }
}
