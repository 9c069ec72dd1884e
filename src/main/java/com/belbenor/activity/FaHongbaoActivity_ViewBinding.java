/*
 * Fills FaHongbaoActivity's four view fields from a root view and clears them again on unbind.
 * Each lookup requires the id to exist and the view to have the stated type.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.TopbarIndicator;

public class FaHongbaoActivity_ViewBinding implements Unbinder {
  private FaHongbaoActivity target;

  @UiThread
  public FaHongbaoActivity_ViewBinding(FaHongbaoActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaHongbaoActivity_ViewBinding(FaHongbaoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.vp_fahongbao = Utils.findRequiredViewAsType(source, R.id.vp_fahongbao, "field 'vp_fahongbao'", ViewPager.class);
    target.indicator_fahongbao = Utils.findRequiredViewAsType(source, R.id.indicator_fahongbao, "field 'indicator_fahongbao'", TopbarIndicator.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaHongbaoActivity target = this.target;
    // A second unbind call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the check above catch repeat calls.
    this.target = null;

    target.vp_fahongbao = null;
    target.indicator_fahongbao = null;
    target.iv_back = null;
    target.tv_right = null;
  }
}
