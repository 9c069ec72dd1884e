/*
 * A process-wide singleton that starts a WeChat payment from an order returned by the server.
 * startPay reads the order fields, checks that WeChat is installed, registers the app id and sends
 * a PayReq. The id is stored in the static appId so that WXPayEntryActivity can create its API
 * object with the same id when the result comes back.
 */
package com.belbenor.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：用服务器下单返回的参数调起微信，结果由WXPayEntryActivity以"wxpay"广播发回
 */
public class WXPayCommon {

    private static WXPayCommon instance;
    /** 下单返回的appid，WXPayEntryActivity接收结果时使用 */
    public static String appId;

    private Context mContext;

    private WXPayCommon(Context context) {
        // The application context is kept, so the singleton holds no reference to the activity
        // that first asked for it.
        mContext = context.getApplicationContext();
    }

    public static WXPayCommon getInstance(Context context) {
        // The first caller's context is used for every later call, since the instance is created
        // only once.
        if (instance == null) {
            instance = new WXPayCommon(context);
        }
        return instance;
    }

    /**
     * order: appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public void startPay(JSONObject order) throws JSONException {
        // A missing key makes getString throw JSONException to the caller; appId may already be
        // set by then.
        appId = order.getString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        // Without WeChat, the toast is the only result: nothing is registered or sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        api.sendReq(req);
    }
}
