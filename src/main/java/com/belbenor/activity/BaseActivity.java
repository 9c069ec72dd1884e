/*
 * Base for the app's screens: it ties each one to the application's activity list for its lifetime
 * and to the shared top bar. onCreate fixes the order of the abstract hooks, so a subclass's views
 * and listeners are ready before processLogic starts any work.
 */
package com.belbenor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.view.TopView;

/**
 * 所有界面的基类：依次调用 loadViewLayout、顶部栏、getTopViews、findViewById、setListener、processLogic
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected View mTopBar;
    protected ImageView topbar_iv_back;
    protected TextView topbar_tv_title;
    protected TextView topbar_tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        HongbaoApplication.getInstance().addActivity(this);
        loadViewLayout(savedInstanceState);
        // Runs after loadViewLayout because the top-bar ids resolve only once the content view is
        // set; a layout without them leaves these fields null.
        mTopBar = findViewById(R.id.topbar);
        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_right = findViewById(R.id.topbar_tv_right);
        TopView topView = getTopViews();
        // A null TopView skips both listeners. The right-hand text is wired whenever it exists,
        // even if the TopView leaves it out, and its clicks reach onClickEvent.
        if (topView != null) {
            if (topView.back != null) {
                topView.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            if (topbar_tv_right != null) {
                topbar_tv_right.setOnClickListener(this);
            }
        }
        findViewById();
        setListener();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HongbaoApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    protected abstract BaseActivity getAct();

    protected abstract void loadViewLayout(Bundle savedInstanceState);

    protected abstract TopView getTopViews();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void onClickEvent(View v);

    protected abstract void processLogic();
}
