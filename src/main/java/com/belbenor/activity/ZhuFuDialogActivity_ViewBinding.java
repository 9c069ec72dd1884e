/*
 * Binds the fourteen views of the blessing envelope popup onto its fields and clears them again.
 * The two-argument constructor looks each view up by id under a root view and assigns it to the
 * matching package-visible field of the activity. The one-argument form uses the window's decor
 * view as that root. unbind reverses this exactly once, nulling the same fields in the same
 * groups.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.BombView;

public class ZhuFuDialogActivity_ViewBinding implements Unbinder {
    private ZhuFuDialogActivity target;

    @UiThread
    public ZhuFuDialogActivity_ViewBinding(ZhuFuDialogActivity target) {
        // Binding from the decor view means every id below must exist somewhere in the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhuFuDialogActivity_ViewBinding(ZhuFuDialogActivity target, View source) {
        // Stored so unbind can reach the same activity later and detect a repeated call.
        this.target = target;

        // Each lookup throws if the id is absent or its view is not of the stated class; the
        // quoted name appears in that error.
        target.layout_yulan = Utils.findRequiredViewAsType(source, R.id.layout_yulan, "field 'layout_yulan'", RelativeLayout.class);
        target.hbzufu_top = Utils.findRequiredViewAsType(source, R.id.hbzufu_top, "field 'hbzufu_top'", RelativeLayout.class);
        target.iv_hbzufu_top = Utils.findRequiredViewAsType(source, R.id.iv_hbzufu_top, "field 'iv_hbzufu_top'", ImageView.class);
        target.hbzufu_bottom = Utils.findRequiredViewAsType(source, R.id.hbzufu_bottom, "field 'hbzufu_bottom'", RelativeLayout.class);
        target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", Button.class);
        target.tv_zongjine_yulan = Utils.findRequiredViewAsType(source, R.id.tv_zongjine_yulan, "field 'tv_zongjine_yulan'", TextView.class);
        target.tv_zhufu_yulan = Utils.findRequiredViewAsType(source, R.id.tv_zhufu_yulan, "field 'tv_zhufu_yulan'", TextView.class);
        target.rlt_header_yulan = Utils.findRequiredViewAsType(source, R.id.rlt_header_yulan, "field 'rlt_header_yulan'", RelativeLayout.class);
        target.iv_header_yulan = Utils.findRequiredViewAsType(source, R.id.iv_header_yulan, "field 'iv_header_yulan'", ImageView.class);
        target.tv_tip_yulan = Utils.findRequiredViewAsType(source, R.id.tv_tip_yulan, "field 'tv_tip_yulan'", TextView.class);

        // rlt_lingquren is bound as a LinearLayout despite its prefix, so the layout must declare
        // that id as a LinearLayout.
        target.rlt_lingquren = Utils.findRequiredViewAsType(source, R.id.rlt_lingquren, "field 'rlt_lingquren'", LinearLayout.class);
        // The children of this row are later cast to RelativeLayout by the activity, so only the
        // row itself is type-checked here.
        target.llt_lingquren_images = Utils.findRequiredViewAsType(source, R.id.llt_lingquren_images, "field 'llt_lingquren_images'", LinearLayout.class);
        target.tv_lingquren_num = Utils.findRequiredViewAsType(source, R.id.tv_lingquren_num, "field 'tv_lingquren_num'", TextView.class);
        // The custom animation view is bound like the platform widgets and must be a BombView in
        // the layout.
        target.bombView = Utils.findRequiredViewAsType(source, R.id.bombView, "field 'bombView'", BombView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ZhuFuDialogActivity target = this.target;
        // Calling unbind twice fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is nulled, so the activity no longer references any
        // bound view after unbinding.
        target.layout_yulan = null;
        target.hbzufu_top = null;
        target.iv_hbzufu_top = null;
        target.hbzufu_bottom = null;
        target.btn_close = null;
        target.tv_zongjine_yulan = null;
        target.tv_zhufu_yulan = null;
        target.rlt_header_yulan = null;
        target.iv_header_yulan = null;
        target.tv_tip_yulan = null;

        target.rlt_lingquren = null;
        target.llt_lingquren_images = null;
        target.tv_lingquren_num = null;
        target.bombView = null;

    }
}
