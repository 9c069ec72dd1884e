/*
 * Looks up each view a LvMyCityAdapter.ViewHolder needs from one inflated row and stores it in the
 * holder's fields, then clears those fields again on unbind. The constructor does every lookup at
 * once, so it fails if the row layout lacks any of the ten ids. unbind can succeed only once per
 * binding and throws on a second call.
 */
package com.belbenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class LvMyCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LvMyCityAdapter.ViewHolder target;

  @UiThread
  public LvMyCityAdapter$ViewHolder_ViewBinding(LvMyCityAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. The quoted field
    // text appears only in the exception raised when the id is missing or the view has another
    // type.
    target.rlt_own_city = Utils.findRequiredViewAsType(source, R.id.rlt_own_city, "field 'rlt_own_city'", RelativeLayout.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rlt_sell_city = Utils.findRequiredViewAsType(source, R.id.rlt_sell_city, "field 'rlt_sell_city'", RelativeLayout.class);
    target.tv_sell_area = Utils.findRequiredViewAsType(source, R.id.tv_sell_area, "field 'tv_sell_area'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_buyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tv_buyer'", TextView.class);
    target.tv_sell_time = Utils.findRequiredViewAsType(source, R.id.tv_sell_time, "field 'tv_sell_time'", TextView.class);
    target.tv_buy_price = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tv_buy_price'", TextView.class);
    target.tv_make_money = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tv_make_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvMyCityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlt_own_city = null;
    target.tv_area = null;
    target.tv_money = null;
    target.rlt_sell_city = null;
    target.tv_sell_area = null;
    target.iv_img = null;
    target.tv_buyer = null;
    target.tv_sell_time = null;
    target.tv_buy_price = null;
    target.tv_make_money = null;
  }
}
