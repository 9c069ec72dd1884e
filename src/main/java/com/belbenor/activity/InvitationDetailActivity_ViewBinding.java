/*
 * Binds InvitationDetailActivity's refresh layout, list and two labels by id through Butter Knife,
 * and clears them again on unbind.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitationDetailActivity_ViewBinding implements Unbinder {
  private InvitationDetailActivity target;

  @UiThread
  public InvitationDetailActivity_ViewBinding(InvitationDetailActivity target) {
    // Uses the decor view as the root, so it works only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationDetailActivity_ViewBinding(InvitationDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has a different type, so a
    // layout change fails at bind time rather than later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_invitation_detail = Utils.findRequiredViewAsType(source, R.id.lv_invitation_detail, "field 'lv_invitation_detail'", ListView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_nomore = Utils.findRequiredViewAsType(source, R.id.tv_nomore, "field 'tv_nomore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.refreshLayout = null;
    target.lv_invitation_detail = null;
    target.tv_no = null;
    target.tv_nomore = null;
  }
}
