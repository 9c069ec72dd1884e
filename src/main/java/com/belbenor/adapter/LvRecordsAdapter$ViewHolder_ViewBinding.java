/*
 * Looks up the seven views of a record row, covering two alternative blocks, and stores them into
 * a LvRecordsAdapter.ViewHolder. unbind() nulls them all and may run only once per binding.
 */
package com.belbenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class LvRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private LvRecordsAdapter.ViewHolder target;

  @UiThread
  public LvRecordsAdapter$ViewHolder_ViewBinding(LvRecordsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so an item layout lacking any of these seven ids, or holding one
    // as another view type, makes construction throw.
    target.rlt_1 = Utils.findRequiredViewAsType(source, R.id.rlt_1, "field 'rlt_1'", RelativeLayout.class);
    target.rlt_2 = Utils.findRequiredViewAsType(source, R.id.rlt_2, "field 'rlt_2'", RelativeLayout.class);
    target.tv_1_title = Utils.findRequiredViewAsType(source, R.id.tv_1_title, "field 'tv_1_title'", TextView.class);
    target.tv_1_time = Utils.findRequiredViewAsType(source, R.id.tv_1_time, "field 'tv_1_time'", TextView.class);
    target.tv_1_money = Utils.findRequiredViewAsType(source, R.id.tv_1_money, "field 'tv_1_money'", TextView.class);
    target.tv_2_time = Utils.findRequiredViewAsType(source, R.id.tv_2_time, "field 'tv_2_time'", TextView.class);
    target.tv_2_money = Utils.findRequiredViewAsType(source, R.id.tv_2_money, "field 'tv_2_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvRecordsAdapter.ViewHolder target = this.target;
    // Guards against a second unbind(); the target is read into a local first so it can be cleared
    // before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlt_1 = null;
    target.rlt_2 = null;
    target.tv_1_title = null;
    target.tv_1_time = null;
    target.tv_1_money = null;
    target.tv_2_time = null;
    target.tv_2_money = null;
  }
}
