/*
 * Binds the nine views of the payout-choice screen into the activity's fields by id, including the
 * XRadioGroup with its two radio buttons and two row layouts, and nulls them all on unbind. These
 * fields start null, so the activity must be bound before processLogic or setListener touch any of
 * them.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

import me.shihao.library.XRadioGroup;

public class TixianChoiceActivity_ViewBinding implements Unbinder {
  private TixianChoiceActivity target;

  @UiThread
  public TixianChoiceActivity_ViewBinding(TixianChoiceActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set first, as
    // loadViewLayout does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianChoiceActivity_ViewBinding(TixianChoiceActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, with the quoted field name in the message.
    target.tv_tixian_gujiazhi = Utils.findRequiredViewAsType(source, R.id.tv_tixian_gujiazhi, "field 'tv_tixian_gujiazhi'", TextView.class);
    target.tv_now_gujia = Utils.findRequiredViewAsType(source, R.id.tv_now_gujia, "field 'tv_now_gujia'", TextView.class);
    target.tv_tixian_gushu = Utils.findRequiredViewAsType(source, R.id.tv_tixian_gushu, "field 'tv_tixian_gushu'", TextView.class);
    // XRadioGroup comes from the me.shihao library; the lookup checks the view against that class.
    target.layout_tixian_choise = Utils.findRequiredViewAsType(source, R.id.layout_tixian_choise, "field 'layout_tixian_choise'", XRadioGroup.class);
    target.rb_tixian_choise_one = Utils.findRequiredViewAsType(source, R.id.rb_tixian_choise_one, "field 'rb_tixian_choise_one'", RadioButton.class);
    target.rb_tixian_choise_two = Utils.findRequiredViewAsType(source, R.id.rb_tixian_choise_two, "field 'rb_tixian_choise_two'", RadioButton.class);
    target.rlt_tixian_choise_one = Utils.findRequiredViewAsType(source, R.id.rlt_tixian_choise_one, "field 'rlt_tixian_choise_one'", RelativeLayout.class);
    target.rlt_tixian_choise_two = Utils.findRequiredViewAsType(source, R.id.rlt_tixian_choise_two, "field 'rlt_tixian_choise_two'", RelativeLayout.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianChoiceActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tixian_gujiazhi = null;
    target.tv_now_gujia = null;
    target.tv_tixian_gushu = null;
    target.layout_tixian_choise = null;
    target.rb_tixian_choise_one = null;
    target.rb_tixian_choise_two = null;
    target.rlt_tixian_choise_one = null;
    target.rlt_tixian_choise_two = null;
    target.btn_ok = null;
  }
}
