// Stands in for Alipay's PayTask (billing, not rebuilt): no payment can be made here, so it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The answer of every pay call; only a test's own call changes it. */
    private static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Sets the answer of later pay calls, e.g. "resultStatus={9000};memo={};result={...}" (for tests). */
    public static void setAnswer(String result) {
        answer = result;
    }

    /** Runs off the main thread and answers in Alipay's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Ignores orderInfo; Alipay's SDK pays that order.
        return answer;
    }
}
