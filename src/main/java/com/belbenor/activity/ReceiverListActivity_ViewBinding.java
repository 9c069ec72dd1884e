/*
 * Fills the activity's five view fields, the refresh layout, the list and three text views, by id
 * from a source view, and nulls them all on unbind. The one-argument constructor takes the source
 * from the window's decor view, so binding must follow setContentView, and each lookup requires
 * its id to exist with the stated type.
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

public class ReceiverListActivity_ViewBinding implements Unbinder {
  private ReceiverListActivity target;

  @UiThread
  public ReceiverListActivity_ViewBinding(ReceiverListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverListActivity_ViewBinding(ReceiverListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_receiver = Utils.findRequiredViewAsType(source, R.id.lv_receiver, "field 'lv_receiver'", ListView.class);
    target.tv_no_content = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tv_no_content'", TextView.class);
    target.tv_content_nomore = Utils.findRequiredViewAsType(source, R.id.tv_content_nomore, "field 'tv_content_nomore'", TextView.class);
    target.tv_receiver_tip = Utils.findRequiredViewAsType(source, R.id.tv_receiver_tip, "field 'tv_receiver_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverListActivity target = this.target;
    // target doubles as the bound flag: nulling it here makes any repeat unbind throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv_receiver = null;
    target.tv_no_content = null;
    target.tv_content_nomore = null;
    target.tv_receiver_tip = null;
  }
}
