/*
 * Shows a two-tab pager of payment fragments, wires the tab strip, back button and records button,
 * and watches for a "wxpay" broadcast while the screen is open. loadViewLayout binds the views and
 * ties the indicator to the ViewPager. processLogic then builds the fragments and the adapter,
 * selects the first tab and registers the receiver, which onDestroy unregisters. Any
 * payment-result broadcast shows its message as a toast, sends a "mark" broadcast with flag 1 and
 * closes the screen.
 */
package com.belbenor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.adapter.FahongbaoFragmentAdapter;
import com.belbenor.fragment.FaGugangBoFragment;
import com.belbenor.fragment.FaZhuFuFragment;
import com.belbenor.utils.Log;
import com.belbenor.view.TopView;
import com.belbenor.view.TopbarIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaHongbaoActivity extends BaseActivity {

    @BindView(R.id.vp_fahongbao)
    ViewPager vp_fahongbao;
    @BindView(R.id.indicator_fahongbao)
    TopbarIndicator indicator_fahongbao;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private FahongbaoFragmentAdapter mFragmentAdapter;

    private FaGugangBoFragment faGugangBoFragment;
    private FaZhuFuFragment faZhuFuFragment;

    /**
     * Tab titles by index: entry 0 labels the FaGugangBoFragment page and entry 1 the
     * FaZhuFuFragment page, so this order must match the add order in initDatas.
     */
    private List<String> fahongbaoStatus = Arrays.asList("发广播", "发祝福");

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right)
    TextView tv_right;

    private IntentFilter filter;
    private WXPayResultBroadCast wxPayResultBroadCast;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fahongbao);
        ButterKnife.bind(this);
        // Two visible tabs, matching the two titles and the two fragments.
        indicator_fahongbao.setVisibleTabCount(2);
        indicator_fahongbao.setTitles(fahongbaoStatus);
        indicator_fahongbao.setViewpager(vp_fahongbao);
        // Every MyListener callback is empty, so page changes trigger nothing beyond the
        // indicator's own handling.
        indicator_fahongbao.setMyViewPagerChangeListener(new MyListener());
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        // The activity itself is the click listener, and onClickEvent dispatches by view id.
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initDatas();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent recordsIntent = new Intent(this, RecordsActivity.class);
                // RecordsActivity receives "istate" 3; this screen does not read or explain that
                // value.
                recordsIntent.putExtra("istate", 3);
                startActivity(recordsIntent);
                break;
        }
    }

    @Override
    protected TopView getTopViews() {
        // Returning null means this screen hands no top-bar views to the base class and uses its
        // own back and right buttons instead.
        return null;
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    private void initDatas() {
        // Replaces the list created at field initialisation, so the adapter only ever sees these
        // two fragments.
        mFragmentList = new ArrayList<Fragment>();

        faGugangBoFragment = new FaGugangBoFragment();
        faZhuFuFragment = new FaZhuFuFragment();
        mFragmentList.add(faGugangBoFragment);
        mFragmentList.add(faZhuFuFragment);

        mFragmentAdapter = new FahongbaoFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        vp_fahongbao.setAdapter(mFragmentAdapter);
        // Opens on index 0, the first title's page.
        vp_fahongbao.setCurrentItem(0);

        wxPayResultBroadCast = new WXPayResultBroadCast();
        filter = new IntentFilter("wxpay");
        // Registration happens in processLogic and its only undo is in onDestroy, so each
        // registration is paired with one unregister.
        registerReceiver(wxPayResultBroadCast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver fails for a receiver that was never registered, so this depends on
        // processLogic having run.
        unregisterReceiver(wxPayResultBroadCast);
    }

    class WXPayResultBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent payResult) {
            // An intent without "errCode" yields -1.
            final int errCode = payResult.getIntExtra("errCode", -1);
            final String payMessage = payResult.getStringExtra("payMessage");
            Log.d("支付结果：", payMessage);
            Toast.makeText(FaHongbaoActivity.this, payMessage, Toast.LENGTH_SHORT).show();
            // The switch has only a default branch, so every errCode, including -1, shows the
            // message, sends the broadcast and finishes.
            switch (errCode) {
                default:
                    Intent intent = new Intent();
                    // This is the same "mark" action that HongbaoDialogActivity sends, but with
                    // flag 1 instead of 0, so receivers can tell the two apart.
                    intent.setAction("mark");
                    intent.putExtra("flag", 1);
                    sendBroadcast(intent);
                    finish();
                    break;
            }
        }
    }

    private class MyListener implements TopbarIndicator.MyViewpagerChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

}
