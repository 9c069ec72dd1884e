/*
 * Binds the refresh layout, the ranking list, the empty hint and the picker button of a
 * CityMasterTopActivity by id, and clears them in unbind. Each lookup throws if the id is missing
 * or has the wrong type.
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

public class CityMasterTopActivity_ViewBinding implements Unbinder {
  private CityMasterTopActivity target;

  @UiThread
  public CityMasterTopActivity_ViewBinding(
      CityMasterTopActivity target) {
    // With the window's decor view as the source, every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMasterTopActivity_ViewBinding(
      CityMasterTopActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_city_master_top = Utils.findRequiredViewAsType(source, R.id.lv_city_master_top, "field 'lv_city_master_top'", ListView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_to_be_city_master = Utils.findRequiredViewAsType(source, R.id.tv_to_be_city_master, "field 'tv_to_be_city_master'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMasterTopActivity target = this.target;
    // A second unbind throws, so release happens once; target is dropped before the four fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv_city_master_top = null;
    target.tv_no = null;
    target.tv_to_be_city_master = null;
  }
}
