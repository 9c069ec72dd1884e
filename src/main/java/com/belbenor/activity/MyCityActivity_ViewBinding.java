/*
 * Connects twenty-four view fields of a MyCityActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root and hands off to the two-argument one. That constructor does every lookup, and
 * unbind nulls the same set of fields.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.shihao.library.XRadioGroup;

public class MyCityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as spent.
   */
  private MyCityActivity target;

  @UiThread
  public MyCityActivity_ViewBinding(MyCityActivity target) {
    // The decor view covers the whole window, so the layout set by setContentView must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCityActivity_ViewBinding(MyCityActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed: a missing id or a view of another class throws, with the
    // field name in the message, so layout ids and field types must stay in step.
    target.llt_no_city = Utils.findRequiredViewAsType(source, R.id.llt_no_city, "field 'llt_no_city'", LinearLayout.class);
    target.tv_city_master_power_1 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_power_1, "field 'tv_city_master_power_1'", TextView.class);
    target.tv_city_master_power_2 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_power_2, "field 'tv_city_master_power_2'", TextView.class);
    target.tv_to_be_city_master = Utils.findRequiredViewAsType(source, R.id.tv_to_be_city_master, "field 'tv_to_be_city_master'", TextView.class);
    // Library view classes, such as the refresh layout and the radio group, are passed for the
    // same type check as platform views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llt_my_city = Utils.findRequiredViewAsType(source, R.id.llt_my_city, "field 'llt_my_city'", LinearLayout.class);
    target.rg_city = Utils.findRequiredViewAsType(source, R.id.rg_city, "field 'rg_city'", XRadioGroup.class);
    target.rb_own_city = Utils.findRequiredViewAsType(source, R.id.rb_own_city, "field 'rb_own_city'", RadioButton.class);
    target.rb_sell_city = Utils.findRequiredViewAsType(source, R.id.rb_sell_city, "field 'rb_sell_city'", RadioButton.class);
    target.lv_own_city = Utils.findRequiredViewAsType(source, R.id.lv_own_city, "field 'lv_own_city'", ListView.class);
    target.lv_sell_city = Utils.findRequiredViewAsType(source, R.id.lv_sell_city, "field 'lv_sell_city'", ListView.class);
    target.tv_hb_gujiazhi = Utils.findRequiredViewAsType(source, R.id.tv_hb_gujiazhi, "field 'tv_hb_gujiazhi'", TextView.class);
    target.tv_hb_gushu = Utils.findRequiredViewAsType(source, R.id.tv_hb_gushu, "field 'tv_hb_gushu'", TextView.class);
    target.tv_hb_zonggushu = Utils.findRequiredViewAsType(source, R.id.tv_hb_zonggushu, "field 'tv_hb_zonggushu'", TextView.class);
    target.iv_city_master_record = Utils.findRequiredViewAsType(source, R.id.iv_city_master_record, "field 'iv_city_master_record'", ImageView.class);
    target.tv_my_city_tip = Utils.findRequiredViewAsType(source, R.id.tv_my_city_tip, "field 'tv_my_city_tip'", TextView.class);
    target.llt_own_sell_city = Utils.findRequiredViewAsType(source, R.id.llt_own_sell_city, "field 'llt_own_sell_city'", LinearLayout.class);
    target.llt_has_city = Utils.findRequiredViewAsType(source, R.id.llt_has_city, "field 'llt_has_city'", LinearLayout.class);
    target.tv_nomore_own_city = Utils.findRequiredViewAsType(source, R.id.tv_nomore_own_city, "field 'tv_nomore_own_city'", TextView.class);
    target.tv_no_own_city = Utils.findRequiredViewAsType(source, R.id.tv_no_own_city, "field 'tv_no_own_city'", TextView.class);
    target.tv_nomore_sell_city = Utils.findRequiredViewAsType(source, R.id.tv_nomore_sell_city, "field 'tv_nomore_sell_city'", TextView.class);
    target.tv_no_sell_city = Utils.findRequiredViewAsType(source, R.id.tv_no_sell_city, "field 'tv_no_sell_city'", TextView.class);
    // Fields are assigned directly on the target from another class, so they must not be private.
    target.llt_own_city = Utils.findRequiredViewAsType(source, R.id.llt_own_city, "field 'llt_own_city'", LinearLayout.class);
    target.llt_sell_city = Utils.findRequiredViewAsType(source, R.id.llt_sell_city, "field 'llt_sell_city'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCityActivity target = this.target;
    // Calling unbind a second time fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views; any later call through one of
    // these fields throws NullPointerException.
    target.llt_no_city = null;
    target.tv_city_master_power_1 = null;
    target.tv_city_master_power_2 = null;
    target.tv_to_be_city_master = null;
    target.refreshLayout = null;
    target.llt_my_city = null;
    target.rg_city = null;
    target.rb_own_city = null;
    target.rb_sell_city = null;
    target.lv_own_city = null;
    target.lv_sell_city = null;
    target.tv_hb_gujiazhi = null;
    target.tv_hb_gushu = null;
    target.tv_hb_zonggushu = null;
    target.iv_city_master_record = null;
    target.tv_my_city_tip = null;
    target.llt_own_sell_city = null;
    target.llt_has_city = null;
    target.tv_nomore_own_city = null;
    target.tv_no_own_city = null;
    target.tv_nomore_sell_city = null;
    target.tv_no_sell_city = null;
    target.llt_own_city = null;
    target.llt_sell_city = null;
  }
}
