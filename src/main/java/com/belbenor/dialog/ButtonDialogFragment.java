/*
 * Shows a two-button confirm dialog: show() stores the title, message and both click listeners in
 * fields, then attaches the fragment, and onCreateDialog later builds an AlertDialog from those
 * fields.
 */
package com.belbenor.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

public class ButtonDialogFragment extends DialogFragment {

    private static final String TAG = "ButtonDialogFragment";

    private String mTitle;
    private String mMessage;
    private DialogInterface.OnClickListener mPositiveCallback;
    private DialogInterface.OnClickListener mNegativeCallback;

    /**
     * The inherited show(manager, tag) skips these assignments, giving a dialog with no title,
     * message or listeners; every instance is added under the one TAG.
     */
    public void show(String title, String message, DialogInterface.OnClickListener positiveCallback,
                     DialogInterface.OnClickListener negativeCallback, FragmentManager manager) {
        mTitle = title;
        mMessage = message;
        mPositiveCallback = positiveCallback;
        mNegativeCallback = negativeCallback;

        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        // A null listener is allowed; that button then just dismisses the dialog.
        builder.setPositiveButton("确定", mPositiveCallback);
        builder.setNegativeButton("取消", mNegativeCallback);
        return builder.create();
    }
}
