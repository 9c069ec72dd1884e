/*
 * Binds InvitationActivity's eight views by id under the window's decor view or a supplied root:
 * two total labels, three clickable rows and three per-level count labels. unbind() clears them
 * again. The binder holds the activity only between construction and the first unbind(), and a
 * second unbind() throws.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class throws IllegalStateException here, so the layout
    // must supply all eight ids.
    target.tv_runshu = Utils.findRequiredViewAsType(source, R.id.tv_runshu, "field 'tv_runshu'", TextView.class);
    target.tv_gushu = Utils.findRequiredViewAsType(source, R.id.tv_gushu, "field 'tv_gushu'", TextView.class);
    target.rlt_one = Utils.findRequiredViewAsType(source, R.id.rlt_one, "field 'rlt_one'", RelativeLayout.class);
    target.rlt_two = Utils.findRequiredViewAsType(source, R.id.rlt_two, "field 'rlt_two'", RelativeLayout.class);
    target.rlt_three = Utils.findRequiredViewAsType(source, R.id.rlt_three, "field 'rlt_three'", RelativeLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eight fields set in the constructor.
    target.tv_runshu = null;
    target.tv_gushu = null;
    target.rlt_one = null;
    target.rlt_two = null;
    target.rlt_three = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
  }
}
