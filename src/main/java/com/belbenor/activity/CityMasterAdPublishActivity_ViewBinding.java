/*
 * Binds the six annotated views of CityMasterAdPublishActivity by id and assigns them to its
 * fields; unbind sets them back to null and refuses a second call.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.GridViewInScrollView;

public class CityMasterAdPublishActivity_ViewBinding implements Unbinder {
  private CityMasterAdPublishActivity target;

  @UiThread
  public CityMasterAdPublishActivity_ViewBinding(CityMasterAdPublishActivity target) {
    // The window's decor view is the default source, so the content view must already be set;
    // loadViewLayout calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMasterAdPublishActivity_ViewBinding(CityMasterAdPublishActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or has another type, and the quoted field name is
    // used in that error message.
    target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
    target.llt_tip = Utils.findRequiredViewAsType(source, R.id.llt_tip, "field 'llt_tip'", LinearLayout.class);
    target.et_tip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'et_tip'", EditText.class);
    target.gv_upload_images = Utils.findRequiredViewAsType(source, R.id.gv_upload_images, "field 'gv_upload_images'", GridViewInScrollView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.et_ad_link = Utils.findRequiredViewAsType(source, R.id.et_ad_link, "field 'et_ad_link'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMasterAdPublishActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_location_city = null;
    target.llt_tip = null;
    target.et_tip = null;
    target.gv_upload_images = null;
    target.tv_ok = null;
    target.et_ad_link = null;
  }
}
