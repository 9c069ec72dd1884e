/*
 * Hosts two fragments from the layout and switches between them with two tab buttons. findViewById
 * collects the fragments and tabs, then gives each tab its title and icons from parallel arrays
 * indexed by tab position. processLogic shows the tab at currentIndex and requests storage
 * permissions when write access is missing. It then checks the app version. The back key must be
 * pressed twice within two seconds to leave.
 */
package com.belbenor.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.utils.UpgradeAppHelper;
import com.belbenor.view.NativeTabButton;
import com.belbenor.view.TopView;

public class MainActivity extends BaseActivity {

    /**
     * Request code sent with the storage permission request, so a permissions result can be
     * matched to this request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 定义Fragment视图
     */
    private Fragment[] mFragments;

    /**
     * 定义tab按钮
     */
    private NativeTabButton[] mTabButtons;

    /**
     * Index of the visible tab. It starts at 0, so the first launch shows fragment_one, and only
     * setFragmentShow updates it.
     */
    private int currentIndex;

    private final static String TAG = "MainActivity";

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

    }

    @Override
    protected TopView getTopViews() {
        return new TopView();
    }

    @Override
    protected void findViewById() {
        /* 获取Fragment视图引用对象 */
        mFragments = new Fragment[2];
        mFragments[0] = getSupportFragmentManager().findFragmentById(
                R.id.fragment_one);  // 红包大厅页
        mFragments[1] = getSupportFragmentManager().findFragmentById(
                R.id.fragment_two);  // 钱包页

        /* 获取Tab视图引用对象 */
        mTabButtons = new NativeTabButton[2];
        mTabButtons[0] = findViewById(R.id.tab_one);
        mTabButtons[1] = findViewById(R.id.tab_two);

        // title, checkImage and unCheckImage are field initializers, which are already set when
        // this runs. Each must hold at least as many entries as mTabButtons, which is two.
        for (int i = 0; i < mTabButtons.length; i++) {
            /* 设置显示的字符串 */
            mTabButtons[i].setTitle(getResources().getString(title[i]));
            mTabButtons[i].setIndex(i);
            mTabButtons[i].setSelectedImage(getResources().getDrawable(
                    checkImage[i]));
            mTabButtons[i]
                    .setUnselectedImage(getResources().getDrawable(
                            unCheckImage[i]));
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void processLogic() {
        setFragmentShow(currentIndex);

        // Only write access is checked, but both read and write are requested when it is missing.
        int permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }

        UpgradeAppHelper.checkAppVersion(mContext,true);
    }

    /**
     * 显示Fragment
     *
     * @param currentIndex
     */
    public void setFragmentShow(int currentIndex) {
        // Hides both fragments and shows the chosen one in a single transaction. currentIndex must
        // be 0 or 1. Any other value throws while the transaction is being built, so nothing is
        // committed. commitAllowingStateLoss commits even after the state has been saved, and that
        // change can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .show(mFragments[currentIndex]).commitAllowingStateLoss();

        // Both tabs are cleared before one is set, so exactly one tab shows as selected.
        mTabButtons[0].setSelectedButton(false);
        mTabButtons[1].setSelectedButton(false);

        mTabButtons[currentIndex].setSelectedButton(true);
        this.currentIndex = currentIndex;
    }

    /**
     * 记录用户首次点击返回键的时间
     */
    private long exitTime = 0;

    /**
     * 监听双击返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: the first press compares against exitTime 0, so the gap exceeds 2000 ms, a
            // toast shows and the time is recorded. A second press 1500 ms later exits. One 2500
            // ms later shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();// 更新首次点击时间
            } else {
                HongbaoApplication.instance.exitActivity();
            }
            return true;// 返回true，不再继续传递事件
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private int[] title = {R.string.tab_one, R.string.tab_two};
    /**
     * Tab按钮没有被选择时显示的图标
     */
    private int[] unCheckImage = {R.mipmap.ic_tab_hongbao_nor, R.mipmap.ic_tab_wallet_nor};
    /**
     * Tab按钮被选择时显示的图标
     */
    private int[] checkImage = {R.mipmap.ic_tab_hongbao_sel, R.mipmap.ic_tab_wallet_sel};
}
