/*
 * A screen with only the shared top bar and a title from the share_title string resource. It reads
 * no views, sets no listeners and makes no requests, and its back arrow returns through
 * onBackPressed.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;

import com.belbenor.R;
import com.belbenor.view.TopView;

/**
 * 分享：从地图上的分享范围标签进入
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void processLogic() {
        topbar_tv_title.setText(R.string.share_title);
    }
}
