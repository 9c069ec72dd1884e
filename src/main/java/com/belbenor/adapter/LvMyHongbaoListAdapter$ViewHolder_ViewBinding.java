/*
 * Binds a LvMyHongbaoListAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up all eighteen ids in one pass: four views for the system group,
 * eight for the guangbo group and six for the zhufu group. The row layout must therefore contain
 * all three groups, even though the adapter shows only one at a time. unbind clears every field
 * and marks the binding as used, so it can run only once.
 */
package com.belbenor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

public class LvMyHongbaoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The null check at the top of unbind relies on this to reject a second call.
   */
  private LvMyHongbaoListAdapter.ViewHolder target;

  @UiThread
  public LvMyHongbaoListAdapter$ViewHolder_ViewBinding(LvMyHongbaoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes this call throw, naming the field in the
    // message. The failure then points at the layout rather than at a later null dereference.
    target.rlt_system_hongbao_item = Utils.findRequiredViewAsType(source, R.id.rlt_system_hongbao_item, "field 'rlt_system_hongbao_item'", RelativeLayout.class);
    target.iv_system_hongbao_header = Utils.findRequiredViewAsType(source, R.id.iv_system_hongbao_header, "field 'iv_system_hongbao_header'", ImageView.class);
    target.tv_system_hongbao_name = Utils.findRequiredViewAsType(source, R.id.tv_system_hongbao_name, "field 'tv_system_hongbao_name'", TextView.class);
    target.tv_system_hongbao_content = Utils.findRequiredViewAsType(source, R.id.tv_system_hongbao_content, "field 'tv_system_hongbao_content'", TextView.class);
    // From here on come the guangbo group's header, name, image and content, plus its love,
    // comment and view TextViews.
    target.rlt_guangbo_hongbao_item = Utils.findRequiredViewAsType(source, R.id.rlt_guangbo_hongbao_item, "field 'rlt_guangbo_hongbao_item'", RelativeLayout.class);
    target.iv_guangbo_hongbao_header = Utils.findRequiredViewAsType(source, R.id.iv_guangbo_hongbao_header, "field 'iv_guangbo_hongbao_header'", ImageView.class);
    target.tv_guangbo_hongbao_name = Utils.findRequiredViewAsType(source, R.id.tv_guangbo_hongbao_name, "field 'tv_guangbo_hongbao_name'", TextView.class);
    target.iv_guangbo_hongbao_image = Utils.findRequiredViewAsType(source, R.id.iv_guangbo_hongbao_image, "field 'iv_guangbo_hongbao_image'", ImageView.class);
    target.tv_guangbo_hongbao_content = Utils.findRequiredViewAsType(source, R.id.tv_guangbo_hongbao_content, "field 'tv_guangbo_hongbao_content'", TextView.class);
    target.tv_guangbo_hongbao_love = Utils.findRequiredViewAsType(source, R.id.tv_guangbo_hongbao_love, "field 'tv_guangbo_hongbao_love'", TextView.class);
    target.tv_guangbo_hongbao_comment = Utils.findRequiredViewAsType(source, R.id.tv_guangbo_hongbao_comment, "field 'tv_guangbo_hongbao_comment'", TextView.class);
    target.tv_guangbo_hongbao_view = Utils.findRequiredViewAsType(source, R.id.tv_guangbo_hongbao_view, "field 'tv_guangbo_hongbao_view'", TextView.class);
    // From here on come the six views of the zhufu group.
    target.rlt_zhufu_hongbao_item = Utils.findRequiredViewAsType(source, R.id.rlt_zhufu_hongbao_item, "field 'rlt_zhufu_hongbao_item'", RelativeLayout.class);
    target.iv_zhufu_hongbao_header = Utils.findRequiredViewAsType(source, R.id.iv_zhufu_hongbao_header, "field 'iv_zhufu_hongbao_header'", ImageView.class);
    target.tv_zhufu_hongbao_name = Utils.findRequiredViewAsType(source, R.id.tv_zhufu_hongbao_name, "field 'tv_zhufu_hongbao_name'", TextView.class);
    target.iv_zhufu_hongbao_image = Utils.findRequiredViewAsType(source, R.id.iv_zhufu_hongbao_image, "field 'iv_zhufu_hongbao_image'", ImageView.class);
    target.tv_zhufu_hongbao_content = Utils.findRequiredViewAsType(source, R.id.tv_zhufu_hongbao_content, "field 'tv_zhufu_hongbao_content'", TextView.class);
    target.iv_zhufu_flag = Utils.findRequiredViewAsType(source, R.id.iv_zhufu_flag, "field 'iv_zhufu_flag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvMyHongbaoListAdapter.ViewHolder target = this.target;
    // The field is read into a local and set to null before the views are cleared. A second unbind
    // therefore sees null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view reference to null lets the row's views be collected even if the holder
    // object itself stays reachable.
    target.rlt_system_hongbao_item = null;
    target.iv_system_hongbao_header = null;
    target.tv_system_hongbao_name = null;
    target.tv_system_hongbao_content = null;
    target.rlt_guangbo_hongbao_item = null;
    target.iv_guangbo_hongbao_header = null;
    target.tv_guangbo_hongbao_name = null;
    target.iv_guangbo_hongbao_image = null;
    target.tv_guangbo_hongbao_content = null;
    target.tv_guangbo_hongbao_love = null;
    target.tv_guangbo_hongbao_comment = null;
    target.tv_guangbo_hongbao_view = null;
    target.rlt_zhufu_hongbao_item = null;
    target.iv_zhufu_hongbao_header = null;
    target.tv_zhufu_hongbao_name = null;
    target.iv_zhufu_hongbao_image = null;
    target.tv_zhufu_hongbao_content = null;
    target.iv_zhufu_flag = null;
  }
}
