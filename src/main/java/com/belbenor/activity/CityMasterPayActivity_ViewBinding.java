/*
 * Binds nine views of a CityMasterPayActivity to its fields and later releases them. Each one is
 * looked up by id with ButterKnife's Utils.findRequiredViewAsType, which throws if the id is
 * missing or the view has the wrong type, using the quoted field name in its message. Bind once,
 * when the layout is in place, and call unbind at most once.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;

import me.shihao.library.XRadioGroup;

public class CityMasterPayActivity_ViewBinding implements Unbinder {
  private CityMasterPayActivity target;

  @UiThread
  public CityMasterPayActivity_ViewBinding(
      CityMasterPayActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // content layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMasterPayActivity_ViewBinding(
      CityMasterPayActivity target, View source) {
    // The target is stored so that unbind can later clear the same activity's fields.
    this.target = target;

    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.rlt_pay_choice_one = Utils.findRequiredViewAsType(source, R.id.rlt_pay_choice_one, "field 'rlt_pay_choice_one'", RelativeLayout.class);
    target.rlt_pay_choice_two = Utils.findRequiredViewAsType(source, R.id.rlt_pay_choice_two, "field 'rlt_pay_choice_two'", RelativeLayout.class);
    target.rlt_pay_choice_three = Utils.findRequiredViewAsType(source, R.id.rlt_pay_choice_three, "field 'rlt_pay_choice_three'", RelativeLayout.class);
    target.rb_pay_choice_one = Utils.findRequiredViewAsType(source, R.id.rb_pay_choice_one, "field 'rb_pay_choice_one'", RadioButton.class);
    target.rb_pay_choice_two = Utils.findRequiredViewAsType(source, R.id.rb_pay_choice_two, "field 'rb_pay_choice_two'", RadioButton.class);
    target.rb_pay_choice_three = Utils.findRequiredViewAsType(source, R.id.rb_pay_choice_three, "field 'rb_pay_choice_three'", RadioButton.class);
    target.layout_pay_choice = Utils.findRequiredViewAsType(source, R.id.layout_pay_choice, "field 'layout_pay_choice'", XRadioGroup.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMasterPayActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding no longer refers to the activity even
    // while its fields are being nulled.
    this.target = null;

    target.tv_pay_money = null;
    target.rlt_pay_choice_one = null;
    target.rlt_pay_choice_two = null;
    target.rlt_pay_choice_three = null;
    target.rb_pay_choice_one = null;
    target.rb_pay_choice_two = null;
    target.rb_pay_choice_three = null;
    target.layout_pay_choice = null;
    target.tv_pay = null;
  }
}
