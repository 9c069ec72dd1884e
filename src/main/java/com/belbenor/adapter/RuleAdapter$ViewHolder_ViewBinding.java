/*
 * Looks up the number and content views of a rule row and stores them into a
 * RuleAdapter.ViewHolder; unbind() nulls both and may run only once.
 */
package com.belbenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class RuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value means the bindings are cleared.
   */
  private RuleAdapter.ViewHolder target;

  @UiThread
  public RuleAdapter$ViewHolder_ViewBinding(RuleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from the row view or is not a TextView.
    target.tv_rule_no = Utils.findRequiredViewAsType(source, R.id.tv_rule_no, "field 'tv_rule_no'", TextView.class);
    target.tv_rule_content = Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'tv_rule_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleAdapter.ViewHolder target = this.target;
    // A repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rule_no = null;
    target.tv_rule_content = null;
  }
}
