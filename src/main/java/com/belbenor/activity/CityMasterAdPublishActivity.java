/*
 * A screen for publishing a city-owner ad: it shows the province, city and area passed in the
 * intent, takes ad text and a link, and builds an image grid from the application-wide bitList,
 * where an entry with a null bmp is the "add" tile. Tapping that tile opens a popup to take a
 * photo or open TestPicActivity, and a camera result is decoded off the UI thread and inserted
 * before the tile. On confirm, every entry with a file is uploaded separately, and each decrypted
 * response URL is collected. When the count of successful uploads reaches the count sent,
 * publishCityMasterAd posts the form. A broadcast with action "image" only refreshes the grid, and
 * onDestroy empties the shared list.
 */
package com.belbenor.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenor.AES.AES;
import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.adapter.UploadImagesGridViewAdapter;
import com.belbenor.bean.BitBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.BitmapHelper;
import com.belbenor.utils.Log;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.GridViewInScrollView;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CityMasterAdPublishActivity extends BaseActivity {

    /**
     * This is the same list object held by HongbaoApplication, not a copy, so every add or remove
     * here changes the application's list, and the adapter is built over it too.
     */
    private List bitList = HongbaoApplication.bitList;
    UploadImagesGridViewAdapter adapter;

    //region 从上一个界面传递过来的参数
    String province;
    String city;
    String area;
    //endregion

    @BindView(R.id.tv_location_city)
    TextView tv_location_city;
    @BindView(R.id.llt_tip)
    LinearLayout llt_tip;
    @BindView(R.id.et_tip)
    EditText et_tip;
    @BindView(R.id.et_ad_link)
    EditText et_ad_link;
    @BindView(R.id.gv_upload_images)
    GridViewInScrollView gv_upload_images;
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    private static final int FLAG_CHOOSE_FANWEI = 1;
    /**
     * RESULT_FIRST_USER is 1, so this request code is 6; onActivityResult checks it to recognise
     * the camera's return.
     */
    private static final int FLAG_CHOOSE_PHONE = RESULT_FIRST_USER + 5;

    private static final String TAG = "CityMasterAdPublishActivity";

    public static final File FILE_SDCARD = Environment
            .getExternalStorageDirectory();
    public static final String IMAGE_PATH = "Hongbao";

    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);

    /**
     * Camera photos are written under external storage in Hongbao/images/screenshots; photo()
     * creates the folders when they are missing.
     */
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
            "images/screenshots");

    /**
     * The camera's output file, set in photo() and read in onActivityResult; it is also saved in
     * the instance state.
     */
    private Uri uri;

    /**
     * Registered in processLogic and unregistered in onDestroy, so the two calls must stay paired.
     */
    private CityMasterAdPublishActivityReceiver adReceiver;

    private IntentFilter filter;

    //region 广播接收器
    class CityMasterAdPublishActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // It only redraws the grid from the shared list; the list itself is changed elsewhere.
            adapter.notifyDataSetChanged();
        }
    }
//endregion

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_master_ad_publish);
        ButterKnife.bind(this);
        // The camera's photo file outlives a recreation of this screen.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void setListener() {
        llt_tip.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        gv_upload_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tile with no bitmap opens the picker; taps on real images do nothing.
                if (((BitBean) bitList.get(position)).bmp == null) {
                    new PopupWindows(CityMasterAdPublishActivity.this, gv_upload_images);
                }
            }
        });

        gv_upload_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only real images offer deletion; long-pressing the add tile shows no dialog.
                if (((BitBean) bitList.get(position)).bmp != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CityMasterAdPublishActivity.this);
                    builder.setTitle("要删除这张图片吗？");

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When the grid was full (nine images and no tile), the last entry
                            // after removal still has a bitmap, so a new add tile is appended;
                            // e.g. 9 images, remove one, 8 images plus a tile. If a tile already
                            // existed, it stays last and nothing is added.
                            bitList.remove(position);
                            if (((BitBean) bitList.get(bitList.size() - 1)).bmp != null) {
                                bitList.add(new BitBean());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.show();
                }
                return false;
            }
        });
    }

    @Override
    protected void processLogic() {
        // A missing extra gives null, which the string concatenation in initView shows as the text
        // "null".
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");

        adReceiver = new CityMasterAdPublishActivityReceiver();
        filter = new IntentFilter("image");
        // The receiver is registered before initView, so a broadcast can reach it only once the
        // activity has reached processLogic.
        registerReceiver(adReceiver, filter);

        initView();
    }

    private void initView() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("城主广告");

        tv_location_city.setText("所在主城：" + province + city + area);

        //设置EditText的最大宽度
        et_tip.setMaxWidth(200);
        et_tip.setHint("请输入广告内容，限200字");

        //bitList中至少要有一个+的图片
        if (bitList.size() == 0) {
            // A fresh list gets one empty BitBean so the grid always shows the add tile.
            bitList.add(new BitBean());
        }
        // The adapter reads the same list object, so a list change followed by
        // notifyDataSetChanged is enough to refresh the grid.
        adapter = new UploadImagesGridViewAdapter(this, bitList);
        gv_upload_images.setAdapter(adapter);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.llt_tip:
                et_tip.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_tip, 0);
                break;
            case R.id.tv_ok:
                uploadImages();
                break;
        }
    }

    //region 上传图片的sum和done
    private List<String> tempUploadImageUrls = new ArrayList<>();
    /**
     * uploadImageSum counts the requests sent in one round, and uploadImageDone counts the
     * responses that parsed successfully.
     */
    private int uploadImageSum;
    private int uploadImageDone;
    //endregion

    private void uploadImages() {
        //bitList中至少要有一个+的图片
        if (bitList.size() == 0) {
            return;
        }
        else if (bitList.size() == 1 && ((BitBean) bitList.get(0)).file == null) {
            Toast.makeText(this, "请至少添加一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tempUploadImageUrls.size() != 0) {
            // URLs from an earlier round are dropped so a second tap on confirm does not send them
            // again.
            tempUploadImageUrls.clear();
        }
        uploadImageDone = 0;
        uploadImageSum = 0;
        // Each entry with a file starts its own request, so several uploads run in parallel; an
        // entry without a file is neither sent nor counted.
        for (int i = 0; i < bitList.size(); i++) {
            BitBean bean = (BitBean) bitList.get(i);
            File file = bean.file;

            if (file != null) {
                uploadImageSum++;
                final RequestParams params = new RequestParams();
                try {
                    // If the file cannot be opened, the exception is only printed and the request
                    // is still posted.
                    params.put("file", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                RestClient.post(UrlUtils.uploadImages(), params, this, new LoadingResponseHandler(this, true, null) {
                    @Override
                    protected void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The response's "data" string is passed through
                            // StringUtil.aesReplaceResp and then AES.Decrypt, and the result is
                            // parsed as JSON holding "imgurl".
                            String data = jsonObject.getString("data");

                            data = StringUtil.aesReplaceResp(data);
                            String decrypt = AES.Decrypt(data);
                            com.belbenor.utils.Log.d("AESdata", decrypt);

                            jsonObject = new JSONObject(decrypt);
                            String uploadImageUrl = jsonObject.getString("imgurl");
                            //把上传返回的url存到一个集合

                            tempUploadImageUrls.add(uploadImageUrl);

                            com.belbenor.utils.Log.d("uploadImageUrl", uploadImageUrl);
                            // A response that throws JSONException never reaches this increment,
                            // so done can then never equal sum, and that round is not published.
                            uploadImageDone++;

                            com.belbenor.utils.Log.d("uploadImageDone:" + uploadImageDone + "  " + "uploadImageSum:" + uploadImageSum);

                            // For example, with three files sum is 3, and the third successful
                            // response brings done to 3, resets both counters and publishes once.
                            if (uploadImageDone == uploadImageSum) {
                                uploadImageSum = 0;
                                uploadImageDone = 0;
                                com.belbenor.utils.Log.d("tempUploadImageUrls", tempUploadImageUrls);

                                //所有图片都上传成功
                                com.belbenor.utils.Log.d("图片上传全部完成，开始发布");
                                publishCityMasterAd();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            else {
                // Entries without a file are logged here and skipped.
                com.belbenor.utils.Log.e("uploadImages", bean.imagePath + " 路径图片 file 为空");
            }
        }
    }

    private void publishCityMasterAd() {
        Map<String, Object> map = new HashMap<>();
        // The uid is read from Hawk storage, which is filled outside this class.
        map.put("uid", Hawk.get("uid"));
        map.put("state", "10");
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        // The trimmed ad text is sent under the key "remake".
        map.put("remake", et_tip.getText().toString().trim());

        String link_url = et_ad_link.getText().toString().trim();
        //没有协议头的链接补上http://
        if(link_url!=null && !"".equals(link_url) && !(link_url.contains("http"))){
            link_url = "http://" + link_url;
        }

        map.put("likeurl", link_url);
        // The whole URL list goes in as one value; StringUtil.convertParams turns the map into
        // request parameters.
        map.put("imgurl", tempUploadImageUrls);
        RequestParams params = StringUtil.convertParams(map);

        RestClient.post(UrlUtils.cityMaster(), params, this, new LoadingResponseHandler(this, false, null) {
            @Override
            protected void success(String response) {
                Toast.makeText(CityMasterAdPublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //选择图片的方式：拍照，相册

    //region 弹出popupWindow，选择拍照，相册照片
    /**
     * 弹出窗口
     */
    class PopupWindows extends PopupWindow {

        /**
         * A full-screen popup at the bottom of the grid offers camera, album and cancel.
         */
        public PopupWindows(Context context, View parent) {
            View view = View.inflate(context, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so the focusable, outside-touchable popup can be closed
            // by touches outside it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btnCamera = view.findViewById(R.id.item_popupwindows_camera);
            Button btnPhoto = view.findViewById(R.id.item_popupwindows_Photo);
            Button btnCancel = view.findViewById(R.id.item_popupwindows_cancel);
            RelativeLayout layout_select = view.findViewById(R.id.layout_select);

            // Tapping the dimmed area around the buttons closes the popup.
            layout_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            btnCamera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });

            btnPhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // TestPicActivity is started without a request code, so its result never
                    // reaches onActivityResult.
                    Intent intent = new Intent(CityMasterAdPublishActivity.this, TestPicActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
//endregion

    //region 首先判断SDCard是否存在，然后创建存放图片的目录，获取图片的名称，最后启动相机
    public void photo() {
        // When external storage is not mounted, nothing happens and no message is shown.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            try {
                // 获取当前时间，进一步转化为字符串
                Date date = new Date();
                // The name is the current time in milliseconds, so two photos taken in the same
                // millisecond would get the same file.
                String fileName = String.valueOf(date.getTime()) + ".jpg";

                // 若文件夹不存在，则进行创建
                if (!FILE_PIC_SCREENSHOT.exists()) {
                    FILE_PIC_SCREENSHOT.mkdirs();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File pic_file = new File(FILE_PIC_SCREENSHOT, fileName);

                uri = Uri.fromFile(pic_file);

                intent.putExtra("orientation", 0);
                // With EXTRA_OUTPUT the camera writes the image to this file, which is why
                // onActivityResult reads the saved uri rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, FLAG_CHOOSE_PHONE);

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
//endregion

    //region 拍照返回：照片放在加号的位置，满9张时去掉加号
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the list unchanged.
        if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
            // Decoding runs on a background thread, and the list change is posted back to the UI
            // thread because the adapter reads the list there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BitBean bitBeanSingle = new BitBean();
                    bitBeanSingle.imagePath = uri.getPath();
                    BitmapHelper.createBitFromPath(CityMasterAdPublishActivity.this, bitBeanSingle);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitList.size() < 9) {
                                // Below nine entries, the photo goes just before the add tile;
                                // e.g. two images plus the tile is size 3, so it lands at index 2
                                // and the tile moves to index 3.
                                bitList.add(bitList.size() - 1, bitBeanSingle);
                            } else if (bitList.size() == 9) {
                                // At nine entries (eight images plus the tile), the tile is
                                // removed and the photo appended, leaving nine images.
                                bitList.remove(bitList.size() - 1);
                                bitList.add(bitBeanSingle);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }
//endregion

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared because it belongs to the application and would otherwise keep its
        // images the next time this screen opens.
        bitList.clear();
        unregisterReceiver(adReceiver);
    }
}
