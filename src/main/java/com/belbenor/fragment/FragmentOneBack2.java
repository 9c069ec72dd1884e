/*
 * Shows a map centred on the device's location and scatters the server's packets as markers inside
 * a circle around it. It also routes taps on the map and top bar to other screens. Control starts
 * in activate, which AMap calls after setMyLocationEnabled; the one-shot fix lands in
 * onLocationChanged, which places the anchor marker and calls getUserInfo. getUserInfo sets the
 * radius and draws the circle and share marker, then starts getHongbaoData and getViewFlag. The
 * circle, locationMarker, radius and hongbaoList are shared state, and a packet marker's title is
 * its index in hongbaoList. MyHandler drives a one-second countdown loop and a five-second
 * throttle on the location button.
 */
package com.belbenor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.belbenor.AES.AES;
import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.activity.CityMasterInfoActivity;
import com.belbenor.activity.DialogPwdActivity;
import com.belbenor.activity.FaHongbaoActivity;
import com.belbenor.activity.HongbaoDialogActivity;
import com.belbenor.activity.MainActivity;
import com.belbenor.activity.MessageActivity;
import com.belbenor.activity.MineActivity;
import com.belbenor.activity.MyHongbaoActivity;
import com.belbenor.activity.ShareActivity;
import com.belbenor.activity.ZhuFuDialogActivity;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.SystemBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.DateUtil;
import com.belbenor.utils.Log;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.CustomPopupWindow;
import com.belbenor.view.DancingNumberVieww;
import com.belbenor.view.ShareMarkerView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the map's location source, its marker-click listener and the click handler for its own
 * views, so AMap calls back into activate, deactivate, onLocationChanged and onMarkerClick here.
 */
public class FragmentOneBack2 extends Fragment implements LocationSource, AMapLocationListener, View.OnClickListener, AMap.OnMarkerClickListener {
    private static final String TAG = "FragmentOne";

    ImageView iv_hongbao_mark, iv_mylocation, iv_myhongbao, topbar_iv_back, topbar_iv_right;
    TextView tv_next_hb_time;
    RelativeLayout rlt_next_hb_time, rlt_city_master, rlt_city_master_2;
    ImageView iv_city_master, iv_city_master_2;
    TextView tv_city_master_location, tv_city_master_name, tv_city_master_location_2, tv_city_master_name_2;
    /**
     * Animated number in the top bar: it shows the user's tipprice after each user-info load, and
     * tapping it calls MainActivity.setFragmentShow(1).
     */
    DancingNumberVieww topbar_tv_title;
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Callback that AMap hands over in activate and that deactivate clears; onLocationChanged
     * ignores every result while it is null.
     */
    private OnLocationChangedListener mListener;

    MyReceiver myReceiver;
    /**
     * Beans from the last packet fetch. A marker's title is its index here and onMarkerClick looks
     * the bean up by that index, so this list must keep its order while those markers are on the
     * map.
     */
    List hongbaoList = new ArrayList();
    //用来存放地图上标注的所有红包
    List hongbaoMarkList;

    Map hongbaoMarkMap;

    /**
     * Main-thread handler for message 1 (countdown tick), 2, 3 and 4 (refresh throttle); it is
     * built in onCreateView, before onResume posts to it.
     */
    MyHandler myHandler;

    //定义以我为中心点画的圆
    private Circle circle;

    //分享范围标记
    Marker shareMarker;

    //红包的半径
    int radius;

    //下一轮系统红包的时间
    long nextHBTime;

    //我在地图上的位置
    private MyLocationStyle myLocationStyle;
    /**
     * Anchor at the device position, created on the first successful fix. clearHongbaoMarkList
     * always keeps it, and getHongbaoData uses its position as the centre for random packet
     * positions.
     */
    private Marker locationMarker;
    /**
     * Latest successful fix; it is the circle centre and the base point for the share marker.
     */
    private LatLng myLocation;
    /**
     * Cached on first use in startMoveLocationAndMap, where only its non-null state is checked.
     */
    private Projection projection;
    /**
     * Last packet marker tapped, stored by onMarkerClick before a dialog is opened.
     */
    Marker marker;

    //用户的信息
    UserInfoBean userInfoBean;

    //系统特权的列表
    List mCityMasterList;
    /**
     * Zoom level chosen from the share distance each time the circle is drawn; it stays 15 until
     * then.
     */
    float mapZoomTo = 15f;

    //点击定位刷新后，5秒内不允许再次刷新
    boolean isCanReflashData = true;
    //高德地图获取的位置信息
    AMapLocation mAmapLocation = null;

    /**
     * Inflates the layout and forwards the saved state to MapView, as the map view requires. It
     * then builds the marker containers and the handler, registers a receiver for the "mark"
     * action and wires up the views and map. onDestroy unregisters that receiver, so the two calls
     * stay paired.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_one_back, null);
        mapView = view.findViewById(R.id.map);
        // MapView must receive onCreate before initMap, which runs below through initView, calls
        // getMap.
        mapView.onCreate(savedInstanceState);
        hongbaoMarkList = new ArrayList();
        hongbaoMarkMap = new HashMap();
        // Created here so the handler exists before onResume posts message 2 to it.
        myHandler = new MyHandler();
        //广播接收者
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter("mark");
        getActivity().registerReceiver(myReceiver, intentFilter);
        initView(view);
        return view;
    }


    /**
     * Views are bound first so that the image setup and setListener find non-null fields; initMap
     * runs last because enabling the location layer can trigger activate.
     */
    private void initView(View view) {
        findViewById(view);
        topbar_iv_back.setImageResource(R.mipmap.icon_fragmentone_left);
        topbar_iv_right.setImageResource(R.mipmap.icon_fragmentone_right);
        setListener();
        initMap();
    }

    /**
     * Binds each view field that the click handler and the network callbacks later use.
     */
    private void findViewById(View view) {
        iv_hongbao_mark = view.findViewById(R.id.iv_hongbao_mark);
        iv_mylocation = view.findViewById(R.id.iv_mylocation);
        iv_myhongbao = view.findViewById(R.id.iv_myhongbao);
        topbar_iv_back = view.findViewById(R.id.topbar_iv_back);
        topbar_tv_title = view.findViewById(R.id.topbar_tv_title);
        topbar_iv_right = view.findViewById(R.id.topbar_iv_right);
        tv_next_hb_time = view.findViewById(R.id.tv_next_hb_time);
        rlt_next_hb_time = view.findViewById(R.id.rlt_next_hb_time);
        rlt_city_master = view.findViewById(R.id.rlt_city_master);
        iv_city_master = view.findViewById(R.id.iv_city_master);
        tv_city_master_location = view.findViewById(R.id.tv_city_master_location);
        tv_city_master_name = view.findViewById(R.id.tv_city_master_name);
        rlt_city_master_2 = view.findViewById(R.id.rlt_city_master_2);
        iv_city_master_2 = view.findViewById(R.id.iv_city_master_2);
        tv_city_master_location_2 = view.findViewById(R.id.tv_city_master_location_2);
        tv_city_master_name_2 = view.findViewById(R.id.tv_city_master_name_2);

    }

    /**
     * Every clickable view routes to onClick, which switches on the view id.
     */
    private void setListener() {
        topbar_tv_title.setOnClickListener(this);
        iv_hongbao_mark.setOnClickListener(this);
        iv_mylocation.setOnClickListener(this);
        iv_myhongbao.setOnClickListener(this);
        topbar_iv_back.setOnClickListener(this);
        rlt_city_master.setOnClickListener(this);
        rlt_city_master_2.setOnClickListener(this);
        topbar_iv_right.setOnClickListener(this);
    }

    /**
     * 获取我的个人信息
     */
    private void getUserInfo() {
        // Posts the stored uid to the user-info endpoint. The success callback then runs the whole
        // refresh in a fixed order: it stores the bean, sets the countdown target, animates the
        // top number, sets the radius, draws the circle, loads the packets and loads the side
        // panels.
        Map map = new HashMap();
        map.put("uid", Hawk.get("uid"));
        RequestParams requestParams = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.userInfo(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String responseBody) {
                // Replaces the shared userInfoBean and caches it in Hawk under "userinfo".
                userInfoBean = JSONObject.parseObject(StringUtil.convertResultData(responseBody), UserInfoBean.class);
                Hawk.put("userinfo", userInfoBean);

                // createtime becomes the countdown target for showNextHBTime. Below, radius is
                // totalrice halved by integer division, so "2000" gives a 1000 m radius and "2001"
                // also gives 1000; a non-numeric value makes parseInt throw, and then the circle,
                // packets and panels are not loaded.
                nextHBTime = userInfoBean.createtime;

                topbar_tv_title.setText(userInfoBean.tipprice);

                //旋转页面左上角的钱的数字
                topbar_tv_title.setDuration(1000);
                topbar_tv_title.setFormat("%.10f");//保留十位小数
                //执行旋转效果
                topbar_tv_title.dance();
                //圆的半径取服务器返回距离的一半
                radius = Integer.parseInt(userInfoBean.totalrice) / 2;
                //半径确定，圆圈圈画好了
                drawCircleFromMyLocationAndRadius();
                //加载所有的红包
                getHongbaoData();//然后加载拿到服务器下载下来的数据
                //然后就是加载窗口的相应的数据
                getViewFlag();
            }
        });
    }

    /**
     * Fetches the system list with state 4 and style android, and fills the two city-master panels
     * from its first two entries. onClick reads the same indices from mCityMasterList, so a panel
     * is only visible when its entry exists.
     */
    private void getViewFlag() {
        Map mapFlag = new HashMap();
        mapFlag.put("uid", Hawk.get("uid"));
        mapFlag.put("state", 4);
        mapFlag.put("style", "android");
        RequestParams requestParamsFlag = StringUtil.convertParams(mapFlag);
        RestClient.post(UrlUtils.systemList(), requestParamsFlag, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String responseBody) {
                mCityMasterList = JSONObject.parseArray(StringUtil.convertResultData(responseBody), SystemBean.class);
                if (mCityMasterList != null && mCityMasterList.size() > 0) {
                    // The first two entries fill the two city-master panels in order; a panel
                    // without an entry is hidden.
                    SystemBean systemBean = (SystemBean) mCityMasterList.get(0);
                    rlt_city_master.setVisibility(View.VISIBLE);
                    Glide.with(FragmentOneBack2.this).load(systemBean.imgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(iv_city_master);
                    tv_city_master_location.setText(systemBean.btntxt);
                    tv_city_master_name.setText(systemBean.remak);
                    // With a single entry the second panel is hidden, and the method returns
                    // before index 1 is read.
                    if (mCityMasterList.size() < 2) {
                        rlt_city_master_2.setVisibility(View.GONE);
                        return;
                    }
                    systemBean = (SystemBean) mCityMasterList.get(1);
                    rlt_city_master_2.setVisibility(View.VISIBLE);
                    Glide.with(FragmentOneBack2.this).load(systemBean.imgurl).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(iv_city_master_2);
                    tv_city_master_location_2.setText(systemBean.btntxt);
                    tv_city_master_name_2.setText(systemBean.remak);
                } else {
                    // A null or empty list hides both panels.
                    rlt_city_master.setVisibility(View.GONE);
                    rlt_city_master_2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取红包数据
     */
    private void getHongbaoData() {
        // Requests page 1 with up to 100 rows. It clears the old packet markers, then adds one
        // marker per returned bean at a random point inside the circle. Afterwards the countdown
        // is shown only when no bean has fromtype 101.
        Map map = new HashMap();
        map.put("uid", Hawk.get("uid"));
        map.put("page", 1);
        map.put("rows", 100);
        RequestParams requestParams = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.hongbaoData(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String responseBody) {

                // Clearing comes before parsing, so a reload never stacks new markers on old ones;
                // the anchor and share markers are kept.
                clearHongbaoMarkList();

                // Replaces hongbaoList; the loop index below becomes each marker's title, which
                // keeps titles and list positions aligned.
                hongbaoList = JSONObject.parseArray(StringUtil.convertResultData(responseBody), HongbaoBean.class);
                if (hongbaoList != null && hongbaoList.size() != 0) {
                    for (int i = 0; i < hongbaoList.size(); i++) {
                        //在以我为中心的圆内随机取一个红包位置
                        LatLng latLng = StringUtil.getRandomLatLngInCircle(circle, locationMarker.getPosition(), radius - 200);
                        HongbaoBean hongbaoBean = (HongbaoBean) hongbaoList.get(i);
                        // Icon choice: fromtype 101, and any fromtype other than 100 or 108, keep
                        // the adv icon. For 100 or 108, ispwd 1 gives the lock icon; otherwise
                        // istype 1 gives red, 2 gives yellow and any other value keeps adv.
                        // Example: fromtype 108, ispwd 0, istype 2 gives yellow.
                        int resid = R.mipmap.hongbao_map_adv;
                        if (!"101".equals(hongbaoBean.fromtype)) {
                            if ("100".equals(hongbaoBean.fromtype) || "108".equals(hongbaoBean.fromtype)) {
                                if ("1".equals(hongbaoBean.ispwd)) {
                                    resid = R.mipmap.hongbao_map_lock;
                                } else {
                                    if ("1".equals(hongbaoBean.istype)) {
                                        resid = R.mipmap.hongbao_map_red;
                                    }
                                    if ("2".equals(hongbaoBean.istype)) {
                                        resid = R.mipmap.hongbao_map_yellow;
                                    }
                                }

                            }
                        }


                        // The title is the index as text, so the fifth bean gets "4";
                        // onMarkerClick matches on this string.
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(resid))//通过判断，显示不同类型的红包
                                .anchor(0.5f, 0.5f)
                                .title(i + "")
                        );
                        hongbaoMarkList.add(marker);
                    }
                }
                // The countdown panel shows only when there are no fromtype 101 packets; otherwise
                // it is hidden.
                if (isSystemHBNone()) {
                    showNextHBTime();
                } else {
                    rlt_next_hb_time.setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * Returns true for a null or empty list and when no bean has fromtype 101; the first 101 it
     * finds returns false.
     */
    private boolean isSystemHBNone() {
        if (hongbaoList == null || hongbaoList.size() == 0) {
            return true;
        }
        for (int i = 0; i < hongbaoList.size(); i++) {
            HongbaoBean hongbaoBean = (HongbaoBean) hongbaoList.get(i);
            if ("101".equals(hongbaoBean.fromtype)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works from getMapScreenMarkers, so it removes only markers in that list, and it compares
     * each one by reference with the two markers it keeps.
     */
    private void clearHongbaoMarkList() {
        List<Marker> listMarker = aMap.getMapScreenMarkers();
        if (listMarker.size() != 0) {
            for (int i = 0; i < listMarker.size(); i++) {
                // The location anchor and the share marker stay; only packet markers go.
                if (listMarker.get(i) != locationMarker && listMarker.get(i) != shareMarker) {
                    listMarker.get(i).remove();
                }
            }
        }
    }

    /**
     * 初始化地图资源
     */
    private void initMap() {
        // The guard means a second call keeps the existing map, settings and listeners.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            mUiSettings = aMap.getUiSettings();//地图的uisettings属性是这个的
            mUiSettings.setZoomControlsEnabled(false);//true是显示缩放按钮，false是不显示缩放大小的
            mUiSettings.setScaleControlsEnabled(true);//显示贴到地图上的比例尺


            // Registering this fragment as the location source, together with setMyLocationEnabled
            // below, is what makes AMap call activate and start the location client.
            aMap.setLocationSource(this);//设置定位监听
            aMap.setOnMarkerClickListener(this);
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，
            //否则只能自己监听位置
        }
    }

    /**
     * 保存地图状态
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps its own state, so it gets the same Bundle the fragment saves.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 用mapView生命周期都需要写的
     */
    @Override
    public void onResume() {
        super.onResume();
        // Message 2 fires after 60 s; onPause removes it along with the countdown tick, so neither
        // fires while the fragment is paused.
        myHandler.sendEmptyMessageDelayed(2, 60 * 1000);

        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing message 1 stops the countdown loop; it restarts only when getHongbaoData calls
        // showNextHBTime again.
        myHandler.removeMessages(1);
        myHandler.removeMessages(2);
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // deactivate already destroys the client and sets it to null, so the null check below then
        // skips; the receiver from onCreateView is unregistered last.
        super.onDestroy();
        deactivate();
        mapView.onDestroy();

        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

        //注销广播
        getActivity().unregisterReceiver(myReceiver);
    }

    /**
     * Navigation buttons start their activities. The location button refreshes under a five-second
     * throttle. The two city-master panels pass the province, city and area of list entries 0 and
     * 1. The title switches the fragment MainActivity shows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hongbao_mark:
                startActivity(new Intent(getActivity(), FaHongbaoActivity.class));
                break;
            case R.id.iv_myhongbao:
                startActivity(new Intent(getActivity(), MyHongbaoActivity.class));
                break;
            //下面是关于地图的
            case R.id.iv_mylocation:
                // Throttle: message 3 clears isCanReflashData and queues message 4 five seconds
                // later to set it again, so a second tap within 5 s only shows the toast.
                if (isCanReflashData) {
                    if (mAmapLocation != null) {
                        // Uploads the last successful fix again before asking for a new one.
                        uploadUserArea(mAmapLocation);
                    }
                    // The client is in one-shot mode, so each refresh needs its own startLocation.
                    // The new fix arrives in onLocationChanged, which moves the anchor and reloads
                    // the user info and packets.
                    mlocationClient.startLocation();
                    myHandler.sendEmptyMessage(3);
                } else {
                    Toast.makeText(getActivity(), "刷新太频繁啦，请等几秒钟后再试试!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rlt_city_master: {
                Intent intent = new Intent(getActivity(), CityMasterInfoActivity.class);
                // Panel 1 maps to entry 0; getViewFlag only makes the panel visible when that
                // entry exists.
                intent.putExtra("province", ((SystemBean) mCityMasterList.get(0)).province);
                intent.putExtra("city", ((SystemBean) mCityMasterList.get(0)).city);
                intent.putExtra("area", ((SystemBean) mCityMasterList.get(0)).area);
                startActivity(intent);
            }
            break;
            case R.id.rlt_city_master_2: {
                Intent intent = new Intent(getActivity(), CityMasterInfoActivity.class);
                // Panel 2 maps to entry 1; it is visible only when the list has at least two
                // entries.
                intent.putExtra("province", ((SystemBean) mCityMasterList.get(1)).province);
                intent.putExtra("city", ((SystemBean) mCityMasterList.get(1)).city);
                intent.putExtra("area", ((SystemBean) mCityMasterList.get(1)).area);
                startActivity(intent);
            }
            break;
            case R.id.topbar_iv_back:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            case R.id.topbar_iv_right:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.topbar_tv_title:
                ((MainActivity) getActivity()).setFragmentShow(1);
                break;
            default:
                break;
        }

    }


    /**
     * AMap calls this once the location layer is enabled. The client is built only once, in
     * high-accuracy one-shot mode, so each startLocation delivers a single result to
     * onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode is why the location button must call startLocation again for every
            // refresh.
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener makes onLocationChanged ignore late results, and setting the client
        // to null makes a later activate build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Acts only while activated; error code 0 is success. On the first fix it creates the
        // anchor and jumps the camera there at zoom 15.5. Later fixes pan the camera instead. User
        // info is reloaded in both cases, which redraws the circle and packets. Any other error
        // code only logs the error and clears the upload flag.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mAmapLocation = amapLocation;
                //便于下次获取地理位置
                HongbaoApplication.location = amapLocation;
                myLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions()
                            .position(myLocation)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.hongbao_map_anchor))
                            .anchor(0.5f, 0.5f));
                    // Not clickable, so taps on the anchor never reach onMarkerClick.
                    locationMarker.setClickable(false);
                    // The first fix moves the camera without animation; later fixes animate
                    // through startMoveLocationAndMap.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15.5f));
                    //地图加载完成的时候画出来图像
                    getUserInfo();
                } else {
                    startMoveLocationAndMap(myLocation);
                    getUserInfo();
                }
                if (!isUploadUserAreaFlag) {
                    uploadUserArea(amapLocation);
                    isUploadUserAreaFlag = true;
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                isUploadUserAreaFlag = false;
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Set after the area is uploaded and cleared on a failed fix. The upload therefore runs on the
     * first success and again on the first success after each failure.
     */
    boolean isUploadUserAreaFlag;

    /**
     * 上传区域信息
     *
     * @param amapLocation
     */
    private void uploadUserArea(AMapLocation amapLocation) {
        // Builds a JSON map of province, city, district (as area), uid, lat and lng. It passes
        // that through AES.Encrypt and rewrites three characters with dataStrConvert. The result
        // is posted as the single form field data, and success only logs the response.
        String province = amapLocation.getProvince();
        String city = amapLocation.getCity();
        String area = amapLocation.getDistrict();
        // The cast requires uid to have been stored in Hawk as a String; any other type throws
        // ClassCastException.
        String uid = (String) Hawk.get("uid");
        // Coordinates go as decimal strings, e.g. 31.2304 becomes "31.2304".
        String lat = String.valueOf(amapLocation.getLatitude());
        String lng = String.valueOf(amapLocation.getLongitude());
        Map map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("uid", uid);
        map.put("lat", lat);
        map.put("lng", lng);
        String jsonStr = JSON.toJSONString(map);
        Log.d("jsonStr", jsonStr);
        String aesStr = AES.Encrypt(jsonStr);
        Log.d("aesStr", aesStr);
        String dataStr = dataStrConvert(aesStr);
        Log.d("dataStr", dataStr);
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", dataStr);
        RestClient.post(UrlUtils.updateUserInfo(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String responseBody) {
                Log.d("上传定位成功",responseBody);
            }
        });
    }

    /**
     * Replaces every +, / and = with {1}, {2} and {3}, so "ab+c/d==" becomes "ab{1}c{2}d{3}{3}".
     * The order of the three calls does not matter, because none of the tokens contains any of the
     * three characters.
     */
    private String dataStrConvert(String aesStr) {
        aesStr = aesStr.replace("+","{1}");
        aesStr = aesStr.replace("/", "{2}");
        aesStr = aesStr.replace("=", "{3}");
        return aesStr;
    }

    /**
     * 开始移动定位蓝点
     *
     * @param targetLatlng
     */
    private void startMoveLocationAndMap(LatLng targetLatlng) {
        //从marker中获取当前屏幕的位置
        if (projection == null) {
            // The projection is cached once, but the pixel lookup below asks the map for its
            // current projection.
            projection = aMap.getProjection();
        }
        // Places the anchor by the screen pixel of its current position and then pans the camera
        // for one second. MyCancelCallback sets the anchor to the new coordinates when the pan
        // finishes or is cancelled.
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        // One shared callback instance: each move overwrites its target, so only the latest target
        // is applied.
        myCancelCallback.setTargetLatlng(targetLatlng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(targetLatlng), 1000, myCancelCallback);
    }

    MyCancelCallback myCancelCallback = new MyCancelCallback();

    /**
     * Finishing and cancelling both set the anchor to the target, so it reaches the new
     * coordinates even when the pan is interrupted.
     */
    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng targetLatlng) {
            this.targetLatlng = targetLatlng;
        }

        @Override
        public void onFinish() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
            }
        }
    }

    /**
     * 画圆圈
     */
    private void drawCircleFromMyLocationAndRadius() {
        // Removes the previous circle and share marker first, so each user-info reload leaves
        // exactly one of each. The circle needs myLocation and radius, which onLocationChanged and
        // getUserInfo set before this runs.
        if (circle != null) {
            circle.remove();
        }


        if (shareMarker != null) {
            shareMarker.remove();
        }

        //画一个大圆，赋值为给circle
        circle = aMap.addCircle(new CircleOptions()
                .center(myLocation)//指定圆心位置。
                .radius(radius)//圆的半径，单位是米
                .fillColor(Color.argb(10, 1, 1, 1))//填充颜色
                .strokeColor(Color.argb(50, 1, 1, 1))//边框颜色
                .strokeWidth(2f));//边框宽度

        //分享标记放在圆的正下方，0.00000899约为每米对应的纬度差
        LatLng latLng = new LatLng(myLocation.latitude - (radius + 110) * 0.00000899, myLocation.longitude);

        // Example: radius 1000 puts the marker 1110 m south, about 0.00998 degrees of latitude
        // below the centre, with the label "2000米", which is the diameter.
        shareMarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(new ShareMarkerView(getActivity(), "" + radius * 2 + "米")))
                .anchor(0.5f, 0.5f)
                .title("share"));
        // Picks the zoom from the full share distance so the view matches the circle just drawn.
        mapZoomTo = getMapZoomToFromShareDistance();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoomTo));

    }

    /**
     * 根据分享距离计算地图的缩放级别
     *
     * @return
     */

    private float getMapZoomToFromShareDistance() {
        // Maps the full share distance (the diameter) to a zoom level; larger distances generally
        // zoom out so the circle fits. Each range includes its upper bound.
        if (userInfoBean.totalrice != null) {
            // Example: "4000" falls in 3001–5000 and gives 13.5. Exactly 10000 or more gives 12,
            // and anything up to 1200, zero and negatives included, gives 15. A non-numeric value
            // throws NumberFormatException.
            int shareDistacne = Integer.valueOf(userInfoBean.totalrice);
            if (shareDistacne <= 1200) {
                return 15f;
            } else if (shareDistacne > 1200 && shareDistacne <= 3000) {
                return 14.5f;
            } else if (shareDistacne > 3000 && shareDistacne <= 5000) {
                return 13.5f;
            } else if (shareDistacne > 5000 && shareDistacne <= 8000) {
                return 13f;
            } else if (shareDistacne > 8000 && shareDistacne < 10000) {
                return 12.5f;
            } else {
                return 12f;
            }

        }
        // A null totalrice keeps the default zoom of 15.
        return 15f;
    }

    /**
     * Finds the tapped marker's bean by comparing its title with each list index. ispwd 0 opens
     * the packet dialog as request 1 and ispwd 1 opens the password dialog as request 2; other
     * values open nothing. The title "share" opens ShareActivity.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d("onMarkerClick", marker.getId() + " " + marker.getTitle());
        if (hongbaoList != null && hongbaoList.size() != 0) {
            for (int i = 0; i < hongbaoList.size(); i++) {
                // A title of "3" matches only i = 3; the share marker's title never equals a
                // number, so it skips this branch.
                if (("" + i).equals(marker.getTitle())) {
                    HongbaoBean hongbaoBean = (HongbaoBean) hongbaoList.get(i);
                    // Stores the tapped marker before either dialog opens.
                    this.marker = marker;
                    Log.d("onMarkerClick", hongbaoBean.toString());
                    if ("0".equals(hongbaoBean.ispwd)) {
                        Intent intent = new Intent(getActivity(), HongbaoDialogActivity.class);
                        intent.putExtra("hongbaobean", hongbaoBean);
                        startActivityForResult(intent, 1);
                    } else if ("1".equals(hongbaoBean.ispwd)) {
                        Intent intent = new Intent(getActivity(), DialogPwdActivity.class);
                        intent.putExtra("hongbaobean", hongbaoBean);
                        startActivityForResult(intent, 2);
                    }
                }
            }
        }
        if ("share".equals(marker.getTitle())) {
            startActivity(new Intent(getActivity(), ShareActivity.class));
        }

        //这个return的是false的话，点击上去之后，上面会出现横向文本栏
        return true;
    }


    /**
     * Handles only RESULT_OK, and the data must then carry hongbaoInfoBean. Request 1 opens the
     * greeting dialog only for istype 2. Request 2 opens it on pwdSuccess; otherwise it sends the
     * returned hongbaobean on to the packet dialog as request 1, so that result comes back through
     * case 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            HongbaoInfoBean hongbaoInfoBean = (HongbaoInfoBean) data.getSerializableExtra("hongbaoInfoBean");
            switch (requestCode) {
                case 1:
                    if ("2".equals(hongbaoInfoBean.istype)) {
                        showZhuFuDialog(hongbaoInfoBean);
                    }
                    break;
                case 2:
                    // A missing pwdSuccess extra counts as false, so it takes the retry path.
                    boolean pwdSuccess = data.getBooleanExtra("pwdSuccess", false);
                    if (pwdSuccess) {
                        showZhuFuDialog(hongbaoInfoBean);
                    } else {
                        HongbaoBean hongbaoBean = (HongbaoBean) data.getSerializableExtra("hongbaobean");
                        Intent intent = new Intent(getActivity(), HongbaoDialogActivity.class);
                        intent.putExtra("hongbaobean", hongbaoBean);
                        startActivityForResult(intent, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the info bean to ZhuFuDialogActivity under "hongbaoinfobean"; it expects no result.
     */
    private void showZhuFuDialog(HongbaoInfoBean hongbaoInfoBean) {
        Intent intent = new Intent(getActivity(), ZhuFuDialogActivity.class);
        intent.putExtra("hongbaoinfobean", hongbaoInfoBean);
        startActivity(intent);
    }

    /**
     * Builds a full-screen popup filled from the info bean; either the close button or the root
     * layout dismisses it.
     */
    private void showZhuFuPopupWindow(HongbaoInfoBean hongbaoInfoBean) {
        final CustomPopupWindow yulanPopupWindow = new CustomPopupWindow.Builder()
                .setContext(getActivity())
                .setContentView(R.layout.layout_yulan)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopupCenterAnimation)
                .build().showAtLocation(R.layout.fragment_fazhufu, Gravity.CENTER, 0, 0);

        yulanPopupWindow.getItemView(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yulanPopupWindow.dismiss();
            }
        });

        yulanPopupWindow.getItemView(R.id.layout_yulan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yulanPopupWindow.dismiss();
            }
        });
        ImageView imageView = (ImageView) yulanPopupWindow.getItemView(R.id.iv_hbzufu_top);
        // Reads the first image URL, so imgurl must hold at least one entry.
        Glide.with(this).load(hongbaoInfoBean.imgurl.get(0)).into(imageView);
        TextView textView = (TextView) yulanPopupWindow.getItemView(R.id.tv_tip_yulan);
        textView.setText(hongbaoInfoBean.remake);
        ImageView ivHeader = (ImageView) yulanPopupWindow.getItemView(R.id.iv_header_yulan);
        Glide.with(this).load(hongbaoInfoBean.writeheadimgurl).into(ivHeader);
        TextView tvZhufu = (TextView) yulanPopupWindow.getItemView(R.id.tv_zhufu_yulan);
        tvZhufu.setText("收到 " + hongbaoInfoBean.writenickname + " 的祝福红包");
        TextView tvZongjine = (TextView) yulanPopupWindow.getItemView(R.id.tv_zongjine_yulan);
        tvZongjine.setText( hongbaoInfoBean.tipprice + "元");
        Button btnClose = (Button) yulanPopupWindow.getItemView(R.id.btn_close);
        btnClose.setText("祝福");
        LinearLayout rltLingQuRenList = (LinearLayout) yulanPopupWindow.getItemView(R.id.rlt_lingquren);
        rltLingQuRenList.setVisibility(View.VISIBLE);
        LinearLayout lltImagesLingQuRenList = (LinearLayout) yulanPopupWindow.getItemView(R.id.llt_lingquren_images);
        // Fills at most as many avatars as the row has child slots; 7 URLs with 5 slots show only
        // the first 5.
        for (int i = 0; i < hongbaoInfoBean.redheadimgurl.size(); i++) {
            if (i > lltImagesLingQuRenList.getChildCount() - 1) {
                break;
            }
            RelativeLayout rlt = (RelativeLayout) lltImagesLingQuRenList.getChildAt(i);
            rlt.setVisibility(View.VISIBLE);
            ImageView receiverHeader = rlt.findViewById(R.id.iv_receiver_header);
            Glide.with(getActivity()).load(hongbaoInfoBean.redheadimgurl.get(i)).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(receiverHeader);
        }


    }

    /**
     * Shows the panel and writes "00:" plus DateUtil.getLeftTime from now to nextHBTime, then
     * posts message 1 a second later. The handler calls back here until the text reads "00:00:00",
     * which makes a one-second loop.
     */
    private void showNextHBTime() {
            rlt_next_hb_time.setVisibility(View.VISIBLE);
        // The handler's stop test needs the full text to equal "00:00:00", which happens only when
        // getLeftTime returns "00:00".
        mLeftTime = "00:"+DateUtil.getLeftTime(System.currentTimeMillis(), nextHBTime);
        tv_next_hb_time.setText(mLeftTime);
        myHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Last countdown text; the handler reads it to decide whether to keep ticking.
     */
    String mLeftTime;

    /**
     * Reloads only the user bean and the top number, leaving the circle and packets as they are,
     * then posts message 2 for 60 s later.
     */
    private void getUserInfoForPoint() {
        Map map = new HashMap();
        map.put("uid", Hawk.get("uid"));
        RequestParams requestParams = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.userInfo(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String responseBody) {
                userInfoBean = JSONObject.parseObject(StringUtil.convertResultData(responseBody), UserInfoBean.class);
                Hawk.put("userinfo", userInfoBean);

                //旋转页面左上角的钱的数字
                topbar_tv_title.setText(userInfoBean.tipprice);
                topbar_tv_title.setDuration(1000);
                topbar_tv_title.setFormat("%.10f");//保留十位小数
                //执行旋转效果
                topbar_tv_title.dance();
                //然后每60秒钟更新一次数据
                myHandler.sendEmptyMessageDelayed(2, 60 * 1000);
            }
        });

    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates it; onCreateView runs
     * on the main thread, so these updates touch views on the UI thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                //说明没有红包可以收取
                if (!"00:00:00".equals(mLeftTime)) {
                    showNextHBTime();
                } else {
                    myHandler.removeMessages(1);
                    rlt_next_hb_time.setVisibility(View.GONE);
                    //倒计时结束，重新获取用户信息并刷新红包
                    getUserInfo();

                }

            } else if (msg.what == 2) {
            } else if (msg.what == 3) {
                // Opens the five-second window during which location-button taps only show the
                // toast.
                isCanReflashData = false;
                myHandler.sendEmptyMessageDelayed(4, 5000);
            } else if (msg.what == 4) {
                isCanReflashData = true;
            }


        }
    }

    /**
     * 定义广播接收者接收广播消息
     */

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
