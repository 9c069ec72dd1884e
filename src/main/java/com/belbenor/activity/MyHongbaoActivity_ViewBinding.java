/*
 * Looks up the activity's three views by id in a source view and stores them in its fields, then
 * clears those fields on unbind. The one-argument constructor uses the window's decor view as the
 * source, so the content view must be set first, and each required id must exist with the stated
 * type or the lookup fails.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.TopbarIndicator2;

public class MyHongbaoActivity_ViewBinding implements Unbinder {
  private MyHongbaoActivity target;

  @UiThread
  public MyHongbaoActivity_ViewBinding(MyHongbaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHongbaoActivity_ViewBinding(MyHongbaoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.indicator_myhongbao = Utils.findRequiredViewAsType(source, R.id.indicator_myhongbao, "field 'indicator_myhongbao'", TopbarIndicator2.class);
    target.vp_myhongbao = Utils.findRequiredViewAsType(source, R.id.vp_myhongbao, "field 'vp_myhongbao'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHongbaoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.indicator_myhongbao = null;
    target.vp_myhongbao = null;
  }
}
