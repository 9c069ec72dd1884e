/*
 * Binds the two views of the withdrawal screen onto its fields and clears them again. The
 * constructor fills both fields from a root view, and unbind nulls them exactly once.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class TixianRequestActivity_ViewBinding implements Unbinder {
  private TixianRequestActivity target;

  @UiThread
  public TixianRequestActivity_ViewBinding(TixianRequestActivity target) {
    // With no root given, views are looked up in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianRequestActivity_ViewBinding(TixianRequestActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception thrown when the id is missing from the layout
    // or has a different view type.
    target.tv_tixian_request_tip = Utils.findRequiredViewAsType(source, R.id.tv_tixian_request_tip, "field 'tv_tixian_request_tip'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianRequestActivity target = this.target;
    // A second unbind is rejected rather than ignored, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tixian_request_tip = null;
    target.btn_ok = null;
  }
}
