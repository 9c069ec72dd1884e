/*
 * Lets the user pick device images, up to the number of free slots in the shared picked-image
 * list. processLogic counts the entries that already hold a bitmap to set maxSelect, loads every
 * image path from MediaStore and shows them in a grid. Taps toggle a per-item flag, and the
 * confirm button decodes each flagged image, inserts it into that list and sends a broadcast.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.bean.BitBean;
import com.belbenor.bean.ImageItem;
import com.belbenor.utils.BitmapHelper;
import com.belbenor.view.TopView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：选中的图片加入HongbaoApplication.bitList(加号之前，满9张去掉加号)，再发"image"广播
 */
public class TestPicActivity extends BaseActivity {

    private static final int MAX_IMAGES = 9;

    private GridView gv_pics;
    private List<ImageItem> imageList = new ArrayList<>();
    private PicAdapter adapter;
    /**
     * Aliases the static list rather than copying it, so inserts here are what other screens see.
     * Each element is cast to BitBean, so any other type throws.
     */
    private List bitList = HongbaoApplication.bitList;
    /** 还能选的张数 */
    private int maxSelect;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test_pic);
    }

    @Override
    protected void findViewById() {
        gv_pics = findViewById(R.id.gv_pics);
    }

    @Override
    protected void setListener() {
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = imageList.get(position);
                // Deselecting is always allowed; a new selection is refused once the count reaches
                // maxSelect, though the toast names the full limit of 9.
                if (!item.isSelected && selectedCount() >= maxSelect) {
                    Toast.makeText(TestPicActivity.this, "最多选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                item.isSelected = !item.isSelected;
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
    }

    @Override
    protected void processLogic() {
        topbar_tv_title.setText("选择图片");
        int images = 0;
        for (Object o : bitList) {
            if (((BitBean) o).bmp != null) {
                images++;
            }
        }
        // For example, four entries with a bitmap give a maxSelect of 5. Entries with a null
        // bitmap are not counted.
        maxSelect = MAX_IMAGES - images;
        loadImages();
        adapter = new PicAdapter();
        gv_pics.setAdapter(adapter);
        showCount();
    }

    /**
     * 读取手机中的图片，新的在前
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // The DATA column is the file path that Glide and BitmapHelper later read.
            item.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            imageList.add(item);
        }
        cursor.close();
    }

    /**
     * Scans the whole list on each call, which happens on every tap and every count update.
     */
    private int selectedCount() {
        int count = 0;
        for (ImageItem item : imageList) {
            if (item.isSelected) {
                count++;
            }
        }
        return count;
    }

    private void showCount() {
        topbar_tv_right.setText("完成(" + selectedCount() + "/" + maxSelect + ")");
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.topbar_tv_right) {
            for (ImageItem item : imageList) {
                if (!item.isSelected) {
                    continue;
                }
                BitBean bean = new BitBean();
                bean.imagePath = item.imagePath;
                // The bean returned by BitmapHelper replaces the local one. An image whose bitmap
                // comes back null is skipped, so fewer images than were chosen may be added.
                bean = BitmapHelper.createBitFromPath(this, bean);
                if (bean.bmp == null) {
                    continue;
                }
                // 放在末尾的加号之前
                bitList.add(bitList.size() - 1, bean);
            }
            // 满9张时去掉加号
            if (bitList.size() > MAX_IMAGES) {
                // For example, 3 images plus the plus entry and 6 new picks make 10 entries, which
                // is over 9, so the last entry is removed and 9 images remain.
                bitList.remove(bitList.size() - 1);
            }
            // Sent even when nothing was selected, as an intent with the bare action "image".
            sendBroadcast(new Intent("image"));
            finish();
        }
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title, topbar_tv_right);
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    /**
     * Inner class that reads imageList directly, so it reflects toggles after
     * notifyDataSetChanged.
     */
    class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(TestPicActivity.this, R.layout.item_test_pic, null);
            }
            ImageItem item = imageList.get(position);
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            Glide.with(TestPicActivity.this).load(new File(item.imagePath)).centerCrop().into(iv_pic);
            // INVISIBLE keeps the marker's space, so a cell's layout is the same whether or not it
            // is selected.
            view.findViewById(R.id.iv_selected).setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
