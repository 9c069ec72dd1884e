/*
 * Shows a withdrawal confirmation screen for an amount passed in through the launching intent, and
 * returns result code 1 to the caller whether the user taps OK or goes back. The amount is read
 * once in processLogic and only displayed here; the layout must be set before ButterKnife binds
 * the button and tip views.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.view.TopView;

public class TixianRequestActivity extends BaseActivity {

    /**
     * The amount text as received in the "gujiazhi" extra; null if the caller did not supply it.
     */
    private static final String TAG = "TixianRequest";
    String gujiazhi;

    @BindView(R.id.btn_ok)
    Button btn_ok;

    @BindView(R.id.tv_tixian_request_tip)
    TextView tv_tixian_request_tip;

    @Override
    protected void findViewById() {  }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian_request);
        // Must follow setContentView, because binding looks the views up in the window and fails
        // if they are not there yet.
        ButterKnife.bind(this);
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void setListener() {
        btn_ok.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("提现");
        gujiazhi = getIntent().getStringExtra("gujiazhi");
        // For an extra of "100" this shows 提现余额￥100, (预计24小时内到账); a missing extra is concatenated
        // as the text "null".
        tv_tixian_request_tip.setText("提现余额￥"+gujiazhi+", (预计24小时内到账)");
    }

    @Override
    public void onBackPressed() {
        // Back reports the same result code as the OK button, so the caller cannot tell the two
        // exits apart.
        setResult(1);
        finish();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                setResult(1);
                finish();
                break;
        }
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

}
