/*
 * Binds views from a fragment's inflated layout to that fragment's fields and later releases them.
 * The constructor looks up each view by id under the given root and stores it with the field's
 * type. Calling unbind drops every reference and empties the binding, so each instance can be
 * unbound only once.
 */
package com.belbenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.GridViewInScrollView;

public class FaGugangBoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; a null value marks the bindings as already
   * cleared.
   */
  private FaGugangBoFragment target;

  /**
   * Runs on the UI thread with source as the layout root; every lookup is required, so a missing
   * id or a view of another type fails with an error naming the quoted field.
   */
  @UiThread
  public FaGugangBoFragment_ViewBinding(FaGugangBoFragment target, View source) {
    this.target = target;

    target.et_tip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'et_tip'", EditText.class);
    target.et_zongjine = Utils.findRequiredViewAsType(source, R.id.et_zongjine, "field 'et_zongjine'", EditText.class);
    target.et_hongbaogeshu = Utils.findRequiredViewAsType(source, R.id.et_hongbaogeshu, "field 'et_hongbaogeshu'", EditText.class);
    target.tv_fanwei = Utils.findRequiredViewAsType(source, R.id.tv_fanwei, "field 'tv_fanwei'", TextView.class);
    target.cb_hongbao = Utils.findRequiredViewAsType(source, R.id.cb_hongbao, "field 'cb_hongbao'", CheckBox.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_current_loaction = Utils.findRequiredViewAsType(source, R.id.tv_current_loaction, "field 'tv_current_loaction'", TextView.class);
    target.btn_money_in_hongbao = Utils.findRequiredViewAsType(source, R.id.btn_money_in_hongbao, "field 'btn_money_in_hongbao'", Button.class);
    // The grid is bound as the project's own GridViewInScrollView type, so the layout must declare
    // that class under this id.
    target.gv_upload_images = Utils.findRequiredViewAsType(source, R.id.gv_upload_images, "field 'gv_upload_images'", GridViewInScrollView.class);
    target.rlt_fanwei = Utils.findRequiredViewAsType(source, R.id.rlt_fanwei, "field 'rlt_fanwei'", RelativeLayout.class);
    target.tv_changePwd = Utils.findRequiredViewAsType(source, R.id.tv_changePwd, "field 'tv_changePwd'", TextView.class);
    target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    target.rlt_ad_link = Utils.findRequiredViewAsType(source, R.id.rlt_ad_link, "field 'rlt_ad_link'", RelativeLayout.class);
    target.et_ad_link = Utils.findRequiredViewAsType(source, R.id.et_ad_link, "field 'et_ad_link'", EditText.class);
    target.llt_tip = Utils.findRequiredViewAsType(source, R.id.llt_tip, "field 'llt_tip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the fragment to a local before nulling the field, so the views can still be cleared
    // after this binding is emptied.
    FaGugangBoFragment target = this.target;
    // A second unbind call fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the fragment from keeping references to the views after
    // unbinding.
    target.et_tip = null;
    target.et_zongjine = null;
    target.et_hongbaogeshu = null;
    target.tv_fanwei = null;
    target.cb_hongbao = null;
    target.iv_help = null;
    target.tv_current_loaction = null;
    target.btn_money_in_hongbao = null;
    target.gv_upload_images = null;
    target.rlt_fanwei = null;
    target.tv_changePwd = null;
    target.tv_pwd = null;
    target.rlt_ad_link = null;
    target.et_ad_link = null;
    target.llt_tip = null;
  }
}
