/*
 * Middle step of the withdrawal chain. It keeps the payout choice on the second option and, on
 * confirm, forwards istype, the share count and the money string to TixianAccountActivity under
 * request code 2. Picking the first option, by its radio button or its row, only shows a toast;
 * the radio path also re-checks the second button. When the account screen returns result 1, this
 * screen reports 1 to its own caller and closes.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import me.shihao.library.XRadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择提现方式
 *
 * Lets the user pick a payout method and shows the value, price and share count passed from
 * TixianActivity.
 */
public class TixianChoiceActivity extends BaseActivity {

    private static final String TAG = "TixianChoiceActivity";
    /**
     * Only ever assigned 2 in this class, so the account screen always receives 2.
     */
    int istype = 2;//支付宝
    @BindView(R.id.tv_tixian_gujiazhi)
    TextView tv_tixian_gujiazhi;
    @BindView(R.id.tv_now_gujia)
    TextView tv_now_gujia;
    @BindView(R.id.tv_tixian_gushu)
    TextView tv_tixian_gushu;
    @BindView(R.id.layout_tixian_choise)
    XRadioGroup layout_tixian_choise;
    @BindView(R.id.rb_tixian_choise_one)
    RadioButton rb_tixian_choise_one;
    @BindView(R.id.rb_tixian_choise_two)
    RadioButton rb_tixian_choise_two;
    @BindView(R.id.rlt_tixian_choise_one)
    RelativeLayout rlt_tixian_choise_one;
    @BindView(R.id.rlt_tixian_choise_two)
    RelativeLayout rlt_tixian_choise_two;

    @BindView(R.id.btn_ok)
    Button btn_ok;
    /**
     * Copied from the intent in processLogic; gujia is only displayed and is not forwarded.
     */
    String gujiazhi, gushu, gujia;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian_choice);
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
        // Both rows route to onClickEvent, so tapping a row, not just its radio button, reacts to
        // the choice.
        rlt_tixian_choise_one.setOnClickListener(this);
        rlt_tixian_choise_two.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Re-checking the second button inside this listener calls it again with that id, which
        // sets istype to 2, so the group never settles on the first option.
        layout_tixian_choise.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tixian_choise_one:
                        Toast.makeText(TixianChoiceActivity.this, "暂不支持微信提现", Toast.LENGTH_SHORT).show();
                        rb_tixian_choise_two.setChecked(true);
                        break;
                    case R.id.rb_tixian_choise_two:
                        istype = 2;
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("选择提现方式");
        gujiazhi = getIntent().getStringExtra("gujiazhi");
        gushu = getIntent().getStringExtra("gushu");
        // A missing extra leaves its field null; the matching text view then shows nothing, and
        // null is forwarded.
        gujia = getIntent().getStringExtra("gujia");

        tv_tixian_gujiazhi.setText(gujiazhi);
        tv_now_gujia.setText(gujia);
        tv_tixian_gushu.setText(gushu);
    }

    private void tixian() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        map.put("PresentMoney", gushu);
        map.put("Account", ((UserInfoBean) Hawk.get("userinfo")).Account);
        map.put("AccountName", ((UserInfoBean) Hawk.get("userinfo")).AccountName);
        map.put("istype", istype);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.tixian(), params, this, new LoadingResponseHandler(this, false, null) {
            @Override
            protected void success(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(TixianChoiceActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(TixianChoiceActivity.this, TixianRequestActivity.class);
                    startActivityForResult(intent, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Tapping this row does not change the checked button, unlike the radio path.
            case R.id.rlt_tixian_choise_one:
                Toast.makeText(this, "暂不支持微信提现", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlt_tixian_choise_two:
                // Checking the button fires the group listener, which sets istype.
                rb_tixian_choise_two.setChecked(true);
                break;
            case R.id.btn_ok:
                // Forwards the shares as gushu so the account screen posts them as PresentMoney,
                // and the money string for display.
                Intent intent = new Intent(getAct(), TixianAccountActivity.class);
                intent.putExtra("istype", istype);
                intent.putExtra("gushu", gushu);
                intent.putExtra("gujiazhi", gujiazhi);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Passes result 1 up so TixianActivity, waiting on the same request code, can also close.
       if (requestCode == 2 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
