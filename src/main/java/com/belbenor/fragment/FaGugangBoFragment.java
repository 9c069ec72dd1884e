/*
 * Runs the screen for posting an ad as a hongbao: the user enters a total amount and a count, may
 * set a password, adds images, may pick a region, then picks a payment type. Images live in the
 * static HongbaoApplication.bitList, and while fewer than nine images are held the list ends with
 * a placeholder BitBean whose bmp is null and which acts as the add cell of the grid. Choosing a
 * payment type runs uploadImages, which posts each image file and collects the returned URLs. When
 * every upload has answered, takeMoneyInHongbao sends one encrypted order, and its reply starts
 * WXPayCommon or AliPayCommon. FaguangboHandler refreshes the grid on message 1, and on the
 * AliPayCommon flag it broadcasts "mark" and closes the activity.
 */
package com.belbenor.fragment;

import android.app.Activity;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.belbenor.AES.AES;
import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.activity.LocationChoiseActivity;
import com.belbenor.activity.RuleActivity;
import com.belbenor.activity.TestPicActivity;
import com.belbenor.adapter.UploadImagesGridViewAdapter;
import com.belbenor.alipay.AliPayCommon;
import com.belbenor.bean.BitBean;
import com.belbenor.bean.LocationBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.dialog.PayPasswordDialog;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.BitmapHelper;
import com.belbenor.utils.Log;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.CustomPopupWindow;
import com.belbenor.view.GridViewInScrollView;
import com.belbenor.wxapi.WXPayCommon;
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

public class FaGugangBoFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.cb_hongbao)
    CheckBox cb_hongbao;
    @BindView(R.id.gv_upload_images)
    GridViewInScrollView gv_upload_images;
    @BindView(R.id.llt_tip)
    LinearLayout llt_tip;//输入广告说明的layout
    @BindView(R.id.et_tip)
    EditText et_tip;//广告文字
    /**
     * The four path constants resolve to external storage / Hongbao / images/screenshots, the
     * folder where photo() has the camera write its pictures.
     */
    public  static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    static public final String IMAGE_PATH = "Hongbao";
    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,"images/screenshots");
    /**
     * The file the camera was told to write to; onActivityResult reads this field rather than the
     * result intent, so the field is saved and restored across recreation.
     */
    private Uri uri;
    UploadImagesGridViewAdapter adapter;
    /**
     * Static and reassigned in every onCreate, so it refers to the most recently created instance
     * of this fragment.
     */
    public static FaGugangBoFragment instance;
    /**
     * Request codes that let onActivityResult tell a region pick apart from a camera shot.
     */
    private static final int FLAG_CHOOSE_FANWEI = 1;
    private static final int FLAG_TAKE_PHOTO = 6;
    /**
     * Stays null until a region is picked; takeMoneyInHongbao then falls back to
     * HongbaoApplication.location and state "4".
     */
    private LocationBean locationBean;//选区域传值bean
    /**
     * This counter and uploadImageSum are reset on each uploadImages call, and the order is placed
     * when they become equal.
     */
    private int uploadImageDone;//已完成上传
    private int uploadImageSum;//需要完成上传
    /**
     * Filled in the order that upload replies arrive, which need not match the order of the grid.
     */
    private List<String> tempUploadImageUrls = new ArrayList<>();//一次下单的图片url
    /**
     * Set by the pay-type window before uploads start; "100" leads to WXPayCommon and "108" to
     * AliPayCommon in takeMoneyInHongbao.
     */
    private String fromtype = "100";//支付类型
    @BindView(R.id.rlt_fanwei)
    RelativeLayout rlt_fanwei;//选择区域的layout
    @BindView(R.id.tv_fanwei)
    TextView tv_fanwei;//范围
    @BindView(R.id.tv_current_loaction)
    TextView tv_current_loaction;//现在的地址
    @BindView(R.id.btn_money_in_hongbao)
    Button btn_money_in_hongbao;
    @BindView(R.id.et_zongjine)
    EditText et_zongjine;//总金额
    @BindView(R.id.et_hongbaogeshu)
    EditText et_hongbaogeshu;//总个数
    @BindView(R.id.tv_changePwd)
    TextView tv_changePwd;//改密码
    /**
     * Null while the checkbox is unchecked; any non-empty value is sent with ispwd "1".
     */
    private String pwdStr;//密码
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;//显示密码
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.rlt_ad_link)
    RelativeLayout rlt_ad_link;
    @BindView(R.id.et_ad_link)
    EditText et_ad_link;

    /**
     * Created in onCreate on the main thread, so its messages and posted runnables run there and
     * may touch the grid adapter.
     */
    public FaguangboHandler faGugangBoHandler;//handler 更新UI
    private ImageReceiver imageReceiver;//广播接收器
    private IntentFilter filter;//广播拦截器
    /**
     * The same static list object the application holds, so its contents outlive this view until
     * onDestroy clears it.
     */
    private List bitList = HongbaoApplication.bitList;//待上传图片列表（含加号）

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, which lets the Fragment add the view
        // itself.
        View view = inflater.inflate(R.layout.fragment_faguangbo, container, false);
        ButterKnife.bind(this, view);
        // The camera's photo file outlives a recreation of this screen.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        // Broadcasts with action "image" only refresh the grid; the shared list is changed
        // elsewhere before they are sent. One receiver serves every view of this fragment.
        if (imageReceiver == null) {
            imageReceiver = new ImageReceiver();
            filter = new IntentFilter("image");
            getActivity().registerReceiver(imageReceiver,filter);
        }
        // Seeds the placeholder so an empty list still shows one add cell.
        if (bitList.size() == 0) {
            BitBean bean = new BitBean();
            bitList.add(bean);
        }
        et_tip.setHint("你想对大家说...");
        rlt_ad_link.setVisibility(View.VISIBLE);
        // The adapter wraps the same list object, so edits to bitList show once
        // notifyDataSetChanged runs.
        adapter = new UploadImagesGridViewAdapter(getActivity(), bitList);
        gv_upload_images.setAdapter(adapter);
        setListener();
        return view;
    }

    /**
     * The checkbox, tv_pwd and tv_changePwd all open PayPasswordDialog with the same callback,
     * which stores the password and shows both text views.
     */
    private void setListener() {
        llt_tip.setOnClickListener(this);
        rlt_fanwei.setOnClickListener(this);
        btn_money_in_hongbao.setOnClickListener(this);
        tv_changePwd.setOnClickListener(this);
        tv_pwd.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        cb_hongbao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PayPasswordDialog payPasswordDialog = new PayPasswordDialog(getActivity(), new PayPasswordDialog.PriorityListener() {
                        @Override
                        public void onPasswordEntered(String password) {
                            pwdStr = password;
                            tv_pwd.setText(pwdStr);
                            tv_pwd.setVisibility(View.VISIBLE);
                            tv_changePwd.setVisibility(View.VISIBLE);
                            Log.d("新密码:", password);
                        }
                    });
                    payPasswordDialog.show();
                    payPasswordDialog.setCanceledOnTouchOutside(true);

                } else {
                    // Unchecking drops the password, so the next order goes with pwd "0" and ispwd
                    // "0".
                    pwdStr = null;
                    tv_pwd.setVisibility(View.INVISIBLE);
                    tv_changePwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        gv_upload_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions equal bitList indexes because the adapter is built over that
                // list.
                BitBean bitBean = (BitBean) bitList.get(position);
                //如果bmp==null 那么这个对象就是Plus对象
                // 如果是加号 就弹出拍照或相册选择
                if (bitBean.bmp == null) {
                    // The PopupWindows constructor shows itself, so the new object needs no
                    // reference.
                    new PopupWindows(getActivity(), gv_upload_images);
                }
            }
        });
        gv_upload_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                BitBean bitBean = (BitBean) bitList.get(position);
                //如果bmp==null 那么这个对象就是Plus对象
                if (bitBean.bmp != null) {
                    // Long-pressing the placeholder does nothing; only real images can be deleted.
                    AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
                    deleteDialog.setTitle("要删除这张图片吗？");
                    deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 移除选中位置的元素，末尾不是加号时补上加号
                            bitList.remove(position);
                            // For example, with nine images and no placeholder, deleting one
                            // leaves eight whose last entry has a bitmap, so a placeholder is
                            // appended to restore the add cell.
                            BitBean lastBitBean = (BitBean) bitList.get(bitList.size() - 1);
                            if (lastBitBean.bmp != null) {
                                bitList.add(new BitBean());
                            }
                            // 更新GridView显示
                            faGugangBoHandler.sendEmptyMessage(1);
                        }
                    });
                    deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    deleteDialog.show();
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both assignments happen before onCreateView, so the listeners set up there can already
        // reach the handler.
        instance = this;
        faGugangBoHandler = new FaguangboHandler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_tip:
                // Tapping anywhere in the tip area moves focus to et_tip and asks for the soft
                // keyboard.
                et_tip.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_tip,0);
                break;
            case R.id.rlt_fanwei:
                Intent intent = new Intent(getActivity(),LocationChoiseActivity.class);
                // The chosen region comes back in onActivityResult under FLAG_CHOOSE_FANWEI.
                startActivityForResult(intent,FLAG_CHOOSE_FANWEI);
                break;
            case R.id.btn_money_in_hongbao:
                // Only emptiness is checked here; the amount and count go to the order trimmed, as
                // typed.
                if("".equals(et_zongjine.getText().toString())){
                    Toast.makeText(getActivity(),"请填写金额",Toast.LENGTH_SHORT).show();
                    return;
                }else if("".equals(et_hongbaogeshu.getText().toString())){
                    Toast.makeText(getActivity(),"请填写红包个数",Toast.LENGTH_SHORT).show();
                    return;
                }
                showPayTypeWindow();
                break;
            case R.id.tv_pwd:
            // Both views reopen the password dialog so an already entered password can be
            // replaced.
            case R.id.tv_changePwd:
                PayPasswordDialog payPasswordDialog = new PayPasswordDialog(getActivity(), new PayPasswordDialog.PriorityListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        pwdStr = password;
                        tv_pwd.setText(pwdStr);
                        tv_pwd.setVisibility(View.VISIBLE);
                        tv_changePwd.setVisibility(View.VISIBLE);
                        Log.d("新密码：", password);
                    }
                });
                payPasswordDialog.show();
                payPasswordDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.iv_help:
                Intent helpIntent = new Intent(getActivity(), RuleActivity.class);
                helpIntent.putExtra("state",2);
                startActivity(helpIntent);
                break;
            default:
                break;
        }
    }


    private void showPayTypeWindow() {
        // A bottom sheet whose two pay rows each set fromtype and then start uploading; tapping
        // layout_select only dismisses it.
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder()
                .setContext(getContext())
                .setContentView(R.layout.window_show_pay_type)
                .setwidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setheight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopupBottomAnimation)
                .build()
                .showAtLocation(R.layout.fragment_fazhufu, Gravity.BOTTOM, 0, 0);

        popupWindow.getItemView(R.id.tv_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付
                fromtype = "100";
                uploadImages();
                popupWindow.dismiss();
            }
        });
        popupWindow.getItemView(R.id.tv_ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromtype = "108";
                uploadImages();
                popupWindow.dismiss();
            }
        });

        popupWindow.getItemView(R.id.layout_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void uploadImages() {
        // Does nothing when the list is empty, which onCreateView normally prevents by seeding a
        // placeholder.
        if(bitList.size() == 0) {
            return;
        }
        //只选择了一张加号
        if(bitList.size() == 1) {
            BitBean bitBean = (BitBean) bitList.get(0);
            if(bitBean.file == null) {
                Toast.makeText(getActivity(), "请至少添加一张图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //清空临时url数组
        if(tempUploadImageUrls.size() != 0) {
            tempUploadImageUrls.clear();
        }
        uploadImageDone = 0;
        uploadImageSum = 0;
        //循环上传图片，取得url集合,然后调用下单接口
        for(int i=0; i<bitList.size(); i++) {
            //单个图片上传
            BitBean bitBeanTemp = (BitBean) bitList.get(i);
            File file = bitBeanTemp.file;
            if(file != null) {
                uploadImageSum++;
                RequestParams params = new RequestParams();
                try {
                    params.put("file", file);
                } catch (FileNotFoundException e) {
                    // A missing file is only printed, and the request is still posted without it.
                    e.printStackTrace();
                }
                RestClient.post(UrlUtils.uploadImages(), params, getActivity(), new LoadingResponseHandler(getActivity(),true,null) {
                    @Override
                    protected void success(String response)  {
                        try {
                            JSONObject jo =  new JSONObject(response);
                            // The reply's data field is adjusted by aesReplaceResp and decrypted
                            // with AES into JSON that carries imgurl.
                            String encryptedData = jo.getString("data");
                            String dataStr = StringUtil.aesReplaceResp(encryptedData);
                            String jsonStrUpload = AES.Decrypt(dataStr);
                            Log.d("AESdata", jsonStrUpload);
                            JSONObject object = new JSONObject(jsonStrUpload);
                            String uploadImageUrl = object.getString("imgurl");
                            tempUploadImageUrls.add(uploadImageUrl);
                            Log.d("uploadImageUrl",uploadImageUrl);
                            uploadImageDone++;
                            Log.d("uploadImageDone:" + uploadImageDone + "  uploadImageSum:" + uploadImageSum);
                            // For example, with three images uploadImageSum is 3 and the order
                            // goes out on the third successful reply. A failed reply or a
                            // JSONException never increments the count, so that attempt places no
                            // order.
                            if(uploadImageDone == uploadImageSum) {
                                uploadImageSum = 0;
                                uploadImageDone = 0;
                                Log.d("tempUploadImageUrls",tempUploadImageUrls);
                                Log.d("图片上传全部完成，开始下单");
                                takeMoneyInHongbao(fromtype);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Log.e("uploadImages", bitBeanTemp.imagePath + " 路径图片 file 为空");
            }
        }
    }

    /**
     * Builds a map of order fields, serializes it with fastjson, encrypts it with AES, converts it
     * with dataStrConvert and posts it as the single parameter "data".
     */
    private void takeMoneyInHongbao(final String fromtype) {
        Map<String,Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("fromtype", fromtype);
        // Both nickname and headimgurl come from the UserInfoBean cached in Hawk under "userinfo".
        map.put("nickname", ((UserInfoBean)Hawk.get("userinfo")).nickname);
        map.put("headimgurl",((UserInfoBean)Hawk.get("userinfo")).headimgurl);
        map.put("paymoney",et_zongjine.getText().toString().trim());
        map.put("number",et_hongbaogeshu.getText().toString().trim());
        // The whole URL list is put in the map, so it serializes as a JSON array.
        map.put("imgurl",tempUploadImageUrls);
        map.put("remark",et_tip.getText().toString().trim());
        // Null and empty passwords are treated alike, as no password.
        if (pwdStr != null && !"".equals(pwdStr)) {
            map.put("pwd", pwdStr);
            map.put("ispwd", "1");//有密码
        } else {
            map.put("pwd", "0");
            map.put("ispwd", "0");//没密码
        }
        map.put("istype", "1");//发广告
        String adLink = et_ad_link.getText().toString().trim();
        if (adLink != null && !"".equals(adLink) && !adLink.contains("http")) {
            adLink = "http://" + adLink;
        }
        map.put("likeurl",adLink);
        // A picked region supplies its own coordinates and fanwei code. Otherwise the current
        // location is used with state "4", the same code onActivityResult labels 全国.
        if(locationBean != null) {
            map.put("lng",locationBean.longitude);
            map.put("lat",locationBean.latitude);
            map.put("province",locationBean.province);
            map.put("city",locationBean.city);
            map.put("area",locationBean.district);//区县
            map.put("state",locationBean.fanwei);
        } else {
            AMapLocation aMapLocation = HongbaoApplication.location;
            map.put("lng",aMapLocation.getLongitude());
            map.put("lat",aMapLocation.getLatitude());
            map.put("province",aMapLocation.getProvince());
            map.put("city",aMapLocation.getCity());
            map.put("area",aMapLocation.getDistrict());//区县
            map.put("state","4");
        }
        String jsonStr = JSON.toJSONString(map);
        Log.d("jsonStr",jsonStr);
        String aesStr = AES.Encrypt(jsonStr);
        Log.d("aesStr",aesStr);
        String dataStr = StringUtil.dataStrConvert(aesStr);
        Log.d("dataStr",dataStr);
        RequestParams params = new RequestParams();
        params.put("data", dataStr);
        RestClient.post(UrlUtils.faguangbohongbao(), params, getActivity(),new LoadingResponseHandler(getActivity(),false,null){
            @Override
            protected void success(String response)
            {
                try
                {
                    // For "100" the converted reply is parsed as JSON for WXPayCommon.startPay.
                    // For "108" the raw string goes to AliPayCommon along with the handler, whose
                    // SDK_PAY_FLAG case closes this screen.
                    String result = StringUtil.convertResultData(response);
                    if ("100".equals(fromtype)) {
                        JSONObject jsonObject = new JSONObject(result);
                        WXPayCommon wxPayCommon = WXPayCommon.getInstance(getContext());
                        wxPayCommon.startPay(jsonObject);
                    } else if ("108".equals(fromtype)) {
                        new AliPayCommon(faGugangBoHandler, getActivity(), result).pay();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    public void photo() {
        // Acts only when external storage is mounted; otherwise the tap has no effect.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                /**
                 * 创建临时文件用于保存拍照
                 */
                String fileName = String.valueOf(new Date().getTime()) + ".jpg";
                if(!FILE_PIC_SCREENSHOT.exists()) {
                    FILE_PIC_SCREENSHOT.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后的照片存储的路径
                uri = Uri.fromFile(new File(FILE_PIC_SCREENSHOT, fileName));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                startActivityForResult(intent, FLAG_TAKE_PHOTO);

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    BitBean bitBeanSingle = new BitBean();
                    // The path comes from the uri field, which was set in photo() or restored in
                    // onCreateView.
                    bitBeanSingle.imagePath = uri.getPath();
                    // Bitmap creation runs off the main thread; the shared list, which the grid
                    // reads, is changed on the main thread through the handler.
                    final BitBean photo = BitmapHelper.createBitFromPath(getActivity(), bitBeanSingle);
                    faGugangBoHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 如果图片数小于9显示GridView对应的增加图片位，如果等于9，去除加号
                            if (bitList.size() < 9) {
                                // 小于9 则将生成的图片放在添加图片的位置
                                bitList.add(bitList.size()-1, photo);
                            } else if (bitList.size() == 9) {
                                bitList.remove(bitList.size()-1);
                                bitList.add(photo);
                            }
                            faGugangBoHandler.sendEmptyMessage(1);
                        }
                    });
                }
            }).start();
        }else if(requestCode == FLAG_CHOOSE_FANWEI && resultCode == Activity.RESULT_OK) {
            // Reads the LocationBean that the region screen put in the result extras.
            Bundle bundle = data.getExtras();
            locationBean = (LocationBean) bundle.getSerializable("locationBean");
            if (locationBean != null) {
                tv_current_loaction.setText(locationBean.detailAddress);
                // Codes "1" to "4" pick the range label; any other code leaves the previous label.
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
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView so a pending camera result still finds its file.
        outState.putParcelable("uri", uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static list makes the next instance start with only a placeholder.
        // Unregistering matches the registration in onCreateView.
        bitList.clear();
        getActivity().unregisterReceiver(imageReceiver);
    }

    // 拍照或者相册选择图片弹出框
    class PopupWindows extends PopupWindow {

        /**
         * A full-screen popup that fades in and slides its panel up, shown from its own
         * constructor at the bottom of the parent.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that, with outside touch enabled, taps outside the
            // panel can dismiss the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btn_camera = view
                    .findViewById(R.id.item_popupwindows_camera);
            Button btn_photo = view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button btn_cancel = view
                    .findViewById(R.id.item_popupwindows_cancel);
            RelativeLayout rlt_select = view.findViewById(R.id.layout_select);
            rlt_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btn_camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            btn_photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Started without a request code, so onActivityResult gets nothing back from
                    // this screen.
                    Intent intent = new Intent(getActivity(),TestPicActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Refreshes the grid from the shared list for any "image" broadcast; it does not read the
     * intent.
     */
    class ImageReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    }

    public class FaguangboHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On the AliPayCommon flag, sends a "mark" broadcast with flag 1 and then finishes the
            // host activity.
            if (msg.what == AliPayCommon.SDK_PAY_FLAG) {
                Intent intent = new Intent();
                intent.setAction("mark");
                intent.putExtra("flag", 1);
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            } else if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
