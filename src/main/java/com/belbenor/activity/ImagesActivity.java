/*
 * Full-screen image pager. processLogic reads a HongbaoInfoBean and a start index from the
 * launching intent, then builds one zoomable PhotoView per image URL and loads each through Glide.
 * It hands the list to an ImageAdapter on the ViewPager before jumping to the requested page.
 * initViewPager uses vp_images, which ButterKnife.bind in loadViewLayout fills, so binding must
 * have happened first.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bluemobi.dylan.photoview.library.PhotoView;

import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.adapter.ImageAdapter;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.view.TopView;

import java.util.ArrayList;
import java.util.List;

public class ImagesActivity extends BaseActivity {
    private static final String TAG = "ImagesActivity";
    @BindView(R.id.vp_images)
    ViewPager vp_images;
    ImageAdapter mImageAdapter;
    ArrayList<PhotoView> mImageList;
    List<String> mImageUrlList;
    int mPosition;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_images);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected TopView getTopViews() {
        return null;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        HongbaoInfoBean mHongbaoInfoBean = (HongbaoInfoBean) intent.getSerializableExtra("bean");
        mImageUrlList = mHongbaoInfoBean.imgurl;
        // Defaults to the first image when no position extra was sent. The index is applied only
        // after the adapter is set.
        mPosition = intent.getIntExtra("position", 0);
        initViewPager();
    }

    private void initViewPager() {

        mImageList = new ArrayList<>();
        // Creates every page view up front, one per URL, so all image loads start at once rather
        // than as pages are swiped in.
        for (int i = 0; i < mImageUrlList.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.setAdjustViewBounds(true);
            photoView.setMaxWidth(vp_images.getWidth());
            // The app logo is shown both while the bitmap loads and if the load fails.
            Glide.with(this).load(mImageUrlList.get(i)).asBitmap().placeholder(R.mipmap.logo).error(R.mipmap.logo).into(photoView);
            photoView.setEnabled(true);
            mImageList.add(photoView);

        }
        mImageAdapter = new ImageAdapter(this, mImageList);
        vp_images.setAdapter(mImageAdapter);
        // Called after setAdapter, because a ViewPager with no adapter ignores the request to
        // change pages.
        vp_images.setCurrentItem(mPosition);
    }
}
