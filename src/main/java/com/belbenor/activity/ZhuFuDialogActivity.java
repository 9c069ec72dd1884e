/*
 * Shows a blessing red-envelope popup: it takes an envelope from the launching intent and asks the
 * server for its details. On success, it fills the header image, sender, amount and receiver
 * avatars. It then starts the explosion animation half a second later. The flow is processLogic →
 * getHongbaoInfo → success callback → initView, and the shared hongbaoInfoBean field is replaced
 * by the server's parsed reply along the way.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.BombView;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class ZhuFuDialogActivity extends BaseActivity {

    private static final String TAG = "ZhuFuDialogActivity";
    @BindView(R.id.layout_yulan)
    RelativeLayout layout_yulan;

    @BindView(R.id.hbzufu_top)
    RelativeLayout hbzufu_top;
    @BindView(R.id.iv_hbzufu_top)
    ImageView iv_hbzufu_top;

    @BindView(R.id.hbzufu_bottom)
    RelativeLayout hbzufu_bottom;
    @BindView(R.id.btn_close)
    Button btn_close;
    @BindView(R.id.tv_zongjine_yulan)
    TextView tv_zongjine_yulan;
    @BindView(R.id.tv_zhufu_yulan)
    TextView tv_zhufu_yulan;
    @BindView(R.id.rlt_header_yulan)
    RelativeLayout rlt_header_yulan;
    @BindView(R.id.iv_header_yulan)
    ImageView iv_header_yulan;


    @BindView(R.id.tv_tip_yulan)
    TextView tv_tip_yulan;


    @BindView(R.id.rlt_lingquren)
    LinearLayout rlt_lingquren;   //领取人的图片

    // 领取人头像
    @BindView(R.id.llt_lingquren_images)
    LinearLayout llt_lingquren_images;

    @BindView(R.id.tv_lingquren_num)
    TextView tv_lingquren_num;


    @BindView(R.id.bombView)
    BombView bombView;


    /**
     * Holds the intent's bean until the detail request succeeds, then the parsed response;
     * initView reads only the latter.
     */
    HongbaoInfoBean hongbaoInfoBean;

    @Override
    protected void findViewById() {

    }


    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhufu_dialog);
        ButterKnife.bind(this);
    }

    @Override
    protected TopView getTopViews() {
        return null;
    }

    @Override
    protected void setListener() {

        btn_close.setOnClickListener(this);
    }


    /**
     * 读取传入的红包信息并请求详情
     */
    @Override
    protected void processLogic() {
        // The intent must carry this extra; getHongbaoInfo reads its payment_no and fromtype
        // without a null check.
        hongbaoInfoBean = (HongbaoInfoBean) getIntent().getSerializableExtra("hongbaoinfobean");
        getHongbaoInfo();
    }


    /**
     * 请求红包详情
     */
    private void getHongbaoInfo() {

        Map<String, String> map = new HashMap<>();
        map.put("payment_no", hongbaoInfoBean.payment_no);
        map.put("fromtype", hongbaoInfoBean.fromtype);
        // The request is keyed by the payment number together with the envelope's source type.
        RequestParams params = StringUtil.convertParams(map);

        RestClient.post(UrlUtils.hongbaoDetail(), params, mContext, new LoadingResponseHandler(mContext, false, null) {
            @Override
            protected void success(String data) {
                // The parsed reply overwrites the bean from the intent, so the view is filled only
                // from server data.
                hongbaoInfoBean = JSONObject.parseObject(StringUtil.convertResultData(data), HongbaoInfoBean.class);
                initView();
            }
        });
    }

    /**
     * 设置页面的数据
     */
    private void initView() {
        if (hongbaoInfoBean != null) {

            // Requires the reply to contain at least one image URL; only the first is used as the
            // header.
            Glide.with(this).load(hongbaoInfoBean.imgurl.get(0)).into(iv_hbzufu_top);
            tv_tip_yulan.setText(hongbaoInfoBean.remake);

            Glide.with(this).load(hongbaoInfoBean.writeheadimgurl).into(iv_header_yulan);
            tv_zhufu_yulan.setText("收到 " + hongbaoInfoBean.writenickname + " 的祝福红包");
            // 显示拆收到的数据
            tv_zongjine_yulan.setText(hongbaoInfoBean.tipprice + "元");
            btn_close.setText("祝福");
            rlt_lingquren.setVisibility(View.VISIBLE);
            // Fills avatar slots in order; with 7 URLs and 5 child slots only the first 5 are
            // shown, and slots beyond the URL count keep their layout visibility.
            for (int i = 0; i < hongbaoInfoBean.redheadimgurl.size(); i++) {
                if (i <= llt_lingquren_images.getChildCount() - 1) {  // 最多显示与子视图数量相同的头像
                    // Each child of the avatar row must be a RelativeLayout containing an
                    // iv_receiver_header image.
                    RelativeLayout layout = (RelativeLayout) llt_lingquren_images.getChildAt(i);
                    layout.setVisibility(View.VISIBLE);
                    ImageView iv_receiver_header = layout.findViewById(R.id.iv_receiver_header);
                    // The logo is shown while loading and also when an avatar fails to load.
                    Glide.with(this)
                            .load(hongbaoInfoBean.redheadimgurl.get(i))
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .into(iv_receiver_header);
                }
            }

            tv_lingquren_num.setText(hongbaoInfoBean.renshu + "祝福");
        }


        // Runs even when the parsed bean is null, so the animation starts without any data being
        // shown.
        bombView.setVisibility(View.VISIBLE);
        // The no-argument Handler uses the looper of the thread calling initView, so startBomb
        // runs on that same thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1)
                    bombView.startBomb();
            }
        };
        // Delays the explosion by 500 ms; only message code 1 triggers it.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the avatar row after the back press finishes the activity; closing with the
        // button does not clear it.
        llt_lingquren_images.removeAllViews();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

}
