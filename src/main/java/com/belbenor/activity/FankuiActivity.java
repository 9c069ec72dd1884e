/*
 * Shows a feedback screen with a back icon and a title, then loads the image whose URL arrives in
 * the "imageUrl" extra. Glide draws it with rounded corners and uses the logo as both the
 * placeholder and the error image.
 */
package com.belbenor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.utils.GlideRoundTransform;
import com.belbenor.view.TopView;

public class FankuiActivity extends BaseActivity {

    @BindView(R.id.iv_image)   ImageView iv_image;

    String imageUrl;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fankui);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        // The top-bar views come from the base class and are the same pair passed back in
        // getTopViews.
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("意见反馈");

        imageUrl = getIntent().getStringExtra("imageUrl");
        // The logo shows while the image loads and stays if the load fails.
        Glide.with(this).load(imageUrl).bitmapTransform(new GlideRoundTransform(this)).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(iv_image);
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected TopView getTopViews() {
        // Unlike screens that return null, this one gives the base class its back icon and title
        // view.
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected BaseActivity getAct() {
        return FankuiActivity.this;
    }
}
