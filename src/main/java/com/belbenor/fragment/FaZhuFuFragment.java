/*
 * Collects the inputs for an order with one attached image (total amount, count, tip text, an
 * optional pay password, a chosen location and range) and submits it for payment. The image comes
 * from the camera or the gallery and then goes through a crop step. onActivityResult links these
 * steps by request codes 6, 8 and 7. The cropped bitmap becomes mBitBean on a worker thread and
 * reaches the UI through FaZhuFuFragmentHandler. On submit, the chosen pay channel sets fromtype,
 * uploadImages sends mBitBean.file, and only after the server returns the image URL does
 * takeMoneyInHongbao post the AES-encrypted order and hand the reply to WXPayCommon or
 * AliPayCommon.
 */
package com.belbenor.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.belbenor.AES.AES;
import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.activity.LocationChoiseActivity;
import com.belbenor.activity.RuleActivity;
import com.belbenor.alipay.AliPayCommon;
import com.belbenor.bean.BitBean;
import com.belbenor.bean.LocationBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.dialog.PayPasswordDialog;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.BitmapHelper;
import com.belbenor.utils.Log;
import com.belbenor.utils.PhotoUtils;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.CustomPopupWindow;
import com.belbenor.view.RoundCornerImageView;
import com.belbenor.wxapi.WXPayCommon;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发祝福红包
 */

public class FaZhuFuFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag used for this fragment's log lines.
     */
    private final static String TAG = "FaZhuFuFragment";

    /**
     * Created in onCreate on the main thread, so its messages are handled on the main thread. That
     * is where the bitmap result from the worker thread may safely touch iv_upload_image.
     */
    private FaZhuFuFragmentHandler mFaZhuFuFragmentHandler;

    /**
     * ButterKnife assigns these view fields in onCreateView, so they stay non-private and are null
     * until ButterKnife.bind runs.
     */
    @BindView(R.id.rlt_fanwei)
    RelativeLayout rlt_fanwei;
    @BindView(R.id.btn_money_in_hongbao)
    Button btn_money_in_hongbao;
    @BindView(R.id.cb_hongbao)
    CheckBox cb_hongbao;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.tv_changePwd)
    TextView tv_changePwd;
    @BindView(R.id.iv_upload_image)
    RoundCornerImageView iv_upload_image;
    @BindView(R.id.tv_fanwei)
    TextView tv_fanwei;
    @BindView(R.id.tv_current_loaction)
    TextView tv_current_loaction;
    @BindView(R.id.et_tip)
    EditText et_tip;
    @BindView(R.id.iv_yulan)
    ImageView iv_yulan;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.et_zongjine)
    EditText et_zongjine;
    @BindView(R.id.et_hongbaogeshu)
    EditText et_hongbaogeshu;
    /**
     * Holds the current image: bmp is shown in the popup that displays the entered values and in
     * iv_upload_image, and file is what uploadImages sends. It starts empty, so submitting before
     * picking an image gives the "add a picture" toast.
     */
    private BitBean mBitBean = new BitBean();

    /**
     * Where the camera writes its photo. Case 6 of onActivityResult reads it back, so it is kept
     * in the saved state.
     */
    private Uri imageUri;
    /**
     * Output of the crop step. Case 7 decodes the bitmap from it, and cases 6 and 8 both set it
     * just before starting the crop.
     */
    private Uri cropImageUri;
    private Uri uri;

    /**
     * Pay channel sent to the server and checked again on its reply: "100" leads to WXPayCommon
     * and "108" to AliPayCommon. It is set by the pay-type popup before each upload.
     */
    private String fromtype="100";
    //新的支付密码
    private String pwdStr;
    //用户选定的位置信息
    private LocationBean locationBean;

    /**
     * Fixed file names under the external storage root, so each new capture or crop overwrites the
     * previous one.
     */
    private File cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");//原图
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");//裁剪后的图


    //多张圖片的Urls
    private List<String>tempUploadImageUrls=new ArrayList<>();


    /**
     * Binding must come before setListener, because setListener calls methods on the bound views
     * and they are null until bind runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fazhufu, container, false);
        ButterKnife.bind(this, view);
        setListener();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two URIs are restored. mBitBean, pwdStr and locationBean start fresh after a
        // recreation.
        mFaZhuFuFragmentHandler =new FaZhuFuFragmentHandler();
        // The camera's and the crop's files outlive a recreation of this screen.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            cropImageUri = savedInstanceState.getParcelable("cropImageUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the camera and crop screens may outlive this fragment's instance, and
        // onActivityResult needs these URIs when the result comes back.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cropImageUri", cropImageUri);
    }

    /**
     * Wires every clickable view to onClick, except the checkbox and the long press on the image,
     * which get their own listeners.
     */
    private void setListener() {
        rlt_fanwei.setOnClickListener(this);
        btn_money_in_hongbao.setOnClickListener(this);
        tv_changePwd.setOnClickListener(this);
        tv_pwd.setOnClickListener(this);
        iv_yulan.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        cb_hongbao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the box opens the password dialog, and an entered password is stored in
                // pwdStr and shown in tv_pwd. Unchecking clears pwdStr, so takeMoneyInHongbao then
                // sends pwd "0" and ispwd "0".
                if (isChecked) {
                    PayPasswordDialog dialog = new PayPasswordDialog(getActivity(), new PayPasswordDialog.PriorityListener() {
                        @Override
                        public void onPasswordEntered(String password) {
                            pwdStr = password;
                            tv_pwd.setText(pwdStr);
                            tv_pwd.setVisibility(View.VISIBLE);
                            tv_changePwd.setVisibility(View.VISIBLE);
                        }
                    });
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    pwdStr = null;
                    tv_pwd.setVisibility(View.INVISIBLE);
                    tv_changePwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        iv_upload_image.setOnClickListener(this);
        // Confirming resets the image to the add-picture icon and replaces mBitBean. This drops
        // the file, so a later submit asks for an image. Returning true keeps the click listener
        // from also firing.
        iv_upload_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                builder.setTitle("要删除这张图片吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        iv_upload_image.setImageResource(R.mipmap.hongbao_create_addpic);
                        mBitBean = new BitBean();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
                return true;
            }
        });
    }

    /**
     * 预览红包信息
     */
    private void showYulanPopupWindow() {
        // Full-screen popup that mirrors the current inputs: the chosen bitmap or a default
        // picture, the tip text, the user's avatar and nickname from the Hawk "userinfo" entry,
        // and the total amount.
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder()
                .setContext(getContext())
                .setContentView(R.layout.layout_yulan)
                .setwidth(RadioGroup.LayoutParams.MATCH_PARENT)
                .setheight(RadioGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopupCenterAnimation)
                .build()
                .showAtLocation(R.layout.fragment_fazhufu, Gravity.CENTER, 0, 0);
        // Both the close button and the layout_select root dismiss the popup, so tapping anywhere
        // on it closes it.
        popupWindow.getItemView(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.getItemView(R.id.layout_yulan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        ImageView iv_hbzufu_top = (ImageView) popupWindow.getItemView(R.id.iv_hbzufu_top);
        if (mBitBean.bmp != null) {
            iv_hbzufu_top.setImageBitmap(mBitBean.bmp);

        } else {
            iv_hbzufu_top.setImageResource(R.mipmap.ic_yulan_default);
        }
        TextView tv_tip_yulan = (TextView) popupWindow.getItemView(R.id.tv_tip_yulan);
        tv_tip_yulan.setText(et_tip.getText().toString());
        ImageView imageView = (ImageView) popupWindow.getItemView(R.id.iv_header_yulan);
        // Glide shows the logo while the avatar loads and the launcher icon if loading fails.
        Glide.with(getActivity())
                .load(((UserInfoBean) Hawk.get("userinfo")).headimgurl)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.ic_launcher)
                .into(imageView);
        TextView tv_zhufu_yulan = (TextView) popupWindow.getItemView(R.id.tv_zhufu_yulan);
        tv_zhufu_yulan.setText("收到 " + ((UserInfoBean) Hawk.get("userinfo")).nickname + " 的祝福红包");
        TextView tv_zongjine_yulan = (TextView) popupWindow.getItemView(R.id.tv_zongjine_yulan);

        // A blank amount shows the fixed text "1元"; any other text is shown exactly as typed. For
        // example, an empty field shows "1元", while "5" shows "5" with no unit added.
        tv_zongjine_yulan.setText(StringUtil.isBlank(et_zongjine.getText().toString())?"1元":et_zongjine.getText().toString());
    }

    /**
     * 底部弹出选择图片来源窗口
     */
    private void showPopupWindow() {
        // Bottom sheet offering camera, gallery or cancel. The camera and gallery choices start
        // activities whose results come back to onActivityResult as request codes 6 and 8.
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder()
                .setContext(getContext())
                .setContentView(R.layout.item_popupwindows)
                .setwidth(RadioGroup.LayoutParams.MATCH_PARENT)
                .setheight(RadioGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopupBottomAnimation)
                .build()
                .showAtLocation(R.layout.fragment_fazhufu, Gravity.BOTTOM, 0, 0);
        popupWindow.getItemView(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断存储卡是否可以用，可用进行存储
                if (PhotoUtils.hasSdcard()) {
                    imageUri = Uri.fromFile(cameraFile);
                    if (Build.VERSION.SDK_INT >= 24) {
                        //通过FileProvider创建一个content类型的Uri
                        imageUri = FileProvider.getUriForFile(getActivity(), "com.MainActivity.provider", cameraFile);
                    }
                    PhotoUtils.takePicture(FaZhuFuFragment.this, imageUri, 6);
                } else {
                    // Without external storage, the sheet still closes but no camera is started.
                    Log.e(TAG, "设备没有SD卡");
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.getItemView(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery result arrives as request code 8.
                PhotoUtils.openPic(FaZhuFuFragment.this, 8);
                popupWindow.dismiss();

            }
        });

        popupWindow.getItemView(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
        popupWindow.getItemView(R.id.layout_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Results that are not RESULT_OK (such as a cancelled camera, gallery or crop) are ignored,
     * leaving the previous image and location in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8://相册
                    if (PhotoUtils.hasSdcard()) {
                        cropImageUri = Uri.fromFile(cropFile);
                        // The gallery's content URI is turned into a file path by
                        // PhotoUtils.getPath and then back into a URI, so that on API 24+ it can
                        // be rewrapped through FileProvider like the camera file.
                        Uri uri = Uri.parse(PhotoUtils.getPath(getActivity(), data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            //通过FileProvider创建一个content类型的Uri
                            File photoFile = new File(uri.getPath());
                            uri = FileProvider.getUriForFile(getActivity(), "com.MainActivity.provider", photoFile);
                        }

                        // Starts the crop with cropImageUri as its output. Request code 7 brings
                        // control back to the case below.
                        PhotoUtils.cropImageUri(FaZhuFuFragment.this, uri, cropImageUri, 1, 1, 300, 300, 7);
                    } else {
                        Log.e(TAG, "设备没有SD卡!");
                    }
                    break;
                case 6://相机
                    cropImageUri = Uri.fromFile(cropFile);
                    // Crops the photo the camera just wrote to imageUri. This is why imageUri must
                    // survive a recreation.
                    PhotoUtils.cropImageUri(FaZhuFuFragment.this, imageUri, cropImageUri, 1, 1, 300, 300, 7);
                    break;
                case 7:
                    Log.d(TAG, data.getData());
                    // Decodes from cropImageUri rather than from the intent, because the crop was
                    // told to write there. A null bitmap leaves mBitBean unchanged.
                    final Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, getActivity());
                    if (bitmap != null) {
                        // Building the BitBean runs off the main thread. The result is posted as
                        // what == 1 so that FaZhuFuFragmentHandler stores it and updates the image
                        // view on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //根据Bitmap 生成 Bitbean
                                BitBean bean = BitmapHelper.createBitBeanFromBitmap(bitmap);
                                Message message = Message.obtain();
                                message.obj = bean;
                                message.what = 1;
                                mFaZhuFuFragmentHandler.sendMessage(message);
                            }
                        }).start();

                    }
                    break;
                case 1:
                    // The result from LocationChoiseActivity (request code 1) carries a
                    // LocationBean under the "locationBean" extra. It replaces the current
                    // location used when the order is built.
                    locationBean = (LocationBean) data.getExtras().getSerializable("locationBean");
                    if (locationBean != null) {
                        tv_current_loaction.setText(locationBean.detailAddress);
                        // Maps the range code to its label: "1" gives 一公里, "2" 全区/县, "3" 全市 and
                        // "4" 全国. For example, fanwei "3" sets tv_fanwei to 全市. Any other code
                        // leaves the label as it was, although the code itself is still sent as
                        // "state".
                        if ("1".equals(locationBean.fanwei)) {
                            tv_fanwei.setText("一公里");
                        } else if ("2".equals(locationBean.fanwei)) {
                            tv_fanwei.setText("全区/县");
                        } else if ("3".equals(locationBean.fanwei)) {
                            tv_fanwei.setText("全市");
                        } else if ("4".equals(locationBean.fanwei)) {
                            tv_fanwei.setText("全国");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 1 routes the chosen location back to onActivityResult.
            case R.id.rlt_fanwei:
                Intent intent = new Intent(getActivity(), LocationChoiseActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_help:
                Intent intentRule = new Intent(getActivity(), RuleActivity.class);
                // RuleActivity receives the extra "state" with the value 2.
                intentRule.putExtra("state",2);
                startActivity(intentRule);
                break;
            case R.id.iv_yulan:
                showYulanPopupWindow();
                break;
            case R.id.iv_upload_image:
                showPopupWindow();
                break;
            case R.id.tv_pwd:
            // Both the password text and the change link reopen the password dialog. A newly
            // entered password replaces pwdStr.
            case R.id.tv_changePwd:
                PayPasswordDialog dialog = new PayPasswordDialog(getActivity(), new PayPasswordDialog.PriorityListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        pwdStr = password;
                        tv_pwd.setText(pwdStr);
                        tv_pwd.setVisibility(View.VISIBLE);
                        tv_changePwd.setVisibility(View.VISIBLE);
                    }
                });
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.btn_money_in_hongbao:
                //判断基础信息是否填写完整，如果完整弹出下单支付方式选择buttomwindow，
                // 如果不完整弹出Toast 提示未填写完整
                if ("".equals(et_zongjine.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(et_hongbaogeshu.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写红包个数", Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayTypeWindow();

                break;
            default:
                break;
        }
    }

    /**
     * 显示选择支付方式对话框
     */
    private void showPayTypeWindow() {
        // Each pay option first sets fromtype and then starts uploadImages. The order matters
        // because the upload's success path reads fromtype when it calls takeMoneyInHongbao.
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder()
                .setContext(getContext())
                .setContentView(R.layout.window_show_pay_type)
                .setwidth(RadioGroup.LayoutParams.MATCH_PARENT)
                .setheight(RadioGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopupBottomAnimation)
                .build()
                .showAtLocation(R.layout.fragment_fazhufu, Gravity.BOTTOM, 0, 0);

        popupWindow.getItemView(R.id.tv_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromtype="100";
                uploadImages();
                popupWindow.dismiss();
            }
        });
        popupWindow.getItemView(R.id.tv_ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromtype="108";
                uploadImages();
                popupWindow.dismiss();
            }
        });
        // Tapping layout_select closes the sheet without starting an upload.
        popupWindow.getItemView(R.id.layout_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 上传照片
     */
    private void uploadImages() {
        //如果当前图片集合不为空，则清空
        if(tempUploadImageUrls.size()!=0){
            // The list is cleared so that a repeated submit does not add a second URL. After a
            // successful upload it holds exactly one entry.
            tempUploadImageUrls.clear();
        }
        // The image upload is a required first step. Without mBitBean.file, no order is posted.
        File imagefile = mBitBean.file;
        if (imagefile != null) {
            RequestParams params = new RequestParams();
            try {
                // If the file is missing, the exception is only printed and the request is still
                // sent without a "file" part.
                params.put("file", imagefile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            RestClient.post(UrlUtils.uploadImages(), params, getActivity(), new LoadingResponseHandler(getActivity(), true, null) {
                @Override
                protected void success(String response) {
                    try {
                        // The server wraps the reply as JSON whose "data" string is AES-encrypted.
                        // It is passed through StringUtil.aesReplaceResp before AES.Decrypt, and
                        // the result is parsed for "imgurl".
                        String resultData = new JSONObject(response).getString("data");
                        resultData = StringUtil.aesReplaceResp(resultData);
                        resultData = AES.Decrypt(resultData);
                        Log.d("AESdata", resultData);
                        JSONObject dataObj = new JSONObject(resultData);
                        String imgurl = dataObj.getString("imgurl");
                        tempUploadImageUrls.add(imgurl);
                        Log.d("uploadImageUrl", imgurl);
                        Log.d("图片上传完成，开始下单");
                        // The order is posted only after the image URL is known. If any step of
                        // the parsing throws, the exception is printed and no order is placed.
                        takeMoneyInHongbao(fromtype);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            Toast.makeText(getActivity(), "请至少添加一张图片", Toast.LENGTH_SHORT).show();
            Log.e("uploadImages", mBitBean.imagePath + " 路径图片 file 为空");
        }
    }


    /**
     * 提交红包订单并发起支付
     */
    private void takeMoneyInHongbao(String fromtype) {
        // Builds the order as a map, serializes it to JSON with fastjson, encrypts it with AES,
        // converts it with StringUtil.dataStrConvert, and posts the result as the single "data"
        // parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        map.put("headimgurl", ((UserInfoBean) Hawk.get("userinfo")).headimgurl);
        map.put("fromtype", fromtype);
        map.put("paymoney", et_zongjine.getText().toString().trim());
        map.put("number", et_hongbaogeshu.getText().toString().trim());
        // The list is serialized as a JSON array, so the server receives "imgurl" as an array even
        // though it holds one URL.
        map.put("imgurl", tempUploadImageUrls);
        map.put("remark", et_tip.getText().toString().trim());
        // An empty or absent password sends pwd "0" with ispwd "0". Any non-empty password is sent
        // as entered with ispwd "1".
        if (pwdStr != null && !"".equals(pwdStr)) {
            map.put("pwd", pwdStr);
            map.put("ispwd", "1");//是否需要支付密码 0.不需要 1.需要
        } else {
            map.put("pwd", "0");
            map.put("ispwd", "0");
        }
        map.put("istype", "2");//祈福红包
        //地理位置相关信息，经度，纬度，省，市，区，范围
        //用户选定了位置则传递选定的位置，否则传递当前定位
        if (locationBean != null) {//用户已选定位置
            map.put("lng", locationBean.longitude);
            map.put("lat", locationBean.latitude);
            map.put("province", locationBean.province);
            map.put("city", locationBean.city);
            map.put("area", locationBean.district);
            map.put("state", locationBean.fanwei);

        } else {
            AMapLocation aMapLocation = HongbaoApplication.location;
            map.put("lng", aMapLocation.getLongitude());
            map.put("lat", aMapLocation.getLatitude());
            map.put("province", aMapLocation.getProvince());
            map.put("city", aMapLocation.getCity());
            map.put("area", aMapLocation.getDistrict());
            map.put("state", "4");//默认全国
        }


        String jsonStr = JSON.toJSONString(map);
        String aesStr = AES.Encrypt(jsonStr);
        Log.d("aesStr", aesStr);
        String dataStr = StringUtil.dataStrConvert(aesStr);
        Log.d("dataStr", dataStr);
        RequestParams params = new RequestParams();
        params.put("data", dataStr);

        RestClient.post(UrlUtils.faguangbohongbao(), params, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String response) {
                try {
                    String resultData = StringUtil.convertResultData(response);
                    // This checks the method's parameter, which the callback captures, not the
                    // field. The channel stays the one that was passed in when the order was
                    // posted.
                    if ("100".equals(fromtype)) {
                        JSONObject wxJsonObj = new JSONObject(resultData);
                        // For fromtype "100", the decoded reply must be a JSON object, which goes
                        // to WXPayCommon.startPay. A parse failure is printed and no payment
                        // starts.
                        WXPayCommon.getInstance(getContext()).startPay(wxJsonObj);
                    } else if ("108".equals(fromtype)) {
                        // For fromtype "108", the decoded reply goes to AliPayCommon as a raw
                        // string, together with this fragment's handler.
                        new AliPayCommon(mFaZhuFuFragmentHandler, getActivity(), resultData).pay();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }


    /**
     * Runs on the main thread. It handles two message kinds: what == 1 carries a new BitBean from
     * the crop worker, and AliPayCommon.SDK_PAY_FLAG ends this screen.
     */
    class FaZhuFuFragmentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Replacing mBitBean here is what makes the later upload send the newly cropped
                // file.
                mBitBean = (BitBean) msg.obj;
                //此处应该已经拿到了bitBean
                iv_upload_image.setImageBitmap(mBitBean.bmp);
            }else if(msg.what==AliPayCommon.SDK_PAY_FLAG){
                //发送广播
                Intent intent=new Intent();
                // On AliPayCommon.SDK_PAY_FLAG, the handler sends a "mark" broadcast with flag 1
                // and then finishes the hosting activity. It does this without reading msg.obj.
                intent.setAction("mark");
                intent.putExtra("flag", 1);
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        }
    }
}
