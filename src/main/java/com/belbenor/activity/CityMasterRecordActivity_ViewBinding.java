/*
 * Binds the record list, the refresh layout and two hint TextViews of a CityMasterRecordActivity
 * by id, and clears them in unbind. Each lookup throws if its id is missing or has another type.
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

public class CityMasterRecordActivity_ViewBinding implements Unbinder {
  private CityMasterRecordActivity target;

  @UiThread
  public CityMasterRecordActivity_ViewBinding(
      CityMasterRecordActivity target) {
    // The decor view is used as the source so that all ids in the window's layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMasterRecordActivity_ViewBinding(
      CityMasterRecordActivity target, View source) {
    this.target = target;

    target.lv_city_master_record = Utils.findRequiredViewAsType(source, R.id.lv_city_master_record, "field 'lv_city_master_record'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_nomore = Utils.findRequiredViewAsType(source, R.id.tv_nomore, "field 'tv_nomore'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMasterRecordActivity target = this.target;
    // Throws on a second call, so the bindings can be cleared only once; target is dropped before
    // the four view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_city_master_record = null;
    target.refreshLayout = null;
    target.tv_nomore = null;
    target.tv_no = null;
  }
}
