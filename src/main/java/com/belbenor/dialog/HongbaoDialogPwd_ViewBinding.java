/*
 * Connects the seven view fields of HongbaoDialogPwd to views found by id under a root view, and
 * unbind sets them back to null. With the one-argument constructor the root is the dialog window's
 * decor view, so it has to run after setContentView.
 */
package com.belbenor.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.CustomPwdView;

public class HongbaoDialogPwd_ViewBinding implements Unbinder {
  private HongbaoDialogPwd target;

  @UiThread
  public HongbaoDialogPwd_ViewBinding(HongbaoDialogPwd target) {
    // Searches the decor view, so every id below must be in the layout set as the dialog's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongbaoDialogPwd_ViewBinding(HongbaoDialogPwd target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class,
    // naming the field in its message.
    target.iv_hongbao_close_pwd = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_close_pwd, "field 'iv_hongbao_close_pwd'", ImageView.class);
    target.iv_hongbao_logo_pwd = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_logo_pwd, "field 'iv_hongbao_logo_pwd'", ImageView.class);
    target.tv_hongbao_name_pwd = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_name_pwd, "field 'tv_hongbao_name_pwd'", TextView.class);
    target.tv_hongbao_action_pwd = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_action_pwd, "field 'tv_hongbao_action_pwd'", TextView.class);
    target.view_pwd = Utils.findRequiredViewAsType(source, R.id.view_pwd, "field 'view_pwd'", CustomPwdView.class);
    target.tv_pwdHelp = Utils.findRequiredViewAsType(source, R.id.tv_pwdHelp, "field 'tv_pwdHelp'", TextView.class);
    target.tv_timeLeft_pwd = Utils.findRequiredViewAsType(source, R.id.tv_timeLeft_pwd, "field 'tv_timeLeft_pwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongbaoDialogPwd target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and code that touches them afterwards would hit null.
    target.iv_hongbao_close_pwd = null;
    target.iv_hongbao_logo_pwd = null;
    target.tv_hongbao_name_pwd = null;
    target.tv_hongbao_action_pwd = null;
    target.view_pwd = null;
    target.tv_pwdHelp = null;
    target.tv_timeLeft_pwd = null;
  }
}
