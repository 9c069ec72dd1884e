/*
 * Shows the user's red packets as two swipeable pages, received and sent, under a two-tab
 * indicator. loadViewLayout binds the views and ties the indicator to the pager with the titles,
 * and initDatas gives the pager an adapter over the two fragments. The title list and the fragment
 * list must stay in the same order, since tab i is labelled by title i and shows fragment i.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.adapter.MyHongbaoFragmentAdapter;
import com.belbenor.fragment.ReceiveHongbaoFragment;
import com.belbenor.fragment.SendHongbaoFragment;
import com.belbenor.view.TopView;
import com.belbenor.view.TopbarIndicator2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:我的红包
 */
public class MyHongbaoActivity extends BaseActivity {
    private static final String TAG = "MyHongbaoActivity";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.indicator_myhongbao)
    TopbarIndicator2 indicator_myhongbao;
    @BindView(R.id.vp_myhongbao)
    ViewPager vp_myhongbao;

    /**
     * Replaced by a fresh list in initDatas, so anything added to this initial list before that
     * call is dropped.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private MyHongbaoFragmentAdapter mFragmentAdapter;
    private ReceiveHongbaoFragment receiveHongbaoFragment;
    private SendHongbaoFragment sendHongbaoFragment;
    /**
     * Tab labels by position: index 0 labels the received fragment and index 1 the sent fragment,
     * matching the order initDatas adds them.
     */
    private List<String> fahongbaoStatus = Arrays.asList("收到的红包", "我发的红包");

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_hongbao);
        ButterKnife.bind(this);
        // Two visible tabs, one per title and per fragment; changing the page count means changing
        // all three together.
        indicator_myhongbao.setVisibleTabCount(2);
        indicator_myhongbao.setTitles(fahongbaoStatus);
        indicator_myhongbao.setViewpager(vp_myhongbao);
        indicator_myhongbao.setMyViewPagerChangeListener(new MyListener());
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initDatas();
    }

    private void initDatas() {
        mFragmentList = new ArrayList<>();
        receiveHongbaoFragment = new ReceiveHongbaoFragment();
        sendHongbaoFragment = new SendHongbaoFragment();
        mFragmentList.add(receiveHongbaoFragment);
        mFragmentList.add(sendHongbaoFragment);
        // The adapter gets the fragments in list order, so position 0 is ReceiveHongbaoFragment
        // and position 1 is SendHongbaoFragment.
        mFragmentAdapter = new MyHongbaoFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        vp_myhongbao.setAdapter(mFragmentAdapter);
        vp_myhongbao.setCurrentItem(0);
    }

    /**
     * Registered with the indicator in loadViewLayout; every body is empty, so page changes
     * trigger nothing extra here.
     */
    private class MyListener implements TopbarIndicator2.MyViewpagerChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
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
        // Only the back icon is handled, by ending the activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
