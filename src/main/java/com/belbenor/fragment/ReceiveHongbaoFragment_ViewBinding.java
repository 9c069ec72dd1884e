/*
 * Copies nine views of the ReceiveHongbaoFragment layout, including its refresh layout and list,
 * into the fragment's fields on construction, and clears them in unbind. Each lookup fails at bind
 * time with the quoted field name if the id is missing or the view has another type. unbind works
 * once; the stored target marks whether clearing has happened.
 */
package com.belbenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ReceiveHongbaoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ReceiveHongbaoFragment target;

  @UiThread
  public ReceiveHongbaoFragment_ViewBinding(ReceiveHongbaoFragment target, View source) {
    this.target = target;

    // Bound views must exist before the fragment's initView and setListener run, since those use
    // these fields directly.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tv_top_left_num = Utils.findRequiredViewAsType(source, R.id.tv_top_left_num, "field 'tv_top_left_num'", TextView.class);
    target.tv_top_left_tip = Utils.findRequiredViewAsType(source, R.id.tv_top_left_tip, "field 'tv_top_left_tip'", TextView.class);
    target.tv_top_right_num = Utils.findRequiredViewAsType(source, R.id.tv_top_right_num, "field 'tv_top_right_num'", TextView.class);
    target.tv_top_right_tip = Utils.findRequiredViewAsType(source, R.id.tv_top_right_tip, "field 'tv_top_right_tip'", TextView.class);
    target.lv_hongbao_list = Utils.findRequiredViewAsType(source, R.id.lv_hongbao_list, "field 'lv_hongbao_list'", ListView.class);
    target.tv_no_content = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tv_no_content'", TextView.class);
    target.tv_nomore_content = Utils.findRequiredViewAsType(source, R.id.tv_nomore_content, "field 'tv_nomore_content'", TextView.class);
    target.sl_content = Utils.findRequiredViewAsType(source, R.id.sl_content, "field 'sl_content'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveHongbaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any second unbind call throws at the check above.
    this.target = null;

    // Nulling these references lets the old view tree be collected; the fragment must not touch
    // these fields after unbind.
    target.refreshLayout = null;
    target.tv_top_left_num = null;
    target.tv_top_left_tip = null;
    target.tv_top_right_num = null;
    target.tv_top_right_tip = null;
    target.lv_hongbao_list = null;
    target.tv_no_content = null;
    target.tv_nomore_content = null;
    target.sl_content = null;
  }
}
