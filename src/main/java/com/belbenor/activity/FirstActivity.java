/*
 * Launch screen that requests a splash ad into a container with a skip view, then moves on to
 * MainActivity or LoginActivity. When no ad is available, onNoAD routes at once: to MainActivity
 * only if both "uid" and "token" are stored in Hawk. After an ad, next() routes on "uid" alone.
 * The canJump flag lets navigation happen only while the screen is in the foreground. Back and
 * home keys are swallowed so the user cannot leave early.
 */
package com.belbenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.utils.Log;
import com.belbenor.view.TopView;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class FirstActivity extends BaseActivity implements SplashADListener {

  private static final String TAG = "FirstActivity";

  @BindView(R.id.app_logo) ImageView app_logo;
  @BindView(R.id.splash_container) FrameLayout splash_container;
  @BindView(R.id.skip_view) TextView skip_view;
  @BindView(R.id.splash_holder) ImageView splash_holder;
  SplashAD splashAD;
  /**
   * True only while resumed, or when next() was called while paused. It makes next() navigate on
   * its second call.
   */
  boolean canJump = false;
  /**
   * The %d is filled with the whole seconds left, rounded.
   */
  static final String SKIP_TEXT = "点击跳过 %d";

  @Override
  protected void loadViewLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_first);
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
    // The activity is both the host and the ad listener, and a fetch delay of 0 is passed through
    // unchanged.
    fetchSplashAD(this, splash_container, skip_view, "YOUR_SPLASH_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
  }

  @Override
  protected void onClickEvent(View v) {

  }

  @Override
  protected TopView getTopViews() {
    return null;
  }

  @Override
  protected BaseActivity getAct() {
    return FirstActivity.this;
  }

  private void fetchSplashAD(Activity activity, ViewGroup container, View skipContainer,
      String appId, String posId, SplashADListener adListener, int fetchDelay) {
    splashAD = new SplashAD(activity, container, skipContainer, appId, posId, adListener,
        fetchDelay);
  }

  @Override
  public void onADDismissed() {
    Log.d(TAG, "onADDismissed");
    next();
  }

  @Override
  public void onNoAD(AdError error) {
    Log.d(TAG, "onNoAD errorCode:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
    if (Hawk.get("uid") != null && Hawk.get("token") != null) {
      startActivity(new Intent(mContext, MainActivity.class));
    } else {
      startActivity(new Intent(mContext, LoginActivity.class));
    }
    finish();
  }

  @Override
  public void onADPresent() {
    Log.d(TAG, "onADPresent");
    // Once the ad is on screen the static logo is hidden, but it keeps its layout space.
    app_logo.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onADClicked() {
    Log.d(TAG, "onADClicked");
  }

  @Override
  public void onADTick(long millisUntilFinished) {
    Log.d(TAG, "onADTick");
    // Math.round on float seconds: 4600 ms becomes 4.6f, which rounds to 5 and shows as "点击跳过 5",
    // while 4400 ms shows 4.
    skip_view.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
  }

  private void next() {
    // If dismissal happens while resumed, canJump is already true and navigation happens now. If
    // paused, the flag is only set, and onResume finishes the job.
    if (canJump) {
      if (Hawk.get("uid") != null) {
        startActivity(new Intent(mContext, MainActivity.class));
      } else {
        startActivity(new Intent(mContext, LoginActivity.class));
      }
      finish();
    } else {
      canJump = true;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the foreground blocks navigation until onResume.
    canJump = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Handles an ad dismissed while paused: next() was called then and set canJump, so this call
    // navigates.
    if (canJump) {
      next();
    }
    canJump = true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 这里是取消监听返回键
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      // Returning true consumes the key, so the default back handling never runs.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
