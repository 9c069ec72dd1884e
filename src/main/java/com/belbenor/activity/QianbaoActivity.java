/*
 * Hosts a single FragmentTwo inside the llt_content container, handing it a boolean argument
 * "activity" set to true. Only the layout binding and this fragment placement do any work; the
 * screen registers no listeners and handles no clicks.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.fragment.FragmentTwo;
import com.belbenor.view.TopView;

public class QianbaoActivity extends BaseActivity {
    private static final String TAG = "QianbaoActivity";
    @BindView(R.id.llt_content)
    LinearLayout llt_content;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qianbao);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTwo fragmentTwo = new FragmentTwo();
        Bundle bundle = new Bundle();
        // Arguments are attached before the fragment is added, as setArguments requires.
        bundle.putBoolean("activity", true);
        fragmentTwo.setArguments(bundle);
        // replace removes whatever fragment already sits in llt_content, so running this again
        // leaves one FragmentTwo instead of stacking copies.
        transaction.replace(R.id.llt_content, fragmentTwo);
        transaction.commit();
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected TopView getTopViews() {
        return null;
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
