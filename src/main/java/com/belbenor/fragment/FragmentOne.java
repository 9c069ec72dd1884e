/*
 * Top-level page that hosts three child pages in one container and switches between them by hiding
 * and showing rather than replacing them. onCreateView binds the views, then initView builds the
 * three pages, adds them all to the container and shows the one at currentIndex; later calls to
 * setFragmentShow switch the visible page. The three top-bar views open other screens or ask the
 * hosting MainActivity to switch its own page.
 */
package com.belbenor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.activity.MainActivity;
import com.belbenor.activity.MessageActivity;
import com.belbenor.activity.MineActivity;
import com.belbenor.view.DancingNumberVieww;

public class FragmentOne extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentOne";
    Fragment[] mFragments;
    /**
     * Index of the visible child page; as an int field it starts at 0, so the first page is shown
     * on the first build.
     */
    int currentIndex;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.topbar_iv_back)
    ImageView topbar_iv_back;
    @BindView(R.id.topbar_tv_title)
    DancingNumberVieww topbar_tv_title;
    @BindView(R.id.topbar_iv_right)
    ImageView topbar_iv_right;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_one, null);
        // Binding must happen before initView, which reads the bound top-bar views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The index must be 0, 1 or 2 to fall within mFragments. All three slots are hidden before
     * the chosen one is shown. Committing while allowing state loss avoids an exception if this
     * runs after state is saved.
     */
    public void setFragmentShow(int index) {
        getActivity().getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).show(mFragments[index]).commitAllowingStateLoss();
        currentIndex = index;
    }

    private void initView() {
        topbar_iv_back.setImageResource(R.mipmap.icon_fragmentone_left);
        topbar_iv_right.setImageResource(R.mipmap.icon_fragmentone_right);

        // All three pages are created fresh here and kept in this array; setFragmentShow indexes
        // into it, so the array must be filled before that method is first called.
        mFragments = new Fragment[3];
        mFragments[0] = new NearFragment();
        mFragments[1] = new ShopFragment();
        mFragments[2] = new CityMasterFragment();
        // 三个子页面都放进 content，先隐藏第三个，再只显示选中的
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content, mFragments[0]).add(R.id.content, mFragments[1]).add(R.id.content, mFragments[2]).hide(mFragments[2]).commitAllowingStateLoss();
        // Hides all three pages and shows the one at currentIndex, so on the first build, with the
        // index at 0, only mFragments[0] is visible.
        setFragmentShow(currentIndex);
        setListener();
    }

    private void setListener() {
        topbar_tv_title.setOnClickListener(this);
        topbar_iv_back.setOnClickListener(this);
        topbar_iv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_iv_back://左上角图片
                Intent intent = new Intent(getActivity(), MineActivity.class);
                startActivity(intent);
                break;
            case R.id.topbar_iv_right://右上角消息图片
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.topbar_tv_title:
                ((MainActivity) getActivity()).setFragmentShow(1);
                break;
        }
    }
}
