/*
 * Connects nine TextView fields of a MineHaveCity instance to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root and hands off to the two-argument one, which does the lookups. unbind drops the target
 * and nulls each field, so it can run only once per binding.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class MineHaveCity_ViewBinding implements Unbinder {
  private MineHaveCity target;

  @UiThread
  public MineHaveCity_ViewBinding(MineHaveCity target) {
    // Uses the decor view, so the content layout must already be set when this runs, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineHaveCity_ViewBinding(MineHaveCity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws, and the
    // message names the field.
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_hb_zongjizhi = Utils.findRequiredViewAsType(source, R.id.tv_hb_zongjizhi, "field 'tv_hb_zongjizhi'", TextView.class);
    target.tv_hb_gushu = Utils.findRequiredViewAsType(source, R.id.tv_hb_gushu, "field 'tv_hb_gushu'", TextView.class);
    target.tv_hb_zonggushu = Utils.findRequiredViewAsType(source, R.id.tv_hb_zonggushu, "field 'tv_hb_zonggushu'", TextView.class);
    target.tv_area_price = Utils.findRequiredViewAsType(source, R.id.tv_area_price, "field 'tv_area_price'", TextView.class);
    target.tv_per_up = Utils.findRequiredViewAsType(source, R.id.tv_per_up, "field 'tv_per_up'", TextView.class);
    target.tv_area_price_before = Utils.findRequiredViewAsType(source, R.id.tv_area_price_before, "field 'tv_area_price_before'", TextView.class);
    target.tv_city_master_power_1 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_power_1, "field 'tv_city_master_power_1'", TextView.class);
    target.tv_city_master_power_2 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_power_2, "field 'tv_city_master_power_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineHaveCity target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_area = null;
    target.tv_hb_zongjizhi = null;
    target.tv_hb_gushu = null;
    target.tv_hb_zonggushu = null;
    target.tv_area_price = null;
    target.tv_per_up = null;
    target.tv_area_price_before = null;
    target.tv_city_master_power_1 = null;
    target.tv_city_master_power_2 = null;
  }
}
