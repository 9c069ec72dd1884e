/*
 * An EditText limited to numeric password input of at most PWD_LENGTH (6) characters. It calls the
 * registered PwdInputFinishListener with the text after each edit that leaves exactly six
 * characters.
 */
package com.belbenor.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 红包口令输入框：输满 6 位数字时交给 PwdInputFinishListener
 */
public class CustomPwdView extends EditText {

    public static final int PWD_LENGTH = 6;

    private PwdInputFinishListener mListener;

    public CustomPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input past six characters, so afterTextChanged sees length six
        // only when the field has just filled, never a longer text.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs again after any later edit that leaves six characters, for example
                // deleting one digit and typing another; with no listener set, a full field is
                // ignored.
                if (s.length() == PWD_LENGTH && mListener != null) {
                    mListener.inputFinish(s.toString());
                }
            }
        });
    }

    public void setOnPwdInputFinishListener(PwdInputFinishListener listener) {
        mListener = listener;
    }

    public interface PwdInputFinishListener {
        void inputFinish(String pwd);
    }
}
