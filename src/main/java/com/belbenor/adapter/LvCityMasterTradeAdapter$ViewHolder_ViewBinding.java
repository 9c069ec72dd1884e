/*
 * Binds the nine view fields of LvCityMasterTradeAdapter.ViewHolder to views found by id under a
 * root view, and nulls them on unbind. Each lookup throws if the id is absent or the view is not
 * of the stated class, so the layout must contain all nine. unbind may run only once; a second
 * call throws.
 */
package com.belbenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class LvCityMasterTradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor, cleared by unbind; null signals bindings are gone.
   */
  private LvCityMasterTradeAdapter.ViewHolder target;

  /**
   * Annotated for the UI thread; the quoted field names appear in the exception if a lookup fails.
   */
  @UiThread
  public LvCityMasterTradeAdapter$ViewHolder_ViewBinding(LvCityMasterTradeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_trade_area = Utils.findRequiredViewAsType(source, R.id.tv_trade_area, "field 'tv_trade_area'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_header_seller = Utils.findRequiredViewAsType(source, R.id.iv_header_seller, "field 'iv_header_seller'", ImageView.class);
    target.tv_seller_name = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tv_seller_name'", TextView.class);
    target.tv_seller_price = Utils.findRequiredViewAsType(source, R.id.tv_seller_price, "field 'tv_seller_price'", TextView.class);
    target.iv_header_buyer = Utils.findRequiredViewAsType(source, R.id.iv_header_buyer, "field 'iv_header_buyer'", ImageView.class);
    target.tv_buyer_name = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tv_buyer_name'", TextView.class);
    target.tv_buyer_price = Utils.findRequiredViewAsType(source, R.id.tv_buyer_price, "field 'tv_buyer_price'", TextView.class);
    target.tv_make_money = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tv_make_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvCityMasterTradeAdapter.ViewHolder target = this.target;
    // Turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_trade_area = null;
    target.tv_time = null;
    target.iv_header_seller = null;
    target.tv_seller_name = null;
    target.tv_seller_price = null;
    target.iv_header_buyer = null;
    target.tv_buyer_name = null;
    target.tv_buyer_price = null;
    target.tv_make_money = null;
  }
}
