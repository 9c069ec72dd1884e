/*
 * Shows a map centred on a one-shot location fix, draws a circle around it whose size comes from
 * the user record, and scatters one tappable marker per fetched red-packet entry at points within
 * it. Once AMap calls activate, the fix reaches onLocationChanged, which places the anchor marker
 * and calls getUserInfo; that sets the radius, draws the circle and share marker, then fetches
 * packets and city cards. Packet markers carry their list index as a title string, the share
 * marker carries "share" and the anchor none; marker clicks, isSystemHBNone and the broadcast
 * receiver all read that title. MyHandler drives a one-second countdown and a five-second lock on
 * the refresh button.
 */
package com.belbenor.fragment;

import android.app.ActionBar;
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

public class FragmentOneBack extends Fragment implements LocationSource, AMapLocationListener,View.OnClickListener,AMap.OnMarkerClickListener {
    private static final String TAG = "FragmentOne";
    private MapView mapView;
    private AMap aMap;
    private LatLng myLocation;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private Circle circle;
    private UiSettings mUiSettings;
    ImageView iv_hongbao_mark;
    ImageView iv_mylocation;
    ImageView iv_myhongbao;
    ImageView iv_city_master;
    ImageView iv_city_master_2;
    ImageView topbar_iv_back;
    ImageView topbar_iv_right;
    DancingNumberVieww topbar_tv_title;
    /**
     * Circle radius in metres, set to half of the user record's totalrice; the share label shows
     * twice this value.
     */
    int radius;
    TextView tv_next_hb_time;
    RelativeLayout rlt_next_hb_time;
    RelativeLayout rlt_city_master;
    RelativeLayout rlt_city_master_2;
    private MyLocationStyle myLocationStyle;
    UserInfoBean userInfoBean;
    MyHandler myHandler;
    /**
     * Countdown target taken from the user record's createtime and passed to DateUtil.getLeftTime
     * on each tick.
     */
    long nextHBTime;
    /**
     * Every packet marker added by getHongbaoData, kept so a reload can remove them even when they
     * are off screen.
     */
    List hongbaoMarkList;
    /**
     * Parsed packet beans; a packet marker's title is its index here, so the list and the markers
     * must come from the same response.
     */
    List hongbaoList = new ArrayList();
    float mapZoomTo = 15;
    /**
     * Cleared by handler message 3 and set again by message 4 five seconds later, gating the
     * refresh button.
     */
    boolean isCanReflashData = true;
    /**
     * Last countdown text shown; the handler stops ticking once it reads "00:00:00".
     */
    String mLeftTime;
    /**
     * Last packet marker tapped in onMarkerClick; the receiver removes it when a flag 0 broadcast
     * arrives.
     */
    Marker marker;
    MyReceiver myReceiver;
    /**
     * Last successful fix, re-uploaded when the refresh button is tapped.
     */
    AMapLocation mAmapLocation = null;
    /**
     * Set after the first upload of a successful fix so later fixes skip it; a failed fix clears
     * it so the next success uploads again.
     */
    boolean isUploadUserAreaFlag;
    /**
     * Fetched lazily on the first animated move and kept afterwards.
     */
    private Projection projection;
    private Marker locationMarker;
    private Marker shareMarker;
    TextView tv_city_master_location;
    TextView tv_city_master_name;
    TextView tv_city_master_location_2;
    TextView tv_city_master_name_2;
    /**
     * One shared callback whose target is overwritten before each camera animation, so only the
     * latest target is applied.
     */
    MyCancelCallback myCancelCallback = new MyCancelCallback();

    /**
     * City cards from getViewFlag; onClick reads entries 0 and 1 for the two cards.
     */
    List mCityMasterList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view is attached by the fragment machinery and not
        // here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_one_back,null);
        mapView = view.findViewById(R.id.map);
        // The MapView has to receive each lifecycle call; the save, resume, pause and destroy
        // overrides forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        hongbaoMarkList = new ArrayList();
        // Created on the main thread, so its messages are handled there and can touch views
        // directly.
        myHandler = new MyHandler();

        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter("mark");
        // Listens for "mark" broadcasts for as long as the fragment lives; onDestroy unregisters
        // it.
        getActivity().registerReceiver(myReceiver,intentFilter);

        // Must run after mapView is assigned, since initMap reads the map from it.
        initView(view);

        return view;
    }

    /**
     * Views are looked up first because both setListener and the top-bar icon calls use them; the
     * map is set up last.
     */
    private void initView(View view) {
        findViewById(view);
        topbar_iv_back.setImageResource(R.mipmap.icon_fragmentone_left);
        topbar_iv_right.setImageResource(R.mipmap.icon_fragmentone_right);
        setListener();

        // Hooking up the map here is what starts the location request that leads to all data
        // loading.
        initMap();
    }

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
     * Eight views share one handler; onClick tells them apart by view id.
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
     * Reloads the user record and rebuilds everything derived from it: balance title, countdown
     * target, radius, circle, packets and city cards.
     */
    private void getUserInfo() {
        Map map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        RequestParams requestParams = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.userInfo(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(),false,null) {
            @Override
            protected void success(String result) {
                // The response goes through StringUtil.convertResultData before JSON parsing into
                // the bean.
                userInfoBean = JSONObject.parseObject(StringUtil.convertResultData(result), UserInfoBean.class);
                // Cached in Hawk under "userinfo" for other screens to read.
                Hawk.put("userinfo", userInfoBean);
                nextHBTime = userInfoBean.createtime;
                // The title animates to the new tipprice over one second, printed with ten decimal
                // places.
                topbar_tv_title.setText(userInfoBean.tipprice);
                topbar_tv_title.setDuration(1000);
                topbar_tv_title.setFormat("%.10f");
                topbar_tv_title.dance();
                // totalrice must be an integer string; for example "3000" gives radius 1500, and
                // "3001" also gives 1500 because of integer division.
                radius = Integer.parseInt(userInfoBean.totalrice) / 2;
                // The circle is drawn before packets are fetched because getHongbaoData places
                // markers relative to the circle and the anchor marker.
                drawCircleFromMyLocationAndRadius();
                getHongbaoData();
                getViewFlag();
            }
        });
    }

    //根据分享距离给地图设置缩放值
    private float getMapZoomToFromShareDistance() {
        int distance = radius * 2;
        if (distance <= 1500) {
            return 15.5f;
        } else if (distance > 1500 && distance <= 2000) {
            return 15.0f;
        } else if (distance > 2000 && distance <= 2500) {
            return 14.6f;
        } else if (distance > 2500 && distance <= 3000) {
            return 14.3f;
        } else if (distance > 3000 && distance <= 3500) {
            return 14.0f;
        } else if (distance > 3500 && distance <= 4000) {
            return 13.8f;
        } else if (distance > 4000 && distance <= 4500) {
            return 13.6f;
        } else if (distance > 4500 && distance <= 5000) {
            return 13.5f;
        } else if (distance > 5000 && distance <= 8000) {
            return 13.0f;
        } else if (distance > 8000 && distance <= 10000) {
            return 12.5f;
        } else if (distance > 10000 && distance <= 15000) {
            return 12.0f;
        } else if (distance > 15000 && distance <= 20000) {
            return 11.5f;
        } else if (distance > 20000 && distance <= 25000) {
            return 11.0f;
        } else if (distance > 25000 && distance <= 30000) {
            return 10.8f;
        } else if (distance > 30000 && distance <= 35000) {
            return 10.7f;
        } else if (distance > 35000 && distance <= 40000) {
            return 10.6f;
        } else if (distance > 40000 && distance <= 45000) {
            return 10.5f;
        } else if (distance > 45000 && distance <= 50000) {
            return 10.4f;
        } else {
            return 10.2f;
        }
    }

    /**
     * Fetches the city-card list with state 4 and style "android", then shows zero, one or two
     * cards to match the number of entries returned.
     */
    private void getViewFlag() {
        Map paramsMap = new HashMap();
        paramsMap.put("uid",Hawk.get("uid"));
        paramsMap.put("state",4);
        paramsMap.put("style","android");
        RequestParams requestParams = StringUtil.convertParams(paramsMap);
        RestClient.post(UrlUtils.systemList(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(),false,null) {
            @Override
            protected void success(String result) {
                // A null or empty result falls through to the else branch, which hides both cards.
                mCityMasterList = JSONObject.parseArray(StringUtil.convertResultData(result), SystemBean.class);
                if (mCityMasterList != null && mCityMasterList.size() > 0) {
                    // Entry 0 fills the first card and entry 1, if there is one, the second.
                    // onClick reads the same two indexes when a shown card is tapped.
                    SystemBean systemBean = (SystemBean) mCityMasterList.get(0);
                    rlt_city_master.setVisibility(View.VISIBLE);
                    Glide.with(FragmentOneBack.this)
                            .load(systemBean.imgurl)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .into(iv_city_master);
                    tv_city_master_location.setText(systemBean.btntxt);
                    tv_city_master_name.setText(systemBean.remak);
                    // With a single entry the second card is hidden, so a tap on it cannot reach
                    // index 1 in onClick.
                    if (mCityMasterList.size() < 2) {
                        rlt_city_master_2.setVisibility(View.GONE);
                        return;
                    }
                    SystemBean systemBean2 = (SystemBean) mCityMasterList.get(1);
                    rlt_city_master_2.setVisibility(View.VISIBLE);
                    Glide.with(FragmentOneBack.this)
                            .load(systemBean2.imgurl)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .into(iv_city_master_2);
                    tv_city_master_location_2.setText(systemBean2.btntxt);
                    tv_city_master_name_2.setText(systemBean2.remak);
                } else {
                    // Both cards are hidden, so neither click case runs against an empty list.
                    rlt_city_master.setVisibility(View.GONE);
                    rlt_city_master_2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests the first page of up to 100 packets, replaces all packet markers with new ones,
     * then decides whether to show the countdown.
     */
    private void getHongbaoData() {
        Map map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("page", 1);
        map.put("rows", 100);
        RequestParams requestParams = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.hongbaoData(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(),false,null) {
            @Override
            protected void success(String result) {
                // Old markers are cleared before the new list replaces hongbaoList, so stale
                // titles never point into the new list.
                clearHongbaoMarkList();
                hongbaoList = JSONObject.parseArray(StringUtil.convertResultData(result), HongbaoBean.class);
                if (hongbaoList == null || hongbaoList.size() == 0) {

                } else {
                    for (int i = 0; i < hongbaoList.size(); i++) {
                        // Each marker gets a point from StringUtil.getRandomLatLngInCircle around
                        // the anchor, with 200 m taken off the radius; for example a 1500 m radius
                        // passes 1300.
                        LatLng latLng = StringUtil.getRandomLatLngInCircle(circle,locationMarker.getPosition(),radius - 200);
                        HongbaoBean hongbaobean = (HongbaoBean) hongbaoList.get(i);
                        // The icon defaults to the advert image; only fromtype "100" or "108" can
                        // change it.
                        int mapHBRes = R.mipmap.hongbao_map_adv;
                        // For "100" or "108", ispwd "1" picks the lock icon; otherwise istype "1"
                        // picks red and "2" yellow, and any other istype keeps the default.
                        if ("101".equals(hongbaobean.fromtype)) {
                            mapHBRes = R.mipmap.hongbao_map_adv;
                        } else if ("100".equals(hongbaobean.fromtype) || "108".equals(hongbaobean.fromtype)) {
                            if ("1".equals(hongbaobean.ispwd)) {
                                mapHBRes = R.mipmap.hongbao_map_lock;
                            } else {
                                if ("1".equals(hongbaobean.istype)) {
                                    mapHBRes = R.mipmap.hongbao_map_red;
                                } else if ("2".equals(hongbaobean.istype)) {
                                    mapHBRes = R.mipmap.hongbao_map_yellow;
                                }
                            }
                        } else {
                            mapHBRes = R.mipmap.hongbao_map_adv;
                        }
                        // The title is the list index as text, for example "0", "1", "2";
                        // onMarkerClick and isSystemHBNone turn it back into an index.
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(mapHBRes))
                                .anchor(0.5f, 0.5f)
                                .title(i+""));
                        hongbaoMarkList.add(marker);
                    }
                }
                // The countdown shows only when no marker on screen has fromtype "101"; otherwise
                // pending ticks are dropped and the panel is hidden.
                if (isSystemHBNone()) {
                    showNextHBTime();
                } else {
                    myHandler.removeMessages(1);
                    rlt_next_hb_time.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Scans only the markers AMap reports as on screen, skipping the untitled anchor and the share
     * marker, and parses every other title as an index into hongbaoList. It returns false at the
     * first bean with fromtype "101" and true if none is found, including when no packet marker is
     * visible.
     */
    private boolean isSystemHBNone() {
        for (int i = 0; i < aMap.getMapScreenMarkers().size(); i++) {
            String title = aMap.getMapScreenMarkers().get(i).getTitle();
            if (title == null || "share".equals(title)) {
                continue;
            }
            int titleId = Integer.valueOf(title);
            if ("101".equals(((HongbaoBean)hongbaoList.get(titleId)).fromtype)) {
                return false;
            }
        }
        return true;
    }

    private void clearHongbaoMarkList() {
        // Every packet marker added, also those panned off screen
        List<Marker> hongbaoMarkers = hongbaoMarkList;
        // An empty list needs no removal or clearing.
        if (hongbaoMarkers.size() == 0) {

        } else {
            for (int i = 0; i < hongbaoMarkers.size(); i++) {
                Marker marker = hongbaoMarkers.get(i);
                Log.d(TAG,"marker title " + marker.getTitle());
                // Untitled and "share" markers are left in place; only titled packet markers are
                // removed from the map.
                if (marker.getTitle() == null || "share".equals(marker.getTitle())) {
                    continue;
                } else {
                    Log.d(TAG,"removed marker title " + marker.getTitle());
                    marker.remove();
                }
            }
            // The list is emptied after the loop so the next load starts from zero markers.
            hongbaoMarkList.clear();
        }
    }

    /**
     * The null check makes setup run once, even if initView is called again with aMap already set.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();

            // Zoom buttons and rotation are turned off and the scale bar is shown.
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);//缩放按钮不显示
            mUiSettings.setScaleControlsEnabled(true);//比例尺显示
            mUiSettings.setRotateGesturesEnabled(false);//旋转关闭

            // With this fragment as location source, enabling my-location on the next lines makes
            // AMap call activate with a listener.
            aMap.setLocationSource(this);// 设置定位监听

            // All marker taps, including packet, share and anchor markers, go to onMarkerClick.
            aMap.setOnMarkerClickListener(this);

            aMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queues message 2 after 60000 ms on each resume.
        myHandler.sendEmptyMessageDelayed(2,60000);
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * deactivate already stops, destroys and nulls the location client, so the null check that
     * follows finds nothing to destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deactivate();
        mapView.onDestroy();
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
        // Balances the registration made in onCreateView.
        getActivity().unregisterReceiver(myReceiver);
        // Drops pending countdown and lock messages so none run after the fragment is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hongbao_mark:
                startActivity(new Intent(getActivity(), FaHongbaoActivity.class));
                break;
            // The refresh button re-uploads the last fix and starts a new one-shot fix, which
            // reloads data through onLocationChanged; message 3 then locks the button for five
            // seconds.
            case R.id.iv_mylocation:
                if (isCanReflashData) {
                    if (mAmapLocation != null) {
                        uploadUserArea(mAmapLocation);
                    }
                    mlocationClient.startLocation();
                    myHandler.sendEmptyMessage(3);
                } else {
                    // A tap during the five-second lock shows only a toast and starts nothing.
                    Toast.makeText(getActivity(),"刷新太频繁啦，请等几秒钟后再试试!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_myhongbao:
                startActivity(new Intent(getActivity(), MyHongbaoActivity.class));
                break;
            case R.id.topbar_iv_back:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            case R.id.topbar_iv_right:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            // Tapping the balance title asks the host, which must be a MainActivity, to show
            // fragment 1.
            case R.id.topbar_tv_title:
                ((MainActivity)getActivity()).setFragmentShow(1);
                break;
            // Card one maps to entry 0 and card two to entry 1, the same indexes getViewFlag used
            // to fill them.
            case R.id.rlt_city_master:
                Intent intent = new Intent(getActivity(), CityMasterInfoActivity.class);
                intent.putExtra("province",((SystemBean)mCityMasterList.get(0)).province);
                intent.putExtra("city",((SystemBean)mCityMasterList.get(0)).city);
                intent.putExtra("area",((SystemBean)mCityMasterList.get(0)).area);
                startActivity(intent);
                break;
            case R.id.rlt_city_master_2:
                Intent intent2 = new Intent(getActivity(), CityMasterInfoActivity.class);
                intent2.putExtra("province",((SystemBean)mCityMasterList.get(1)).province);

                intent2.putExtra("city",((SystemBean)mCityMasterList.get(1)).city);
                intent2.putExtra("area",((SystemBean)mCityMasterList.get(1)).area);
                startActivity(intent2);
                break;
            default:
                break;

        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored but the fix is never passed to it; onLocationChanged draws its
        // own anchor marker and only uses the listener as a sign that location is active.
        mListener = listener;
        // The client is built only once; with once-location set, each startLocation call yields a
        // single fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes any late fix callback return without doing anything.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // The old anchor is removed and nulled, so each successful fix leaves exactly one
                // anchor marker.
                if (locationMarker != null) {
                    locationMarker.remove();
                    locationMarker = null;
                }
                mAmapLocation = amapLocation;
                HongbaoApplication.location = amapLocation;
                myLocation = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions()
                            .position(myLocation)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.hongbao_map_anchor))
                            .anchor(0.5f,0.5f));
                    // The anchor is not clickable, so taps on it do not reach onMarkerClick.
                    locationMarker.setClickable(false);
                    // Centres at zoom 15.5 first; drawCircleFromMyLocationAndRadius later applies
                    // the zoom that fits the radius.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15.5f));
                    getUserInfo();
                } else {
                    startMoveLocationAndMap(myLocation);
                    getUserInfo();
                }

                // The area is uploaded once per run of successful fixes; the refresh button
                // uploads separately.
                if (!isUploadUserAreaFlag) {
                    uploadUserArea(amapLocation);
                    isUploadUserAreaFlag = true;
                }
            } else {
                // On error the code and info are logged and the upload flag is reset.
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                isUploadUserAreaFlag = false;
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * Removes any previous circle and share marker and draws new ones for the current location and
     * radius, then zooms to fit, so repeated reloads never stack circles.
     */
    private void drawCircleFromMyLocationAndRadius() {
        if (circle != null) {
            circle.remove();
        }
        if ( shareMarker != null) {
            shareMarker.remove();
        }
        circle = aMap.addCircle(new CircleOptions()
                .center(myLocation)
                .radius(radius)
                .fillColor(Color.argb(10, 1, 1, 1))
                .strokeColor(Color.argb(50, 1, 1, 1))
                .strokeWidth(2));
        // 0.00000899 degrees is roughly one metre of latitude (1/0.00000899 ≈ 111235 m per
        // degree); with radius 1500 the offset is 1610 × 0.00000899 ≈ 0.01447 degrees, which
        // places the label about 110 m below the circle's southern edge.
        LatLng latLng = new LatLng(myLocation.latitude - (radius+110) * 0.00000899,myLocation.longitude);
        shareMarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(new ShareMarkerView(getActivity(),radius*2+"米")))
                .anchor(0.5f,0.5f)
                .title("share"));
        mapZoomTo = getMapZoomToFromShareDistance();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoomTo));
    }


    /**
     * Sends province, city, district, uid, latitude and longitude as one JSON object, encrypted by
     * AES.Encrypt and escaped by dataStrConvert, in a single "data" form field; success is only
     * logged.
     */
    private void uploadUserArea(AMapLocation amapLocation) {
        String province = amapLocation.getProvince();
        String city = amapLocation.getCity();
        String area = amapLocation.getDistrict();
        String uid = (String) Hawk.get("uid");
        String lat = String.valueOf(amapLocation.getLatitude());
        String lng = String.valueOf(amapLocation.getLongitude());
        Map map = new HashMap();
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("uid",uid);
        map.put("lat",lat);
        map.put("lng",lng);
        String jsonStr = JSON.toJSONString(map);
        Log.d("jsonStr",jsonStr);
        String aesStr = AES.Encrypt(jsonStr);
        Log.d("aesStr",aesStr);
        String dataStr = dataStrConvert(aesStr);
        Log.d("dataStr",dataStr);
        RequestParams requestParams = new RequestParams();
        requestParams.put("data",dataStr);
        RestClient.post(UrlUtils.updateUserInfo(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(),false,null) {
            @Override
            protected void success(String result) {
                Log.d("上传定位成功",result);
            }
        });
    }

    /**
     * Replaces the three characters +, / and = with {1}, {2} and {3}; for example "ab+c/d=="
     * becomes "ab{1}c{2}d{3}{3}".
     */
    private String dataStrConvert(String aesStr) {
        aesStr = aesStr.replace("+","{1}");
        aesStr = aesStr.replace("/","{2}");
        aesStr = aesStr.replace("=","{3}");
        return aesStr;
    }

    /**
     * 自定义 marker 平滑移动
     */
    private void startMoveLocationAndMap(LatLng targetLatlng) {
        if (projection == null) {
            projection = aMap.getProjection();
        }
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        myCancelCallback.setTargetLatlng(targetLatlng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(targetLatlng), 1000, myCancelCallback);

    }

    /**
     * Both onFinish and onCancel set the final position, so an interrupted animation still leaves
     * the anchor at the new fix.
     */
    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;
        public void setTargetLatlng(LatLng targetLatlng) {
            this.targetLatlng = targetLatlng;
        }
        @Override
        public void onFinish() {
            if (locationMarker != null && targetLatlng != null){
                locationMarker.setPosition(targetLatlng);
            }
        }
        @Override
        public void onCancel() {
            if (locationMarker != null && targetLatlng != null){
                locationMarker.setPosition(targetLatlng);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d("onMarkerClick",marker.getId() + " " + marker.getTitle());
        if (hongbaoList != null && hongbaoList.size() != 0) {
            for (int i = 0; i < hongbaoList.size(); i++) {
                if ((i + "").equals(marker.getTitle())) {
                    HongbaoBean hongbaobean = (HongbaoBean) hongbaoList.get(i);
                    this.marker = marker;
                    Log.d("onMarkerClick", hongbaobean.toString());
                    if ("0".equals(hongbaobean.ispwd)) {
                        Intent intent = new Intent(getActivity(),HongbaoDialogActivity.class);
                        intent.putExtra("hongbaobean",hongbaobean);
                        startActivityForResult(intent,1);
                    } else if ("1".equals(hongbaobean.ispwd)) {
                        Intent intent = new Intent(getActivity(),DialogPwdActivity.class);
                        intent.putExtra("hongbaobean",hongbaobean);
                        startActivityForResult(intent,2);
                    }

                }
            }
        }
        if ("share".equals(marker.getTitle())) {
            startActivity(new Intent(getActivity(), ShareActivity.class));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        HongbaoInfoBean hongbaoInfoBean = (HongbaoInfoBean) data.getSerializableExtra("hongbaoInfoBean");
        switch (requestCode) {
            case 1:
                if ("2".equals(hongbaoInfoBean.istype)) {
                    showZhuFuDialog(hongbaoInfoBean);
                }
                break;
            case 2:
                boolean pwdSuccess = data.getBooleanExtra("pwdSuccess",false);
                if (pwdSuccess) {
                    showZhuFuDialog(hongbaoInfoBean);
                } else {
                    HongbaoBean hongbaobean = (HongbaoBean) data.getSerializableExtra("hongbaobean");
                    Intent intent = new Intent(getActivity(),HongbaoDialogActivity.class);
                    intent.putExtra("hongbaobean",hongbaobean);
                    startActivityForResult(intent,1);
                }
                break;
        }
    }

    /**
     * Passes the info bean to ZhuFuDialogActivity under "hongbaoinfobean"; no result is expected.
     */
    private void showZhuFuDialog(HongbaoInfoBean hbInfoBean) {
        Intent intent = new Intent(getActivity(), ZhuFuDialogActivity.class);
        intent.putExtra("hongbaoinfobean",hbInfoBean);
        startActivity(intent);
    }

    private void showZhuFuPopupWindow(HongbaoInfoBean hbInfoBean) {
        CustomPopupWindow.Builder yulanBuilder = new CustomPopupWindow.Builder();
        final CustomPopupWindow yulanPopupWindow = yulanBuilder.setContext(getActivity())
                .setContentView(R.layout.layout_yulan)
                .setwidth(ActionBar.LayoutParams.MATCH_PARENT)
                .setheight(ActionBar.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.PopupCenterAnimation)
                .build().showAtLocation(R.layout.fragment_fazhufu, Gravity.CENTER,0,0);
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
        String topImage = hbInfoBean.imgurl.get(0);
        Glide.with(this).load(topImage).into(imageView);
        TextView tv_tip_yulan = (TextView) yulanPopupWindow.getItemView(R.id.tv_tip_yulan);
        tv_tip_yulan.setText(hbInfoBean.remake);
        TextView tv_zhufu_yulan = (TextView) yulanPopupWindow.getItemView(R.id.tv_zhufu_yulan);
        ImageView headerView = (ImageView) yulanPopupWindow.getItemView(R.id.iv_header_yulan);
        Glide.with(this).load(hbInfoBean.writeheadimgurl).into(headerView);
        tv_zhufu_yulan.setText("收到 " + hbInfoBean.writenickname + " 的祝福红包");
        TextView tv_zongjine_yulan = (TextView) yulanPopupWindow.getItemView(R.id.tv_zongjine_yulan);
        tv_zongjine_yulan.setText(hbInfoBean.tipprice + "元");
        Button btn_close = (Button) yulanPopupWindow.getItemView(R.id.btn_close);
        btn_close.setText("祝福");
        LinearLayout rlt_lingquren = (LinearLayout) yulanPopupWindow.getItemView(R.id.rlt_lingquren);
        rlt_lingquren.setVisibility(View.VISIBLE);
        LinearLayout llt_lingquren_images = (LinearLayout) yulanPopupWindow.getItemView(R.id.llt_lingquren_images);
        for (int i = 0; i < hbInfoBean.redheadimgurl.size(); i++) {
            if (i > llt_lingquren_images.getChildCount() - 1) {
                break;
            }
            RelativeLayout relativeLayout = (RelativeLayout) llt_lingquren_images.getChildAt(i);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView receiverHeader = relativeLayout.findViewById(R.id.iv_receiver_header);
            Glide.with(getActivity())
                    .load(hbInfoBean.redheadimgurl.get(i))
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .into(receiverHeader);
        }
    }

    /**
     * A missing flag reads as 0. Flag 0 removes the last tapped marker once its title is found
     * among the on-screen markers, then reloads everything if no fromtype "101" marker is left on
     * screen; flag 1 always reloads.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("flag", 0);
            // 0代表领取了红包、1代表增加了红包
            if (flag == 0) {
                for (int i = 0; i < aMap.getMapScreenMarkers().size(); i++) {
                    String title = aMap.getMapScreenMarkers().get(i).getTitle();

                    if (marker.getTitle().equals(title)) {
                        Log.d(TAG,"removed title " + title);
                        marker.remove();
                        break;
                    }
                }
                if (isSystemHBNone()) {
                    getUserInfo();
                }
            } else if (flag == 1) {
                getUserInfo();
            }
        }
    }

    /**
     * Shows the countdown panel, writes "00:" followed by DateUtil.getLeftTime's text, and queues
     * the next tick one second later, so each tick schedules the next.
     */
    private void showNextHBTime() {
        rlt_next_hb_time.setVisibility(View.VISIBLE);
        mLeftTime = "00:" + DateUtil.getLeftTime(System.currentTimeMillis(), nextHBTime);
        tv_next_hb_time.setText(mLeftTime);
        myHandler.sendEmptyMessageDelayed(1,1000);
    }

    private void getUserInfoForPoint() {
        Map map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        RequestParams requestParams = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.userInfo(), requestParams, getActivity(), new LoadingResponseHandler(getActivity(),false,null) {
            @Override
            protected void success(String result) {
                userInfoBean = JSONObject.parseObject(StringUtil.convertResultData(result), UserInfoBean.class);
                Hawk.put("userinfo", userInfoBean);
                topbar_tv_title.setText(userInfoBean.tipprice);
                topbar_tv_title.setDuration(1000);
                topbar_tv_title.setFormat("%.10f");
                topbar_tv_title.dance();
                myHandler.sendEmptyMessageDelayed(2,60000);
            }
        });
    }

    /**
     * Message 1 is a countdown tick, message 3 starts the refresh lock with message 4 five seconds
     * later, and message 4 lifts the lock.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Ticking continues until the text reads "00:00:00".
                if (!"00:00:00".equals(mLeftTime)) {
                    showNextHBTime();
                } else {
                    // At zero, pending ticks are dropped, the panel is hidden and getUserInfo
                    // reloads, which may start a new countdown through getHongbaoData.
                    myHandler.removeMessages(1);
                    rlt_next_hb_time.setVisibility(View.GONE);
                    getUserInfo();
                }
            } else if (msg.what == 3) {
                isCanReflashData = false;
                myHandler.sendEmptyMessageDelayed(4,5000);
            } else if (msg.what == 4) {
                isCanReflashData = true;
            }
        }
    }
}
