/*
 * Fills FirstActivity's four view fields from a root view and nulls them on unbind. Every lookup
 * requires the id to be present with the stated view type, otherwise construction throws.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target) {
    // The default root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    this.target = target;

    // Throws if app_logo is missing or is not an ImageView. The other three lookups follow the
    // same rule for their types.
    target.app_logo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'app_logo'", ImageView.class);
    target.splash_container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splash_container'", FrameLayout.class);
    target.skip_view = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skip_view'", TextView.class);
    target.splash_holder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splash_holder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call is detected by the check above.
    this.target = null;

    target.app_logo = null;
    target.splash_container = null;
    target.skip_view = null;
    target.splash_holder = null;
  }
}
