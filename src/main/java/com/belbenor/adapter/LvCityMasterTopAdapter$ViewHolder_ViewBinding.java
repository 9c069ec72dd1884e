/*
 * Binds the five view fields of LvCityMasterTopAdapter.ViewHolder to views found by id under a
 * root view, and nulls them again on unbind. A missing or wrongly typed view makes construction
 * throw; a second unbind throws because the stored holder is already null.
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

public class LvCityMasterTopAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private LvCityMasterTopAdapter.ViewHolder target;

  @UiThread
  public LvCityMasterTopAdapter$ViewHolder_ViewBinding(LvCityMasterTopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvCityMasterTopAdapter.ViewHolder target = this.target;
    // Guards against double unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references held by the holder.
    target.tv_top = null;
    target.tv_location = null;
    target.iv_header = null;
    target.tv_name = null;
    target.tv_price = null;
  }
}
