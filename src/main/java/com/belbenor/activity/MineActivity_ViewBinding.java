/*
 * Holds the view bindings for MineActivity. The constructor looks up the layout root, avatar,
 * name, ID, logout button and list by id, and stores each in its field. unbind nulls them all and
 * works only once, because the stored target is cleared first.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    // target is stored before any lookup so unbind can reach the same activity later.
    this.target = target;

    // Each lookup fails at once if its id is missing from source or the view has another type. A
    // later field is then never assigned.
    target.rlt_mine = Utils.findRequiredViewAsType(source, R.id.rlt_mine, "field 'rlt_mine'", RelativeLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    target.lv_mine = Utils.findRequiredViewAsType(source, R.id.lv_mine, "field 'lv_mine'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw the exception above.
    this.target = null;

    target.rlt_mine = null;
    target.iv_header = null;
    target.tv_name = null;
    target.tv_id = null;
    target.btn_logout = null;
    target.lv_mine = null;
  }
}
