/*
 * Copies thirteen views of the NearFragment layout into the fragment's fields when constructed,
 * and clears those same fields in unbind. The constructor looks up each id under the source view
 * and casts it to the field's widget type, so a missing or wrongly typed view fails at bind time
 * with the quoted field name in the message. The stored target is both the fragment to clear and a
 * marker, so unbind works once and a second call throws.
 */
package com.belbenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class NearFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards means the bindings were already
   * cleared.
   */
  private NearFragment target;

  @UiThread
  public NearFragment_ViewBinding(NearFragment target, View source) {
    this.target = target;

    // Each lookup throws rather than returning null when the id is absent or the view is another
    // type, so after this constructor every listed field is non-null.
    target.iv_hongbao_mark = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_mark, "field 'iv_hongbao_mark'", ImageView.class);
    target.iv_mylocation = Utils.findRequiredViewAsType(source, R.id.iv_mylocation, "field 'iv_mylocation'", ImageView.class);
    target.iv_myhongbao = Utils.findRequiredViewAsType(source, R.id.iv_myhongbao, "field 'iv_myhongbao'", ImageView.class);
    target.rlt_next_hb_time = Utils.findRequiredViewAsType(source, R.id.rlt_next_hb_time, "field 'rlt_next_hb_time'", RelativeLayout.class);
    target.tv_next_hb_time = Utils.findRequiredViewAsType(source, R.id.tv_next_hb_time, "field 'tv_next_hb_time'", TextView.class);
    target.rlt_city_master = Utils.findRequiredViewAsType(source, R.id.rlt_city_master, "field 'rlt_city_master'", RelativeLayout.class);
    target.iv_city_master = Utils.findRequiredViewAsType(source, R.id.iv_city_master, "field 'iv_city_master'", ImageView.class);
    target.tv_city_master_location = Utils.findRequiredViewAsType(source, R.id.tv_city_master_location, "field 'tv_city_master_location'", TextView.class);
    target.tv_city_master_name = Utils.findRequiredViewAsType(source, R.id.tv_city_master_name, "field 'tv_city_master_name'", TextView.class);
    target.rlt_city_master_2 = Utils.findRequiredViewAsType(source, R.id.rlt_city_master_2, "field 'rlt_city_master_2'", RelativeLayout.class);
    target.iv_city_master_2 = Utils.findRequiredViewAsType(source, R.id.iv_city_master_2, "field 'iv_city_master_2'", ImageView.class);
    target.tv_city_master_location_2 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_location_2, "field 'tv_city_master_location_2'", TextView.class);
    target.tv_city_master_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_name_2, "field 'tv_city_master_name_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above and throws
    // instead of silently repeating.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree, so the views can be
    // collected once the fragment's view is destroyed.
    target.iv_hongbao_mark = null;
    target.iv_mylocation = null;
    target.iv_myhongbao = null;
    target.rlt_next_hb_time = null;
    target.tv_next_hb_time = null;
    target.rlt_city_master = null;
    target.iv_city_master = null;
    target.tv_city_master_location = null;
    target.tv_city_master_name = null;
    target.rlt_city_master_2 = null;
    target.iv_city_master_2 = null;
    target.tv_city_master_location_2 = null;
    target.tv_city_master_name_2 = null;
  }
}
