/*
 * String helpers, mostly for the encrypted request format. Request parameters become JSON, are
 * AES-encrypted and have + / = swapped for {1} {2} {3} before being sent as "data"; responses go
 * through those steps in reverse. The class also has formatting, dp conversion and random map
 * point helpers.
 */
package com.belbenor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.belbenor.AES.AES;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class StringUtil {

    /**
     * 请求参数转JSON，AES加密后作为data参数
     */
    public static RequestParams convertParams(Map map) {
        RequestParams params = new RequestParams();
        // The order is JSON, then encryption, then the character swap. convertResultData undoes it
        // in reverse.
        params.put("data", dataStrConvert(AES.Encrypt(JSON.toJSONString(map))));
        return params;
    }

    /**
     * 取出返回结果中的data并解密
     */
    public static String convertResultData(String result) {
        // result must be a JSON object. A missing "data" field gives null without any decryption.
        String data = JSONObject.parseObject(result).getString("data");
        if (data == null) {
            return null;
        }
        return AES.Decrypt(aesReplaceResp(data));
    }

    /**
     * 加密串中的 + / = 替换为 {1} {2} {3}
     */
    public static String dataStrConvert(String dataStr) {
        // Example: "ab+c/d==" becomes "ab{1}c{2}d{3}{3}".
        return dataStr.replace("+", "{1}").replace("/", "{2}").replace("=", "{3}");
    }

    /**
     * dataStrConvert 的逆转换
     */
    public static String aesReplaceResp(String dataStr) {
        // Reverses dataStrConvert. Example: "ab{1}c{3}" becomes "ab+c=".
        return dataStr.replace("{1}", "+").replace("{2}", "/").replace("{3}", "=");
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 圆心 center 周围 radius 米内的随机一点(约 0.00000899 度纬度为一米)
     */
    public static LatLng getRandomLatLngInCircle(Circle circle, LatLng center, int radius) {
        // Taking the square root of the random value spreads points evenly over the disc instead
        // of bunching them at the centre. Example: radius 100 and a random value of 0.25 give 50
        // m.
        double distance = radius * Math.sqrt(Math.random());
        double angle = 2 * Math.PI * Math.random();
        double lat = center.latitude + distance * Math.cos(angle) * 0.00000899;
        // The longitude offset is divided by cos(latitude) because a degree of longitude shrinks
        // toward the poles. At 60° a metre takes twice as many degrees.
        double lng = center.longitude + distance * Math.sin(angle) * 0.00000899 / Math.cos(Math.toRadians(center.latitude));
        return new LatLng(lat, lng);
    }

    /**
     * 保留两位小数(四舍五入)，不带千分位，如 3.5 -> "3.50"
     */
    public static String formatTwoDecimals(double number) {
        // valueOf starts from the double's shortest text, so 2.675 rounds to "2.68". toPlainString
        // avoids exponent form.
        return java.math.BigDecimal.valueOf(number).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 转为 Html 文字：text 用 color 色，其中的 keyword 用 keywordColor 色
     */
    public static String convertStr(String text, String keyword, String color, String keywordColor) {
        // Closes the base font, wraps the keyword in its own colour, then reopens the base font,
        // so every occurrence is coloured. Example: "共5元" with keyword "5" gives "<font
        // color='c'>共</font><font color='k'>5</font><font color='c'>元</font>".
        String keywordHtml = "</font><font color='" + keywordColor + "'>" + keyword + "</font><font color='" + color + "'>";
        return "<font color='" + color + "'>" + text.replace(keyword, keywordHtml) + "</font>";
    }

    /**
     * dp 转为像素
     */
    public static int dip2px(android.content.Context context, int dp) {
        // Adds 0.5 to round to the nearest pixel. Example: 15dp at density 1.5 gives 22.5 + 0.5,
        // so 23px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕的宽高(像素)，取 widthPixels、heightPixels
     */
    public static android.util.DisplayMetrics getDisplayMetrics(android.content.Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
