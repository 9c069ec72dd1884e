/*
 * Finds the six views of the withdrawal entry screen by id and assigns them to the activity's
 * fields; unbind sets those fields back to null and detaches the activity.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class TixianActivity_ViewBinding implements Unbinder {
  private TixianActivity target;

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent or the
    // view has another class.
    target.tv_tixian_money = Utils.findRequiredViewAsType(source, R.id.tv_tixian_money, "field 'tv_tixian_money'", TextView.class);
    target.et_tixian_num = Utils.findRequiredViewAsType(source, R.id.et_tixian_num, "field 'et_tixian_num'", EditText.class);
    target.tv_myhongbao_gushu = Utils.findRequiredViewAsType(source, R.id.tv_myhongbao_gushu, "field 'tv_myhongbao_gushu'", TextView.class);
    target.tv_tixian_all = Utils.findRequiredViewAsType(source, R.id.tv_tixian_all, "field 'tv_tixian_all'", TextView.class);
    target.tv_tixian_tip = Utils.findRequiredViewAsType(source, R.id.tv_tixian_tip, "field 'tv_tixian_tip'", TextView.class);
    target.tv_tixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianActivity target = this.target;
    // Unbind works once; the binding forgets its target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tixian_money = null;
    target.et_tixian_num = null;
    target.tv_myhongbao_gushu = null;
    target.tv_tixian_all = null;
    target.tv_tixian_tip = null;
    target.tv_tixian = null;
  }
}
