/*
 * Connects CityMasterInfoActivity's view fields to the views in a layout and disconnects them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each lookup fails with an error naming the field when
 * the id is absent or the view has another type. unbind drops the stored target first and then
 * sets every field back to null, so a second call throws instead of clearing twice.
 */
package com.belbenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenor.R;
import com.belbenor.view.GridViewInScrollView;

public class CityMasterInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private CityMasterInfoActivity target;

    @UiThread
    public CityMasterInfoActivity_ViewBinding(CityMasterInfoActivity target) {
        // Must be called after setContentView, because the decor view holds the bound ids only
        // once the layout is inflated; loadViewLayout keeps that order.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityMasterInfoActivity_ViewBinding(CityMasterInfoActivity target, View source) {
        this.target = target;

        // The quoted string is the description used in the error when this id is missing or is not
        // a TextView; every line below follows the same pattern for its own field and type.
        target.tv_city_master_location = Utils.findRequiredViewAsType(source, R.id.tv_city_master_location, "field 'tv_city_master_location'", TextView.class);
        target.iv_city_master_header = Utils.findRequiredViewAsType(source, R.id.iv_city_master_header, "field 'iv_city_master_header'", ImageView.class);
        target.tv_city_master_name = Utils.findRequiredViewAsType(source, R.id.tv_city_master_name, "field 'tv_city_master_name'", TextView.class);
        target.tv_city_master_price = Utils.findRequiredViewAsType(source, R.id.tv_city_master_price, "field 'tv_city_master_price'", TextView.class);
        target.iv_city_master_record = Utils.findRequiredViewAsType(source, R.id.iv_city_master_record, "field 'iv_city_master_record'", ImageView.class);
        target.tv_city_master_power_1 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_power_1, "field 'tv_city_master_power_1'", TextView.class);
        target.tv_city_master_power_2 = Utils.findRequiredViewAsType(source, R.id.tv_city_master_power_2, "field 'tv_city_master_power_2'", TextView.class);
        target.tv_order_city = Utils.findRequiredViewAsType(source, R.id.tv_order_city, "field 'tv_order_city'", TextView.class);
        target.tv_to_be_city_master = Utils.findRequiredViewAsType(source, R.id.tv_to_be_city_master, "field 'tv_to_be_city_master'", TextView.class);
        target.llt_city_master_recommend = Utils.findRequiredViewAsType(source, R.id.llt_city_master_recommend, "field 'llt_city_master_recommend'", LinearLayout.class);
        target.tv_recommend_edit = Utils.findRequiredViewAsType(source, R.id.tv_recommend_edit, "field 'tv_recommend_edit'", TextView.class);
        target.tv_recommend_title = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tv_recommend_title'", TextView.class);
        target.gv_recommend_image = Utils.findRequiredViewAsType(source, R.id.gv_recommend_image, "field 'gv_recommend_image'", GridViewInScrollView.class);
        target.tv_ad_link = Utils.findRequiredViewAsType(source, R.id.tv_ad_link, "field 'tv_ad_link'", TextView.class);
        target.llt_city_master_ad = Utils.findRequiredViewAsType(source, R.id.llt_city_master_ad, "field 'llt_city_master_ad'", LinearLayout.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityMasterInfoActivity target = this.target;
        // Rejects a second call; the reference is cleared before the fields, so even a partly
        // failed unbind cannot run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling releases the activity's references to the view tree; any later use of these
        // fields throws NullPointerException.
        target.tv_city_master_location = null;
        target.iv_city_master_header = null;
        target.tv_city_master_name = null;
        target.tv_city_master_price = null;
        target.iv_city_master_record = null;
        target.tv_city_master_power_1 = null;
        target.tv_city_master_power_2 = null;
        target.tv_order_city = null;
        target.tv_to_be_city_master = null;
        target.llt_city_master_recommend = null;
        target.tv_recommend_edit = null;
        target.tv_recommend_title = null;
        target.gv_recommend_image = null;
        target.tv_ad_link = null;
        target.llt_city_master_ad = null;
        target.tv_no = null;
    }
}
