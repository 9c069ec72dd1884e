/*
 * Sends GET and POST requests through one shared AsyncHttpClient after checking that the network
 * is usable. When the check fails, only a toast is shown and the handler is never called, so its
 * onStart and loading dialog do not run. get and post read the token from Hawk storage on each
 * call and set it as a request header. The other three methods set no header themselves.
 */
package com.belbenor.net;

import android.content.Context;
import android.widget.Toast;

import com.belbenor.R;
import com.belbenor.utils.Log;
import com.belbenor.utils.NetworkUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

public class RestClient {

    /**
     * Shared by all calls, so settings such as disabled URL encoding and added headers stay on it
     * for later requests, including those from getNoHeader and postNoheader.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, Context context, AsyncHttpResponseHandler handler) {
        if (NetworkUtil.isNetworkValidate(context)) {
            try {
                client.setURLEncodingEnabled(false);
                // Adding the same header name again replaces the earlier value, so a newly stored
                // token is used from the next request on.
                client.addHeader("token", Hawk.<String>get("token"));
                client.get(url,null, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("request_url",url);
        } else {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
    public static void getNoHeader(String url, Context context, AsyncHttpResponseHandler handler) {
        if (NetworkUtil.isNetworkValidate(context)) {
            try {
                client.get(url,null, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("ok", "getRequest" + url);
        } else {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
    public static void post(String url, RequestParams params, Context context, AsyncHttpResponseHandler handler) {
        if (NetworkUtil.isNetworkValidate(context)) {
            try {
                client.setURLEncodingEnabled(false);
                client.addHeader("token", Hawk.<String>get("token"));
                // The context is passed so the client can group requests by it, for example to
                // cancel them together.
                client.post(context,url, params, handler);
                Log.d("request_url", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
    public static void postNoheader(String url, RequestParams params, Context context, AsyncHttpResponseHandler handler) {
        if (NetworkUtil.isNetworkValidate(context)) {
            try {
                client.post(context,url, params, handler);
                Log.e("ok", "getRequest" + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
    public static void gets(String url, Context context, AsyncHttpResponseHandler handler) {
        if (NetworkUtil.isNetworkValidate(context)) {
            try {
                client.setURLEncodingEnabled(false);
                client.get(url,null, handler);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("ok", url);
        } else {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }


}
