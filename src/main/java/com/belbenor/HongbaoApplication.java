/*
 * Process-wide holder. onCreate publishes the instance and starts Hawk storage before any activity
 * reads it. Static fields share the last location and the picked images between screens, and a
 * list of live activities lets exitActivity finish them all.
 */
package com.belbenor;

import android.app.Activity;
import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class HongbaoApplication extends Application {

    public static HongbaoApplication instance;

    /**
     * 最近一次定位结果，定位成功前为null
     */
    public static AMapLocation location;

    /**
     * 发红包和主城广告共用的已选图片(BitBean)
     */
    public static List bitList = new ArrayList();

    private List<Activity> activityList = new ArrayList<>();

    public static HongbaoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 清除登录信息
     */
    public void clear() {
        Hawk.deleteAll();
    }

    /**
     * 关闭所有打开的界面
     */
    public void exitActivity() {
        // Loops over a copy, so removeActivity calls made while the activities finish cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
