/*
 * Connects the five view fields of HongbaoDialog (logo, name, action text, open button and close
 * icon) to views found by id. The single-argument constructor looks them up under the dialog
 * window's decor view. unbind clears the reference and nulls each field, and it can succeed only
 * once.
 */
package com.belbenor.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class HongbaoDialog_ViewBinding implements Unbinder {
  private HongbaoDialog target;

  @UiThread
  public HongbaoDialog_ViewBinding(HongbaoDialog target) {
    // The decor view exists only once content is set, so binding follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongbaoDialog_ViewBinding(HongbaoDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids, or with a different view
    // type, fails at bind time.
    target.iv_hongbao_logo = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_logo, "field 'iv_hongbao_logo'", ImageView.class);
    target.tv_hongbao_name = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_name, "field 'tv_hongbao_name'", TextView.class);
    target.tv_hongbao_action = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_action, "field 'tv_hongbao_action'", TextView.class);
    target.iv_hongbao_kai = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_kai, "field 'iv_hongbao_kai'", ImageView.class);
    target.iv_hongbao_close = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_close, "field 'iv_hongbao_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongbaoDialog target = this.target;
    // target doubles as the bound flag, and a repeat unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hongbao_logo = null;
    target.tv_hongbao_name = null;
    target.tv_hongbao_action = null;
    target.iv_hongbao_kai = null;
    target.iv_hongbao_close = null;
  }
}
