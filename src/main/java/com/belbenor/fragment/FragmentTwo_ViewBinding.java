/*
 * Binds FragmentTwo's twenty-one view fields to views found by id in the given root, and unbind
 * clears the same fields again. The fragment may use these fields only between the constructor and
 * unbind, and each binding can be unbound only once.
 */
package com.belbenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.belbenor.R;
import com.belbenor.view.DancingNumberVieww;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FragmentTwo_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private FragmentTwo target;

  @UiThread
  public FragmentTwo_ViewBinding(FragmentTwo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view does not match the
    // requested type, naming the field in the message. refreshLayout is requested as
    // RefreshLayout, so the view under this id must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // This must be the app's DancingNumberVieww, because the fragment calls setDuration, setFormat
    // and dance on it.
    target.tv_myhongbao_price = Utils.findRequiredViewAsType(source, R.id.tv_myhongbao_price, "field 'tv_myhongbao_price'", DancingNumberVieww.class);
    target.tv_tixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
    target.tv_gujia_nmu = Utils.findRequiredViewAsType(source, R.id.tv_gujia_nmu, "field 'tv_gujia_nmu'", TextView.class);
    target.tv_gujia_tip = Utils.findRequiredViewAsType(source, R.id.tv_gujia_tip, "field 'tv_gujia_tip'", TextView.class);
    target.tv_gushu_nmu = Utils.findRequiredViewAsType(source, R.id.tv_gushu_nmu, "field 'tv_gushu_nmu'", TextView.class);
    target.tv_gushu_tip = Utils.findRequiredViewAsType(source, R.id.tv_gushu_tip, "field 'tv_gushu_tip'", TextView.class);
    target.lv_issue = Utils.findRequiredViewAsType(source, R.id.lv_issue, "field 'lv_issue'", ListView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, "field 'tv_msg1'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_msg2_1 = Utils.findRequiredViewAsType(source, R.id.tv_msg2_1, "field 'tv_msg2_1'", TextView.class);
    target.tv_msg2_2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2_2, "field 'tv_msg2_2'", TextView.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.tv_msg3 = Utils.findRequiredViewAsType(source, R.id.tv_msg3, "field 'tv_msg3'", TextView.class);
    target.tv_msg4 = Utils.findRequiredViewAsType(source, R.id.tv_msg4, "field 'tv_msg4'", TextView.class);
    // The view under this id must be the charting library's LineChart, which the fragment fills
    // through ChartUtil.
    target.lc_hongbao = Utils.findRequiredViewAsType(source, R.id.lc_hongbao, "field 'lc_hongbao'", LineChart.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.llt_gujia = Utils.findRequiredViewAsType(source, R.id.llt_gujia, "field 'llt_gujia'", LinearLayout.class);
    target.llt_gushu = Utils.findRequiredViewAsType(source, R.id.llt_gushu, "field 'llt_gushu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTwo target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set back to null so the fragment no longer keeps the old view tree reachable;
    // code in the fragment that reads these fields afterwards gets null.
    target.refreshLayout = null;
    target.tv_myhongbao_price = null;
    target.tv_tixian = null;
    target.tv_gujia_nmu = null;
    target.tv_gujia_tip = null;
    target.tv_gushu_nmu = null;
    target.tv_gushu_tip = null;
    target.lv_issue = null;
    target.tv_remark = null;
    target.tv_title1 = null;
    target.tv_msg1 = null;
    target.tv_title2 = null;
    target.tv_msg2_1 = null;
    target.tv_msg2_2 = null;
    target.tv_title3 = null;
    target.tv_msg3 = null;
    target.tv_msg4 = null;
    target.lc_hongbao = null;
    target.iv_back = null;
    target.llt_gujia = null;
    target.llt_gushu = null;
  }
}
