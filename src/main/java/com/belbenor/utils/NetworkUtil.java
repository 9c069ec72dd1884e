/*
 * Reports whether the system has an active network that is connected.
 */
package com.belbenor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkValidate(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when no network is active at all, since getActiveNetworkInfo then gives
        // null.
        return info != null && info.isConnected();
    }
}
