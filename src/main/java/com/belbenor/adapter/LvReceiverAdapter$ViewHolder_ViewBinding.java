/*
 * Looks up the three views of a receiver row in an inflated item view and stores them into a
 * LvReceiverAdapter.ViewHolder, and unbind() clears them again. Each binding may be unbound only
 * once.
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

public class LvReceiverAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), so a null here means the bindings are already
   * cleared.
   */
  private LvReceiverAdapter.ViewHolder target;

  @UiThread
  public LvReceiverAdapter$ViewHolder_ViewBinding(LvReceiverAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id or if the view is of another type; the quoted
    // field name goes into that error.
    target.iv_receiver_header = Utils.findRequiredViewAsType(source, R.id.iv_receiver_header, "field 'iv_receiver_header'", ImageView.class);
    target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
    target.tv_receiver_price = Utils.findRequiredViewAsType(source, R.id.tv_receiver_price, "field 'tv_receiver_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvReceiverAdapter.ViewHolder target = this.target;
    // A second unbind() fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_receiver_header = null;
    target.tv_receiver_name = null;
    target.tv_receiver_price = null;
  }
}
