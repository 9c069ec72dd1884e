/*
 * Connects a HongbaoInfoActivity to the views of its inflated layout. The constructor looks up
 * each view by resource id under a root view and stores it straight into the activity's
 * package-visible fields, and unbind() later clears those same fields. The lookups can only
 * succeed once the layout is attached, so construction must follow setContentView, and unbind()
 * may run just once per instance. The held target is the only state, and it also marks whether the
 * bindings are still live.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.GridViewInScrollView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HongbaoInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by the first
   * unbind(), which is how a second call is detected.
   */
  private HongbaoInfoActivity target;

  @UiThread
  public HongbaoInfoActivity_ViewBinding(HongbaoInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's content. Calling this before the content view is set makes the first
    // required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongbaoInfoActivity_ViewBinding(HongbaoInfoActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class. It throws IllegalStateException with the quoted field description if the id is
    // missing or the view has another type, so one missing id aborts the whole binding.
    // RefreshLayout is an interface, so any implementation of it in the layout passes.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.iv_hongbao_logo = Utils.findRequiredViewAsType(source, R.id.iv_hongbao_logo, "field 'iv_hongbao_logo'", ImageView.class);
    target.tv_hongbao_name = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_name, "field 'tv_hongbao_name'", TextView.class);
    target.tv_hongbao_fanwei = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_fanwei, "field 'tv_hongbao_fanwei'", TextView.class);
    target.tv_hongbao_money = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_money, "field 'tv_hongbao_money'", TextView.class);
    target.tv_qianbao = Utils.findRequiredViewAsType(source, R.id.tv_qianbao, "field 'tv_qianbao'", TextView.class);
    target.tv_hongbao_gu = Utils.findRequiredViewAsType(source, R.id.tv_hongbao_gu, "field 'tv_hongbao_gu'", TextView.class);
    // The cast target here is LinearLayout, so the element under this id must be a LinearLayout or
    // a subclass of it.
    target.rlt_lingquren = Utils.findRequiredViewAsType(source, R.id.rlt_lingquren, "field 'rlt_lingquren'", LinearLayout.class);
    target.llt_lingquren_images = Utils.findRequiredViewAsType(source, R.id.llt_lingquren_images, "field 'llt_lingquren_images'", LinearLayout.class);
    target.tv_lingquren_num = Utils.findRequiredViewAsType(source, R.id.tv_lingquren_num, "field 'tv_lingquren_num'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rlt_hongbao_info_guangbo = Utils.findRequiredViewAsType(source, R.id.rlt_hongbao_info_guangbo, "field 'rlt_hongbao_info_guangbo'", RelativeLayout.class);
    target.rlt_hongbao_info_zhufu = Utils.findRequiredViewAsType(source, R.id.rlt_hongbao_info_zhufu, "field 'rlt_hongbao_info_zhufu'", RelativeLayout.class);
    target.flt_guanggao_container = Utils.findRequiredViewAsType(source, R.id.flt_guanggao_container, "field 'flt_guanggao_container'", FrameLayout.class);
    target.tv_tell_content = Utils.findRequiredViewAsType(source, R.id.tv_tell_content, "field 'tv_tell_content'", TextView.class);
    target.tv_tell_zan = Utils.findRequiredViewAsType(source, R.id.tv_tell_zan, "field 'tv_tell_zan'", TextView.class);
    // Cast to the project's own GridViewInScrollView type, so the layout must declare that class,
    // or a subclass, under this id.
    target.gv_guangbo_images = Utils.findRequiredViewAsType(source, R.id.gv_guangbo_images, "field 'gv_guangbo_images'", GridViewInScrollView.class);
    target.iv_zhufu_image = Utils.findRequiredViewAsType(source, R.id.iv_zhufu_image, "field 'iv_zhufu_image'", ImageView.class);
    target.tv_zhufu_content = Utils.findRequiredViewAsType(source, R.id.tv_zhufu_content, "field 'tv_zhufu_content'", TextView.class);
    target.rlt_pinglun = Utils.findRequiredViewAsType(source, R.id.rlt_pinglun, "field 'rlt_pinglun'", RelativeLayout.class);
    target.rlt_pinglun_top = Utils.findRequiredViewAsType(source, R.id.rlt_pinglun_top, "field 'rlt_pinglun_top'", RelativeLayout.class);
    target.tv_liuyan_num = Utils.findRequiredViewAsType(source, R.id.tv_liuyan_num, "field 'tv_liuyan_num'", TextView.class);
    target.rlt_pinglun_content = Utils.findRequiredViewAsType(source, R.id.rlt_pinglun_content, "field 'rlt_pinglun_content'", RelativeLayout.class);
    target.lv_pinglun_content = Utils.findRequiredViewAsType(source, R.id.lv_pinglun_content, "field 'lv_pinglun_content'", ListView.class);
    target.tv_zanwupinglun = Utils.findRequiredViewAsType(source, R.id.tv_zanwupinglun, "field 'tv_zanwupinglun'", TextView.class);
    target.tv_pinglun_content_nomore = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_content_nomore, "field 'tv_pinglun_content_nomore'", TextView.class);
    target.et_fabu = Utils.findRequiredViewAsType(source, R.id.et_fabu, "field 'et_fabu'", EditText.class);
    target.tv_chaozan = Utils.findRequiredViewAsType(source, R.id.tv_chaozan, "field 'tv_chaozan'", TextView.class);
    target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tv_fabu'", TextView.class);
    target.tv_jishiqi = Utils.findRequiredViewAsType(source, R.id.tv_jishiqi, "field 'tv_jishiqi'", TextView.class);
    target.tv_ad_link = Utils.findRequiredViewAsType(source, R.id.tv_ad_link, "field 'tv_ad_link'", TextView.class);
    target.llt_guanggao_container_new = Utils.findRequiredViewAsType(source, R.id.llt_guanggao_container_new, "field 'llt_guanggao_container_new'", LinearLayout.class);
    target.iv_guanggao = Utils.findRequiredViewAsType(source, R.id.iv_guanggao, "field 'iv_guanggao'", ImageView.class);
    target.tv_guanggao = Utils.findRequiredViewAsType(source, R.id.tv_guanggao, "field 'tv_guanggao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongbaoInfoActivity target = this.target;
    // A null target means unbind() already ran, so a repeated call fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so after this call the binder itself no longer references the
    // activity.
    this.target = null;

    // Nulls exactly the 34 fields assigned in the constructor, in the same order, so the activity
    // no longer holds any of the bound views. Code that reads these fields after unbind() gets
    // null.
    target.refreshLayout = null;
    target.iv_hongbao_logo = null;
    target.tv_hongbao_name = null;
    target.tv_hongbao_fanwei = null;
    target.tv_hongbao_money = null;
    target.tv_qianbao = null;
    target.tv_hongbao_gu = null;
    target.rlt_lingquren = null;
    target.llt_lingquren_images = null;
    target.tv_lingquren_num = null;
    target.iv_back = null;
    target.rlt_hongbao_info_guangbo = null;
    target.rlt_hongbao_info_zhufu = null;
    target.flt_guanggao_container = null;
    target.tv_tell_content = null;
    target.tv_tell_zan = null;
    target.gv_guangbo_images = null;
    target.iv_zhufu_image = null;
    target.tv_zhufu_content = null;
    target.rlt_pinglun = null;
    target.rlt_pinglun_top = null;
    target.tv_liuyan_num = null;
    target.rlt_pinglun_content = null;
    target.lv_pinglun_content = null;
    target.tv_zanwupinglun = null;
    target.tv_pinglun_content_nomore = null;
    target.et_fabu = null;
    target.tv_chaozan = null;
    target.tv_fabu = null;
    target.tv_jishiqi = null;
    target.tv_ad_link = null;
    target.llt_guanggao_container_new = null;
    target.iv_guanggao = null;
    target.tv_guanggao = null;
  }
}
