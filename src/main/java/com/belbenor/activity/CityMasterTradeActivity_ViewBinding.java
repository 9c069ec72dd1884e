/*
 * Binds the five @BindView fields of CityMasterTradeActivity by looking each id up in a source
 * view, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the source. Binding must happen before any of those fields is read, and unbind may run only
 * once.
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

public class CityMasterTradeActivity_ViewBinding implements Unbinder {
  private CityMasterTradeActivity target;

  @UiThread
  public CityMasterTradeActivity_ViewBinding(CityMasterTradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMasterTradeActivity_ViewBinding(CityMasterTradeActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with the quoted field name when the id is
    // missing or the view has the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_city_master_trade = Utils.findRequiredViewAsType(source, R.id.lv_city_master_trade, "field 'lv_city_master_trade'", ListView.class);
    target.tv_nomore = Utils.findRequiredViewAsType(source, R.id.tv_nomore, "field 'tv_nomore'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_to_be_city_master = Utils.findRequiredViewAsType(source, R.id.tv_to_be_city_master, "field 'tv_to_be_city_master'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMasterTradeActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv_city_master_trade = null;
    target.tv_nomore = null;
    target.tv_no = null;
    target.tv_to_be_city_master = null;
  }
}
