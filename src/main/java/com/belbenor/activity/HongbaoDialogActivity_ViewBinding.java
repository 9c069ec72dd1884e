/*
 * Fills HongbaoDialogActivity's five view fields from a root view and nulls them on unbind. Each
 * id must exist in the layout with the stated type, otherwise the constructor throws with the
 * quoted field name.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class HongbaoDialogActivity_ViewBinding implements Unbinder {
  private HongbaoDialogActivity target;

  @UiThread
  public HongbaoDialogActivity_ViewBinding(HongbaoDialogActivity target) {
    // The default root is the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongbaoDialogActivity_ViewBinding(HongbaoDialogActivity target, View source) {
    this.target = target;

    // iv_hongbao_logo must be an ImageView; the two text fields require TextView and the two
    // buttons ImageView.
    target.iv_hongbao_logo = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_logo, "field 'iv_hongbao_logo'", ImageView.class);
    target.tv_hongbao_name = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_name, "field 'tv_hongbao_name'", TextView.class);
    target.tv_hongbao_action = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_action, "field 'tv_hongbao_action'", TextView.class);
    target.iv_hongbao_kai = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_kai, "field 'iv_hongbao_kai'", ImageView.class);
    target.iv_hongbao_close = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_close, "field 'iv_hongbao_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongbaoDialogActivity target = this.target;
    // Guards against a repeat unbind, which would otherwise null already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so that any later call hits the check above.
    this.target = null;

    target.iv_hongbao_logo = null;
    target.tv_hongbao_name = null;
    target.tv_hongbao_action = null;
    target.iv_hongbao_kai = null;
    target.iv_hongbao_close = null;
  }
}
