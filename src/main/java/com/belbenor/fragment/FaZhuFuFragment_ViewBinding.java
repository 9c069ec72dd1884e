/*
 * Connects a FaZhuFuFragment to the views of its inflated layout. The constructor looks up
 * thirteen views by id in the given root and stores each one in a field of the fragment, and
 * unbind later clears those same fields. The constructor must run before the fragment touches any
 * of these fields, and unbind may be called only once per binding.
 */
package com.belbenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.RoundCornerImageView;

public class FaZhuFuFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks this binding as spent.
   */
  private FaZhuFuFragment target;

  @UiThread
  public FaZhuFuFragment_ViewBinding(FaZhuFuFragment target, View source) {
    this.target = target;

    // Each lookup is required: it throws if the id is absent from source, naming the quoted field
    // in the message, and it also fails if the view is of another class, so the layout and these
    // types must stay in step.
    target.et_tip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'et_tip'", EditText.class);
    target.et_zongjine = Utils.findRequiredViewAsType(source, R.id.et_zongjine, "field 'et_zongjine'", EditText.class);
    target.et_hongbaogeshu = Utils.findRequiredViewAsType(source, R.id.et_hongbaogeshu, "field 'et_hongbaogeshu'", EditText.class);
    target.tv_fanwei = Utils.findRequiredViewAsType(source, R.id.tv_fanwei, "field 'tv_fanwei'", TextView.class);
    target.cb_hongbao = Utils.findRequiredViewAsType(source, R.id.cb_hongbao, "field 'cb_hongbao'", CheckBox.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_current_loaction = Utils.findRequiredViewAsType(source, R.id.tv_current_loaction, "field 'tv_current_loaction'", TextView.class);
    target.btn_money_in_hongbao = Utils.findRequiredViewAsType(source, R.id.btn_money_in_hongbao, "field 'btn_money_in_hongbao'", Button.class);
    // The layout must hold the app's own RoundCornerImageView under this id, not a plain
    // ImageView.
    target.iv_upload_image = Utils.findRequiredViewAsType(source, R.id.iv_upload_image, "field 'iv_upload_image'", RoundCornerImageView.class);
    target.rlt_fanwei = Utils.findRequiredViewAsType(source, R.id.rlt_fanwei, "field 'rlt_fanwei'", RelativeLayout.class);
    target.tv_changePwd = Utils.findRequiredViewAsType(source, R.id.tv_changePwd, "field 'tv_changePwd'", TextView.class);
    target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    target.iv_yulan = Utils.findRequiredViewAsType(source, R.id.iv_yulan, "field 'iv_yulan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaZhuFuFragment target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree so the views can be
    // collected once the fragment's view is gone; code that reads these fields afterwards gets
    // null.
    target.et_tip = null;
    target.et_zongjine = null;
    target.et_hongbaogeshu = null;
    target.tv_fanwei = null;
    target.cb_hongbao = null;
    target.iv_help = null;
    target.tv_current_loaction = null;
    target.btn_money_in_hongbao = null;
    target.iv_upload_image = null;
    target.rlt_fanwei = null;
    target.tv_changePwd = null;
    target.tv_pwd = null;
    target.iv_yulan = null;
  }
}
