/*
 * Butter Knife binding that fills RecordsActivity's refresh layout, list, empty label and end
 * label from the layout, so they are set when setListener runs. unbind nulls them.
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

public class RecordsActivity_ViewBinding implements Unbinder {
  private RecordsActivity target;

  @UiThread
  public RecordsActivity_ViewBinding(RecordsActivity target) {
    // The one-argument form roots the lookup at the window's decor view, which holds the content
    // only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordsActivity_ViewBinding(RecordsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_records = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'lv_records'", ListView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_nomore = Utils.findRequiredViewAsType(source, R.id.tv_nomore, "field 'tv_nomore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv_records = null;
    target.tv_no = null;
    target.tv_nomore = null;
  }
}
