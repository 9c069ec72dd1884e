/*
 * Runs an Alipay payment on a new worker thread and hands the outcome back through the Handler
 * passed to the constructor, along with an Activity context and the order string. pay() builds a
 * PayTask, waits on PayTask.pay, then posts a Message whose what is SDK_PAY_FLAG and whose obj is
 * the result string.
 */
package com.belbenor.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

public class AliPayCommon {

    private Handler mHandler;
    private Context mContext;
    private String payinfo;
    public AliPayCommon(Handler mHandler,Context mContext,String payinfo) {
        this.mHandler = mHandler;
        this.mContext = mContext;
        this.payinfo = payinfo;
    }

    public void pay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                    PayTask alipay = new PayTask((Activity) mContext);
                    String result = alipay.pay(payinfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    public static final int SDK_PAY_FLAG = 200;


}
