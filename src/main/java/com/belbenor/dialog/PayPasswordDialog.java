/*
 * A full-width dialog anchored to the bottom of the screen, whose whole content is a PassView
 * built in code. When PassView reports that input is finished, the entered password goes to the
 * PriorityListener and the dialog closes. A click on the PassView itself closes it without
 * reporting anything. The context has to be an Activity, and the listener constructor is the one
 * that sets the fields onCreate uses.
 */
package com.belbenor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.belbenor.R;
import com.belbenor.view.OnPasswordInputFinish;
import com.belbenor.view.PassView;

public class PayPasswordDialog extends Dialog implements View.OnClickListener, OnPasswordInputFinish {

    private PassView passView;
    private Context context;
    private LayoutInflater factory;
    /**
     * Called from inputFinish without a null check, so it must be non-null.
     */
    private PriorityListener listener;

    public PayPasswordDialog(Context context, PriorityListener listener) {
        // The theme constructor alone leaves context, factory and listener null, and onCreate
        // would then fail on the null context.
        this(context, R.style.mydialogstyle);
        this.context = context;
        this.factory =  LayoutInflater.from(context);
        this.listener = listener;
    }

    public PayPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passView = new PassView(context);
        setContentView(passView);
        // Registering this dialog routes PassView's completion callback to inputFinish.
        passView.setOnFinishInput(this);
        ButterKnife.bind(this);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the full display width, for example 1080 on a 1080-wide display. The height
        // is left to the theme and content.
        lp.width = (int) (display.getWidth() * 1.0);
        dialogWindow.setBackgroundDrawableResource(R.color.safe_mode_text);
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setWindowAnimations(R.style.mydialogstyle);
        dialogWindow.setAttributes(lp);

        // Clicks handled by the PassView itself close the dialog without a password.
        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void inputFinish() {
        // The password is read before dismiss, so the listener gets the completed entry first.
        listener.onPasswordEntered(passView.getStrPassword());
        dismiss();
    }

    /**
     * Receives the password string that PassView's getStrPassword returned.
     */
    public interface PriorityListener {
        public void onPasswordEntered(String password);
    }
}
