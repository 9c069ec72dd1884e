/*
 * Thin wrapper over android.util.Log that turns any message, null included, into text with
 * String.valueOf, so a null message prints as "null". The one-argument d and e use the fixed tag
 * "hongbao".
 */
package com.belbenor.utils;

/**
 * 日志工具，消息为null时也可打印
 */
public class Log {
    private static final String TAG = "hongbao";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, Object msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }
}
