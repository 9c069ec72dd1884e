/*
 * Binds the eight @BindView fields of DialogPwdActivity (the close and tip icons, the logo, the
 * name, action, help and countdown labels, and the password input) by looking each id up in a
 * source view. The one-argument constructor uses the activity window's decor view as that source,
 * so the layout must already be set. unbind nulls all eight fields and the stored target, which
 * allows exactly one unbind per binding.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.CustomPwdView;

public class DialogPwdActivity_ViewBinding implements Unbinder {
  private DialogPwdActivity target;

  @UiThread
  public DialogPwdActivity_ViewBinding(DialogPwdActivity target) {
    // The decor view exists only after setContentView, which loadViewLayout calls just before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPwdActivity_ViewBinding(DialogPwdActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing from the
    // layout or the view's type does not match.
    target.iv_hongbao_close_pwd = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_close_pwd, "field 'iv_hongbao_close_pwd'", ImageView.class);
    target.iv_hongbao_logo_pwd = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_logo_pwd, "field 'iv_hongbao_logo_pwd'", ImageView.class);
    target.tv_hongbao_name_pwd = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_name_pwd, "field 'tv_hongbao_name_pwd'", TextView.class);
    target.tv_hongbao_action_pwd = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_action_pwd, "field 'tv_hongbao_action_pwd'", TextView.class);
    target.view_pwd = Utils.findRequiredViewAsType(source, R.id.view_pwd, "field 'view_pwd'", CustomPwdView.class);
    target.tv_pwdHelp = Utils.findRequiredViewAsType(source, R.id.tv_pwdHelp, "field 'tv_pwdHelp'", TextView.class);
    target.tv_timeLeft_pwd = Utils.findRequiredViewAsType(source, R.id.tv_timeLeft_pwd, "field 'tv_timeLeft_pwd'", TextView.class);
    target.iv_pwd_tip = Utils.findRequiredViewAsType(source, R.id.iv_pwd_tip, "field 'iv_pwd_tip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPwdActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any of these fields read by the activity's listeners or its countdown handler is
    // null.
    target.iv_hongbao_close_pwd = null;
    target.iv_hongbao_logo_pwd = null;
    target.tv_hongbao_name_pwd = null;
    target.tv_hongbao_action_pwd = null;
    target.view_pwd = null;
    target.tv_pwdHelp = null;
    target.tv_timeLeft_pwd = null;
    target.iv_pwd_tip = null;
  }
}
