/*
 * Receives WeChat's response to a payment. onCreate and onNewIntent hand the incoming intent to
 * the WeChat API, which calls onResp. For a pay response, onResp broadcasts a "wxpay" intent
 * carrying errCode and a message, and the activity finishes after any response. The API is created
 * with WXPayCommon.appId, so startPay must have set it earlier in the same process.
 */
package com.belbenor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调，以"wxpay"广播(errCode, payMessage)发给支付界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPayCommon.appId);
        // The activity finishes at once when the API cannot handle the intent, so no blank screen
        // is left open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent while the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String payMessage;
            // Success maps to 支付成功, user cancel to 支付已取消 and every other code to 支付失败; the raw
            // errCode is sent along too, so receivers can tell the failure codes apart.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payMessage = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payMessage = "支付已取消";
            } else {
                payMessage = "支付失败";
            }
            Intent intent = new Intent("wxpay");
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("payMessage", payMessage);
            sendBroadcast(intent);
        }
        // The activity finishes for every response type, pay or not.
        finish();
    }
}
