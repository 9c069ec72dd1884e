/*
 * A plain dialog whose only content is a spinning ProgressBar. Tapping outside it does not close
 * it.
 */
package com.belbenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 请求时显示的加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
