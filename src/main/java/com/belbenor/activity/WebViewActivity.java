package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbenor.R;
import com.belbenor.view.TopView;

/**
 * 网页：打开 intent 中 "url" 的页面
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Assigned in findViewById. It must be set before setListener and processLogic use it.
     */
    private WebView webView;

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void findViewById() {
        webView = findViewById(R.id.webview);
    }

    @Override
    protected void setListener() {
        // 链接在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void processLogic() {
        String url = getIntent().getStringExtra("url");
        // 用户填写的链接可能没有 http://
        if (url != null && !url.contains("://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
