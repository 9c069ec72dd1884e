/*
 * Wraps an AsyncHttpClient response handler so each request can show a loading dialog, sorts the
 * JSON reply by its "code" field, and ends any refresh layout when the call finishes. Successful
 * bodies go to the subclass's success(). Error codes go to fail(), which subclasses may override.
 * The dialog is created in the constructor, shown in onStart and dropped in dismissLoading, so one
 * instance shows it at most once.
 */
package com.belbenor.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbenor.HongbaoApplication;
import com.belbenor.activity.LoginActivity;
import com.belbenor.dialog.LoadingDialog;
import com.belbenor.utils.Log;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public abstract class LoadingResponseHandler extends AsyncHttpResponseHandler {
    private Context mContext;
    private LoadingDialog dialog;
    private RefreshLayout smartRefreshLayout;
    private boolean mShowLoading = true;

    public LoadingResponseHandler(Context context, boolean showLoading, RefreshLayout refreshLayout) {
        mContext = context;
        mShowLoading = showLoading;
        smartRefreshLayout = refreshLayout;
        if (showLoading) {
            // The dialog exists only when loading was asked for; showLoading and dismissLoading
            // both check it for null.
            dialog = new LoadingDialog(context);
        }
    }

    protected abstract void success(String result);

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String body = new String(responseBody);
        Log.d("request_result",body);
        try {
            // Any exception here goes to the catch below as fail("", ...) with the format-error
            // text. That includes one thrown by a subclass's success() and a reply that has
            // neither "msg" nor "message".
            JSONObject obj = new JSONObject(body);
            if (obj.has("code")) {
                String code = obj.getString("code");
                // Codes "200" and "201" count as success, and a reply with no "code" key is also
                // passed to success() unchanged.
                if ("200".equals(code) || "201".equals(code)) {
                    success(body);
                } else {
                    String message = obj.has("msg") ? obj.getString("msg") : obj.getString("message");
                    // Only code "500" with this exact message closes the screen, which needs the
                    // context to be an Activity; fail() still runs afterwards.
                    if("500".equals(code) && "红包不存在".equals(message))
                    {
                        ((Activity)mContext).finish();
                    }
                    fail(code, message);
                }
            } else {
                success(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("", "数据格式异常");
        } finally {
            // Runs on every path through onSuccess, so the dialog and refresh state end with the
            // reply.
            dismissLoading();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Transport failures only hide the loading state and log; fail() is not called, so no
        // toast appears.
        dismissLoading();
        Log.e("onFailure", statusCode + " 请求失败");
    }

    protected void fail(String code, String message) {
        // "202" clears stored application state and opens the login screen, and "-1" is only
        // logged. Any other code shows its message, and an empty message shows nothing.
        if ("202".equals(code)) {
            HongbaoApplication.getInstance().clear();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            Toast.makeText(mContext, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
        } else if ("-1".equals(code)) {
            Log.e("server_error", message);
        } else if (!TextUtils.isEmpty(message)) {
            Log.e(message);
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }


    public void showLoading() {
        if (mShowLoading && dialog != null) {
            dialog.show();
        }
    }

    public void dismissLoading() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
