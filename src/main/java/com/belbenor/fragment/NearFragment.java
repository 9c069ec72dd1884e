/*
 * Shows an AMap map centred on the device position, with a circle, a labelled share marker,
 * randomly placed hongbao markers and up to two city master panels, and routes taps to other
 * activities. Each location fix drives the flow: onLocationChanged places or animates the location
 * marker, uploads the encrypted area, and calls getUserInfo. That result sets radius and
 * nextHBTime, redraws the circle and share marker, then loads markers and panels. Markers are
 * titled with their index into hongbaoList, which onMarkerClick uses to find the bean. MyHandler
 * runs a countdown, a one-minute user info refresh and the relocate button cooldown.
 */
package com.belbenor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.belbenor.view.ShareMarkerView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearFragment extends Fragment implements LocationSource, AMapLocationListener, View.OnClickListener, AMap.OnMarkerClickListener {
    private static final String TAG = "NearFragment";
    private MapView mapView;
    private AMap aMap;
    /**
     * Listener handed over by AMap in activate; onLocationChanged ignores fixes while it is null,
     * so deactivate stops all map updates.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created in activate and destroyed and nulled in deactivate, so activate always builds a
     * fresh client after a pause.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful fix; drawCircleFromMyLocationAndRadius reads it, so a fix must arrive before
     * user info is requested.
     */
    private LatLng myLocation;
    /**
     * Current circle around the user; getHongbaoData passes it to the random position helper, so
     * it must already be drawn when markers are built.
     */
    private Circle circle;
    /**
     * Set once on the first fix and moved afterwards; a null value marks the first fix in
     * onLocationChanged.
     */
    private Marker locationMarker;
    Marker shareMarker;
    private Projection projection;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle;
    /**
     * Markers currently on the map for hongbaoList; element i has title i, and the list is emptied
     * and refilled on every fetch.
     */
    List hongbaoMarkList;
    /**
     * Starts empty and is replaced by each parsed response, which may be null; every reader checks
     * for null before looping.
     */
    List hongbaoList = new ArrayList<>();
    /**
     * City master entries from getViewFlag; onClick reads entries 0 and 1, whose panels are shown
     * only when those entries exist.
     */
    List mCityMasterList;
    MyHandler myHandler;
    UserInfoBean userInfoBean;
    @BindView(R.id.iv_hongbao_mark)
    ImageView iv_hongbao_mark;
    @BindView(R.id.iv_myhongbao)
    ImageView iv_myhongbao;
    @BindView(R.id.iv_mylocation)
    ImageView iv_mylocation;
    @BindView(R.id.rlt_city_master)
    RelativeLayout rlt_city_master;
    @BindView(R.id.rlt_city_master_2)
    RelativeLayout rlt_city_master_2;
    @BindView(R.id.rlt_next_hb_time)
    RelativeLayout rlt_next_hb_time;
    @BindView(R.id.iv_city_master)
    ImageView iv_city_master;
    @BindView(R.id.iv_city_master_2)
    ImageView iv_city_master_2;
    @BindView(R.id.tv_city_master_location)
    TextView tv_city_master_location;
    @BindView(R.id.tv_city_master_name)
    TextView tv_city_master_name;
    @BindView(R.id.tv_city_master_location_2)
    TextView tv_city_master_location_2;
    @BindView(R.id.tv_city_master_name_2)
    TextView tv_city_master_name_2;
    @BindView(R.id.tv_next_hb_time)
    TextView tv_next_hb_time;
    /**
     * Circle radius, half of the user's totalrice; for example "2000" gives 1000, which draws a
     * 1000 circle and places markers within 800.
     */
    int radius;
    /**
     * Target time for the countdown, copied from createtime on each user info response.
     */
    long nextHBTime;
    /**
     * Single callback reused for every camera animation; startMoveLocationAndMap sets its target
     * before each animation.
     */
    MyCancelCallback myCancelCallback = new MyCancelCallback();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before initMap calls getMap on
        // it.
        View view = inflater.inflate(R.layout.fragment_near, null);
        mapView = view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // The list and handler are created before initView, because later callbacks from initMap
        // and the lifecycle methods use both.
        hongbaoMarkList = new ArrayList();
        myHandler = new MyHandler();
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setListener();
        initMap();
    }

    private void setListener() {
        iv_hongbao_mark.setOnClickListener(this);
        iv_mylocation.setOnClickListener(this);
        iv_myhongbao.setOnClickListener(this);
        rlt_city_master.setOnClickListener(this);
        rlt_city_master_2.setOnClickListener(this);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", (String) Hawk.get("uid"));
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.userInfo(), params, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String result) {
                userInfoBean = JSONObject.parseObject(StringUtil.convertResultData(result), UserInfoBean.class);
                Hawk.put("userinfo", userInfoBean);
                // The countdown and circle depend on these values, so they are set before drawing
                // and before the marker fetch that may start the countdown.
                nextHBTime = userInfoBean.createtime;
                radius = Integer.parseInt(userInfoBean.totalrice) / 2;
                drawCircleFromMyLocationAndRadius();

                // 获取红包标记
                getHongbaoData();
                // 获取城市大使
                getViewFlag();
            }
        });
    }

    /**
     * Loads the city master entries (state 4, style "android") and fills or hides the two panels.
     */
    private void getViewFlag() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", (String) Hawk.get("uid"));
        map.put("state", 4);
        map.put("style", "android");
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.systemList(), params, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String result) {
                mCityMasterList = JSONObject.parseArray(StringUtil.convertResultData(result), SystemBean.class);
                if (mCityMasterList != null && mCityMasterList.size() > 0) {
                    SystemBean bean;
                    // Entries 0 and 1 fill the two panels; a panel without an entry is hidden,
                    // and a null or empty list hides both.
                    bean = (SystemBean) mCityMasterList.get(0);
                    rlt_city_master.setVisibility(View.VISIBLE);
                    Glide.with(NearFragment.this)
                            .load(bean.imgurl)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .into(iv_city_master);

                    tv_city_master_location.setText(bean.btntxt);
                    tv_city_master_name.setText(bean.remak);

                    if (mCityMasterList.size() < 2) {
                        rlt_city_master_2.setVisibility(View.GONE);
                        return;
                    }
                    bean = (SystemBean) mCityMasterList.get(1);
                    rlt_city_master_2.setVisibility(View.VISIBLE);
                    Glide.with(NearFragment.this)
                            .load(bean.imgurl)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .into(iv_city_master_2);

                    tv_city_master_location_2.setText(bean.btntxt);
                    tv_city_master_name_2.setText(bean.remak);

                } else {
                    rlt_city_master.setVisibility(View.GONE);
                    rlt_city_master_2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches page 1 with 100 rows, removes the old markers, and adds one marker per bean with an
     * icon chosen from fromtype, ispwd and istype.
     */
    private void getHongbaoData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", (String) Hawk.get("uid"));
        map.put("page", 1);
        map.put("rows", 100);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.hongbaoData(), params, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String result) {
                // Old markers are removed before the list is replaced, so repeated fetches never
                // stack duplicates on the map.
                clearHongbaoMarkList();
                hongbaoList = JSONObject.parseArray(StringUtil.convertResultData(result), HongbaoBean.class);
                if (hongbaoList != null) {
                    for (int i = 0; i < hongbaoList.size(); i++) {
                        LatLng hongbaoMarkLatlng;
                        // 半径-200米范围内随机生成
                        hongbaoMarkLatlng = StringUtil.getRandomLatLngInCircle(circle, locationMarker.getPosition(), radius - 200);
                        int resid;
                        HongbaoBean bean = (HongbaoBean) hongbaoList.get(i);
                        // 广告
                        if ("101".equals(bean.fromtype)) {
                            resid = R.mipmap.hongbao_map_adv;
                        } else if ("100".equals(bean.fromtype) || "108".equals(bean.fromtype)) {
                            if ("1".equals(bean.ispwd)) {
                                resid = R.mipmap.hongbao_map_lock;
                            } else if ("1".equals(bean.istype)) {
                                resid = R.mipmap.hongbao_map_red;
                            } else if ("2".equals(bean.istype)) {
                                resid = R.mipmap.hongbao_map_yellow;
                            } else {
                                resid = R.mipmap.hongbao_map_adv;
                            }
                        } else {
                            resid = R.mipmap.hongbao_map_adv;
                        }
                        Marker hongbaoMark;
                        hongbaoMark = aMap.addMarker(new MarkerOptions().position(hongbaoMarkLatlng)
                                .icon(BitmapDescriptorFactory.fromResource(resid))
                                .anchor(0.5f, 0.5f)
                                .title("" + i));
                        hongbaoMarkList.add(hongbaoMark);
                    }
                }
                // The countdown panel shows only when no bean has fromtype "101"; an empty or null
                // list also counts as none.
                if (isSystemHBNone()) {
                    showNextHBTime();
                } else {
                    rlt_next_hb_time.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns false as soon as any bean has fromtype "101", and true when none does or the list is
     * null.
     */
    private boolean isSystemHBNone() {
        if (hongbaoList != null) {
            for (int i = 0; i < hongbaoList.size(); i++) {
                HongbaoBean bean = (HongbaoBean) hongbaoList.get(i);
                // 广告
                if ("101".equals(bean.fromtype)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void clearHongbaoMarkList() {
        // Each marker is removed from the map before the list is cleared, so no marker is left on
        // the map without a reference.
        if (hongbaoMarkList.size() == 0) return;
        for (int i = 0; i < hongbaoMarkList.size(); i++) {
            ((Marker) hongbaoMarkList.get(i)).remove();
        }
        hongbaoMarkList.clear();
    }

    private void initMap() {
        // Guarded so the map is configured only once per fragment instance, starting at zoom 15
        // without zoom buttons but with a scale bar.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setScaleControlsEnabled(true);

            // Registering this class as the location source makes AMap call activate and
            // deactivate, which own the location client.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts the one-minute user info refresh chain; getUserInfoForPoint posts the next one
        // after each response.
        myHandler.sendEmptyMessageDelayed(2, 60 * 1000);
        mapView.onResume();
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown tick and the refresh chain while paused; message 1 is not posted
        // again on resume, and only a new empty fetch restarts it.
        myHandler.removeMessages(1);
        myHandler.removeMessages(2);
        mapView.onPause();
        // Drops the listener and the client, so no fix updates the map until activate runs again.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is usually null here already, because onPause ran deactivate first.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hongbao_mark:
                // 发红包
                startActivity(new Intent(getActivity(), FaHongbaoActivity.class));
                break;
            case R.id.iv_myhongbao:
                // 我的红包
                startActivity(new Intent(getActivity(), MyHongbaoActivity.class));
                break;
            case R.id.iv_mylocation:
                // 我的位置
                myHandler.sendEmptyMessage(3);
                break;
            case R.id.rlt_city_master:
                Intent intent = new Intent(getActivity(), CityMasterInfoActivity.class);
                // Entry 0 exists whenever this panel is visible, because getViewFlag shows it only
                // for a non-empty list.
                intent.putExtra("province", ((SystemBean) mCityMasterList.get(0)).province);
                intent.putExtra("city", ((SystemBean) mCityMasterList.get(0)).city);
                intent.putExtra("area", ((SystemBean) mCityMasterList.get(0)).area);
                startActivity(intent);
                break;
            case R.id.rlt_city_master_2:
                intent = new Intent(getActivity(), CityMasterInfoActivity.class);
                intent.putExtra("province", ((SystemBean) mCityMasterList.get(1)).province);
                intent.putExtra("city", ((SystemBean) mCityMasterList.get(1)).city);
                intent.putExtra("area", ((SystemBean) mCityMasterList.get(1)).area);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Builds a client only when none exists; with setOnceLocation(true) each startLocation
        // call yields one fix and then stops.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);//是否只定位一次
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix be ignored in onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * On a fix with error code 0, stores it in HongbaoApplication.location, moves or places the
     * marker, reloads user info and uploads the area; other error codes are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                HongbaoApplication.location = aMapLocation;
                myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // The first fix places the marker and jumps the camera to zoom 15.5. Later fixes
                // animate the camera and marker instead, and both paths reload user info.
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions()
                            .position(myLocation)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.hongbao_map_anchor))
                            .anchor(0.5f, 0.5f));
                    locationMarker.setClickable(false);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, (float) 15.5));
                    getUserInfo();
                } else {
                    startMoveLocationAndMap(myLocation);
                    // 获取用户信息
                    getUserInfo();
                }
                // 上报用户位置
                uploadUserArea(aMapLocation);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Replaces the previous circle and share marker, so only one of each exists at a time.
     */
    private void drawCircleFromMyLocationAndRadius() {
        if (circle != null) {
            circle.remove();
        }
        if (shareMarker != null) {
            shareMarker.remove();
        }
        //地图上画一个圆
        circle = aMap.addCircle(new CircleOptions().center(myLocation).radius(radius)
                .fillColor(Color.argb(10, 1, 1, 1))
                .strokeColor(Color.argb(50, 1, 1, 1))
                .strokeWidth(2));
        // Places the share marker south of the user by (radius + 110) times 0.00000899 in
        // latitude; with radius 1000 the offset is 1110 × 0.00000899 ≈ 0.00998 degrees.
        LatLng shareMarkerLatlng = new LatLng(myLocation.latitude - ((0 + radius + 110) * 0.00000899), myLocation.longitude);
        shareMarker = aMap.addMarker(new MarkerOptions().position(shareMarkerLatlng)
                .icon(BitmapDescriptorFactory.fromView(new ShareMarkerView(getActivity(), (radius * 2) + "米")))
                .anchor(0.5f, 0.5f)
                .title("share"));
    }

    /**
     * Sends province, city, area, uid, lat and lng as a JSON string, encrypted with AES and passed
     * through dataStrConvert, in a single "data" parameter.
     */
    private void uploadUserArea(AMapLocation aMapLocation) {
        String province = aMapLocation.getProvince();
        String city = aMapLocation.getCity();
        String area = aMapLocation.getDistrict();
        // Falls back to the city when no district is reported, so area is never blank unless the
        // city is too.
        if (StringUtil.isBlank(area)) area = city;
        String uid = (String) Hawk.get("uid");
        String lat = String.valueOf(aMapLocation.getLatitude());
        String lng = String.valueOf(aMapLocation.getLongitude());

        Map<String, Object> map = new HashMap<>();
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
        RequestParams params = new RequestParams();
        params.put("data", dataStr);
        RestClient.post(UrlUtils.updateUserInfo(), params, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String result) {
                Log.d("update_userinfo_result", result);
            }
        });
    }

    private String dataStrConvert(String dataStr) {
        return StringUtil.dataStrConvert(dataStr);
    }

    /**
     * 移动地图、移动图标到指定地点
     */
    private void startMoveLocationAndMap(LatLng latLng) {
        if (projection == null) {
            projection = aMap.getProjection();
        }
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(markerLocation);
            // Pins the marker to its current screen pixel before the camera moves, so it stays
            // fixed on screen during the animation.
            locationMarker.setPositionByPixels(point.x, point.y);
        }
        myCancelCallback.setTargetLatlng(latLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000, myCancelCallback);

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d("onMarkerClick", marker.getId() + " " + marker.getTitle());
        if (hongbaoList != null) {
            for (int i = 0; i < hongbaoList.size(); i++) {
                if (("" + i).equals(marker.getTitle())) {
                    HongbaoBean bean = (HongbaoBean) hongbaoList.get(i);
                    Log.d("onMarkerClick", bean.toString());
                    if ("0".equals(bean.ispwd)) {
                        Intent intent = new Intent(getActivity(), HongbaoDialogActivity.class);
                        intent.putExtra("hongbaobean", bean);
                        startActivityForResult(intent, 1);
                    } else if ("1".equals(bean.ispwd)) {
                        Intent intent = new Intent(getActivity(), DialogPwdActivity.class);
                        intent.putExtra("hongbaobean", bean);
                        startActivityForResult(intent, 2);
                    }
                }
            }
        }
        // The share marker's title "share" never equals a numeric index, so only this branch
        // handles it.
        if ("share".equals(marker.getTitle())) {
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            startActivity(intent);
        }
        // Returning true marks the click as handled, including clicks on the location marker,
        // which is set not clickable.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; data and its hongbaoInfoBean are read before the
        // request code is checked.
        if (resultCode == Activity.RESULT_OK) {
            HongbaoInfoBean infoBean = (HongbaoInfoBean) data.getSerializableExtra("hongbaoInfoBean");
            switch (requestCode) {
                case 1:
                    //红包领取页跳转
                    if ("2".equals(infoBean.istype)) {
                        showZhuFuDialog(infoBean);
                    }
                    break;
                case 2:
                    // 输入支付密码页跳转
                    if (data.getBooleanExtra("pwdSuccess", false)) {
                        showZhuFuDialog(infoBean);
                    } else {
                        // A failed password re-opens the hongbao dialog with the bean returned by
                        // the password screen, under request 1, so its result comes back through
                        // case 1.
                        HongbaoBean bean = (HongbaoBean) data.getSerializableExtra("hongbaobean");
                        Intent intent = new Intent(getActivity(), HongbaoDialogActivity.class);
                        intent.putExtra("hongbaobean", bean);
                        startActivityForResult(intent, 1);
                    }

                    break;
            }
        }
    }

    private void showZhuFuDialog(HongbaoInfoBean hongbaoInfoBean) {
        Intent intent = new Intent(getActivity(), ZhuFuDialogActivity.class);
        intent.putExtra("hongbaoinfobean", hongbaoInfoBean);
        startActivity(intent);
    }

    String mLeftTime;

    /**
     * Shows the panel, prefixes "00:" to the time left until nextHBTime, and schedules the next
     * tick in one second.
     */
    private void showNextHBTime() {
        rlt_next_hb_time.setVisibility(View.VISIBLE);
        mLeftTime = "00:" + DateUtil.getLeftTime(System.currentTimeMillis(), nextHBTime);
        tv_next_hb_time.setText(mLeftTime);
        myHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Same user request as getUserInfo, but it only refreshes the stored user record and schedules
     * the next refresh in one minute, without redrawing anything.
     */
    private void getUserInfoForPoint() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", (String) Hawk.get("uid"));
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.userInfo(), params, getActivity(), new LoadingResponseHandler(getActivity(), false, null) {
            @Override
            protected void success(String result) {
                userInfoBean = JSONObject.parseObject(StringUtil.convertResultData(result), UserInfoBean.class);
                Hawk.put("userinfo", userInfoBean);
                myHandler.sendEmptyMessageDelayed(2, 60 * 1000);
            }
        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The countdown continues until the shown text equals "00:00:00". At that point
                // the panel hides and getUserInfo reloads the circle and markers, which can start
                // a new countdown.
                if (!"00:00:00".equals(mLeftTime)) {
                    showNextHBTime();
                } else {
                    myHandler.removeMessages(1);
                    rlt_next_hb_time.setVisibility(View.GONE);
                    // 获取用户信息、红包数据
                    getUserInfo();
                }
            } else if (msg.what == 2) {
                getUserInfoForPoint();
            } else if (msg.what == 3) {
                // Requests one more fix, which reaches onLocationChanged and reloads user info and
                // markers; the button stays disabled until message 4 arrives five seconds later.
                mlocationClient.startLocation();
                iv_mylocation.setEnabled(false);
                myHandler.sendEmptyMessageDelayed(4, 5 * 1000);
            } else if (msg.what == 4) {
                iv_mylocation.setEnabled(true);
            }
        }
    }

    /**
     * Both the end and the cancel of the camera animation set the location marker to the last
     * target, so the marker never stays at its pixel-pinned position.
     */
    class MyCancelCallback implements AMap.CancelableCallback {

        LatLng targetLatlng;

        public void setTargetLatlng(LatLng target) {
            this.targetLatlng = target;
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
}
