/*
 * Binds the activity's llt_content field to the LinearLayout with that id and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class QianbaoActivity_ViewBinding implements Unbinder {
  private QianbaoActivity target;

  @UiThread
  public QianbaoActivity_ViewBinding(QianbaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QianbaoActivity_ViewBinding(QianbaoActivity target, View source) {
    this.target = target;

    target.llt_content = Utils.findRequiredViewAsType(source, R.id.llt_content, "field 'llt_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QianbaoActivity target = this.target;
    // Throws on a second unbind because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llt_content = null;
  }
}
