/*
 * Binds the five views of one comment row to a LvPinglunAdapter.ViewHolder and releases them on
 * unbind. Construction throws if any id is absent from the row. unbind clears every field and can
 * succeed only once per binding.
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

public class LvPinglunAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here when unbind starts means it already ran.
   */
  private LvPinglunAdapter.ViewHolder target;

  @UiThread
  public LvPinglunAdapter$ViewHolder_ViewBinding(LvPinglunAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message when a lookup fails.
    target.iv_pinglun_content_image = Utils.findRequiredViewAsType(source, R.id.iv_pinglun_content_image, "field 'iv_pinglun_content_image'", ImageView.class);
    target.tv_pinglun_content_name = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_content_name, "field 'tv_pinglun_content_name'", TextView.class);
    target.tv_pinglun_content_liuyan = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_content_liuyan, "field 'tv_pinglun_content_liuyan'", TextView.class);
    target.tv_pinglun_content_time = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_content_time, "field 'tv_pinglun_content_time'", TextView.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvPinglunAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be freed even if the holder stays reachable.
    target.iv_pinglun_content_image = null;
    target.tv_pinglun_content_name = null;
    target.tv_pinglun_content_liuyan = null;
    target.tv_pinglun_content_time = null;
    target.iv_zan = null;
  }
}
