/*
 * Holds the three levels of province, city and area picker data in static lists. They are filled
 * once, when the class is loaded, by reading and parsing assets/province.json. The lists run in
 * parallel: index i at each level belongs to the i-th province, and index j in a province's city
 * list matches index j in its area lists.
 */
package com.belbenor.utils;

import com.alibaba.fastjson.JSON;
import com.belbenor.HongbaoApplication;
import com.belbenor.bean.JsonBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 省市区三级选择器的数据，第一次用到时从 assets/province.json 读出
 */
public class CityPickViewUtil {

    /**
     * Public and mutable. Callers read these lists directly.
     */
    public static ArrayList<JsonBean> options1Items = new ArrayList<>();
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    static {
        // Runs once on class load. HongbaoApplication.getInstance() must already return the
        // application at that point.
        initJsonData();
    }

    private static void initJsonData() {
        String json;
        try {
            InputStream in = HongbaoApplication.getInstance().getAssets().open("province.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the asset in 4KB chunks until read returns end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            json = out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("CityPickViewUtil", e.toString());
            // After a read error all three lists stay empty.
            return;
        }
        options1Items.addAll(JSON.parseArray(json, JsonBean.class));
        // 二级、三级数据与一级按下标一一对应
        for (JsonBean province : options1Items) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (JsonBean.CityBean city : province.getCityList()) {
                cities.add(city.getName());
                // Each city gets its own copy of its area list. A null area list throws here.
                areas.add(new ArrayList<>(city.getArea()));
            }
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }
}
