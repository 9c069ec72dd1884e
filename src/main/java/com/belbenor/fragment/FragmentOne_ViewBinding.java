/*
 * Wires FragmentOne's four bound fields to the views of its layout by id and clears them again on
 * unbind; unbind may run once, and a second call throws.
 */
package com.belbenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.DancingNumberVieww;

public class FragmentOne_ViewBinding implements Unbinder {
  private FragmentOne target;

  @UiThread
  public FragmentOne_ViewBinding(FragmentOne target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the layout must define
    // all four ids with these types.
    target.topbar_iv_back = Utils.findRequiredViewAsType(source, R.id.topbar_iv_back, "field 'topbar_iv_back'", ImageView.class);
    target.topbar_tv_title = Utils.findRequiredViewAsType(source, R.id.topbar_tv_title, "field 'topbar_tv_title'", DancingNumberVieww.class);
    target.topbar_iv_right = Utils.findRequiredViewAsType(source, R.id.topbar_iv_right, "field 'topbar_iv_right'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's hold on the old view tree.
    target.topbar_iv_back = null;
    target.topbar_tv_title = null;
    target.topbar_iv_right = null;
    target.content = null;
  }
}
