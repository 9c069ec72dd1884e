/*
 * Looks up the four views of a menu row, a block with an icon and label and a plain text
 * alternative, and stores them into a MineListAdapter.ViewHolder. unbind() clears them once.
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

public class MineListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which makes a repeated unbind() throw.
   */
  private MineListAdapter.ViewHolder target;

  @UiThread
  public MineListAdapter$ViewHolder_ViewBinding(MineListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or not the stated type; note item_2 is a TextView, not a layout.
    target.item_1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item_1'", RelativeLayout.class);
    target.item_2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'item_2'", TextView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineListAdapter.ViewHolder target = this.target;
    // Only the first unbind() passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_1 = null;
    target.item_2 = null;
    target.iv_mine = null;
    target.tv_mine = null;
  }
}
