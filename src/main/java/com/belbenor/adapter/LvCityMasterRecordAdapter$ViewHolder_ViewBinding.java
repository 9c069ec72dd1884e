/*
 * Wires the twelve view fields of LvCityMasterRecordAdapter.ViewHolder to views found by id under
 * a root view, and clears them again on unbind. The constructor resolves each id with
 * Utils.findRequiredViewAsType, which throws if the view is missing or is not of the given class.
 * unbind first drops the stored holder, then nulls every field. Calls must come in the order
 * construct, then unbind at most once.
 */
package com.belbenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class LvCityMasterRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null here means unbind has already run.
   */
  private LvCityMasterRecordAdapter.ViewHolder target;

  /**
   * Runs on the UI thread as annotated; the quoted string in each lookup names the field in the
   * exception message if that id cannot be found or cast.
   */
  @UiThread
  public LvCityMasterRecordAdapter$ViewHolder_ViewBinding(
      LvCityMasterRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.llt_buy = Utils.findRequiredViewAsType(source, R.id.llt_buy, "field 'llt_buy'", LinearLayout.class);
    target.tv_time_buy = Utils.findRequiredViewAsType(source, R.id.tv_time_buy, "field 'tv_time_buy'", TextView.class);
    target.iv_header_buy = Utils.findRequiredViewAsType(source, R.id.iv_header_buy, "field 'iv_header_buy'", ImageView.class);
    target.tv_name_buy = Utils.findRequiredViewAsType(source, R.id.tv_name_buy, "field 'tv_name_buy'", TextView.class);
    target.tv_current_master_buy = Utils.findRequiredViewAsType(source, R.id.tv_current_master_buy, "field 'tv_current_master_buy'", TextView.class);
    target.tv_buy_price_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy_price_buy, "field 'tv_buy_price_buy'", TextView.class);
    target.llt_sell = Utils.findRequiredViewAsType(source, R.id.llt_sell, "field 'llt_sell'", LinearLayout.class);
    target.tv_time_sell = Utils.findRequiredViewAsType(source, R.id.tv_time_sell, "field 'tv_time_sell'", TextView.class);
    target.iv_header_sell = Utils.findRequiredViewAsType(source, R.id.iv_header_sell, "field 'iv_header_sell'", ImageView.class);
    target.tv_name_sell = Utils.findRequiredViewAsType(source, R.id.tv_name_sell, "field 'tv_name_sell'", TextView.class);
    target.tv_make_money_sell = Utils.findRequiredViewAsType(source, R.id.tv_make_money_sell, "field 'tv_make_money_sell'", TextView.class);
    target.tv_buy_price_sell = Utils.findRequiredViewAsType(source, R.id.tv_buy_price_sell, "field 'tv_buy_price_sell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvCityMasterRecordAdapter.ViewHolder target = this.target;
    // Copying to a local and checking null makes a second unbind fail loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder stop referencing the row's views, so they can be
    // collected even if the holder lives on.
    target.llt_buy = null;
    target.tv_time_buy = null;
    target.iv_header_buy = null;
    target.tv_name_buy = null;
    target.tv_current_master_buy = null;
    target.tv_buy_price_buy = null;
    target.llt_sell = null;
    target.tv_time_sell = null;
    target.iv_header_sell = null;
    target.tv_name_sell = null;
    target.tv_make_money_sell = null;
    target.tv_buy_price_sell = null;
  }
}
