/*
 * Pager adapter that serves fragments from a list the caller supplies. The page count and the
 * fragment at each position come straight from that list, so the list order is the page order.
 */
package com.belbenor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 发红包界面的两个页面：发广播、发祝福
 */
public class FahongbaoFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public FahongbaoFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // Only the reference is stored, so later changes to the caller's list change what this
        // adapter reports.
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
