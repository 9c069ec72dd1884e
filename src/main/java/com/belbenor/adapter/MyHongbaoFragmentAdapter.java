/*
 * Pages through a fixed list of fragments. Instead of letting the base adapter detach pages that
 * leave the range, it hides them in destroyItem and shows them again in instantiateItem, so once
 * added a fragment stays attached with its view. Each show or hide is committed in its own
 * transaction on the manager given to the constructor.
 */
package com.belbenor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyHongbaoFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    FragmentManager manager;

    public MyHongbaoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list replaces the initial empty one and is used directly; its order defines
        // page positions.
        this.fragmentList = fragments;
        this.manager = fm;
    }



    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // 得到缓存的fragment
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment may be one an earlier destroyItem hid, so it is shown again here.
        manager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are only hidden, not removed
        Fragment fragment = fragmentList.get(position);
        // super.destroyItem is not called, so the fragment is not detached, only hidden. It is
        // looked up by position rather than through object; these match as long as fragmentList is
        // not changed.
        manager.beginTransaction().hide(fragment).commit();
    }
}
