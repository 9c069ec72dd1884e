/*
 * A six-digit keypad built entirely in code: a title, a row of six boxes and a 4×3 grid of keys,
 * and every key click goes through onKey. onKey edits the shared strPassword buffer, rewrites
 * every box from it, and calls OnPasswordInputFinish whenever the buffer holds exactly six digits.
 * The callback reads the digits through getStrPassword.
 */
package com.belbenor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位数字密码键盘：上面 6 个格子显示已输入的数字，下面 0-9 和删除键，输满 6 位时回调 OnPasswordInputFinish
 */
public class PassView extends LinearLayout {

    private static final int PWD_LENGTH = 6;
    /**
     * Keys are read row by row as KEYS[row * 3 + col], so row 3, column 1 is "0". The empty entry
     * at index 9 is a blank key that does nothing, and the last entry is the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private TextView[] tvPass = new TextView[PWD_LENGTH];
    private StringBuilder strPassword = new StringBuilder();
    private OnPasswordInputFinish onFinishInput;

    public PassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Density is cut down to an int, so on a 1.5-density screen dp is 1, and every size below
        // is a whole multiple of it.
        int dp = (int) getResources().getDisplayMetrics().density;

        TextView title = new TextView(context);
        title.setText("请输入6位口令");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 12 * dp, 0, 12 * dp);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout boxes = new LinearLayout(context);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < PWD_LENGTH; i++) {
            tvPass[i] = new TextView(context);
            tvPass[i].setGravity(Gravity.CENTER);
            tvPass[i].setTextSize(20);
            tvPass[i].setTextColor(Color.BLACK);
            tvPass[i].setBackgroundColor(Color.WHITE);
            LayoutParams lp = new LayoutParams(40 * dp, 40 * dp);
            lp.setMargins(2 * dp, 0, 2 * dp, 12 * dp);
            boxes.addView(tvPass[i], lp);
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Four rows of three keys cover all twelve KEYS entries.
        for (int row = 0; row < 4; row++) {
            LinearLayout keys = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = KEYS[row * 3 + col];
                TextView tvKey = new TextView(context);
                tvKey.setText(key);
                tvKey.setTextSize(20);
                tvKey.setTextColor(Color.BLACK);
                tvKey.setGravity(Gravity.CENTER);
                // A grey background marks the blank key, which onKey ignores because its text is
                // empty.
                tvKey.setBackgroundColor(key.length() == 0 ? Color.LTGRAY : Color.WHITE);
                tvKey.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                // Width 0 with weight 1 splits each row evenly among its three keys.
                LayoutParams lp = new LayoutParams(0, 52 * dp, 1);
                lp.setMargins(1, 1, 1, 1);
                keys.addView(tvKey, lp);
            }
            addView(keys, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        // Delete on an empty buffer does nothing.
        if ("删除".equals(key)) {
            if (strPassword.length() > 0) {
                strPassword.deleteCharAt(strPassword.length() - 1);
            }
        } else if (key.length() > 0 && strPassword.length() < PWD_LENGTH) {
            // Reached only for a digit while fewer than six are held; a seventh digit and the
            // blank key are both dropped by the check above.
            strPassword.append(key);
        }
        // Every box is rewritten on each key press: after "1", "2" and then delete, box 0 shows 1
        // and boxes 1 to 5 are blank.
        for (int i = 0; i < PWD_LENGTH; i++) {
            tvPass[i].setText(i < strPassword.length() ? String.valueOf(strPassword.charAt(i)) : "");
        }
        // A digit pressed while the buffer is full appends nothing but still leaves six digits, so
        // the callback runs again; the buffer is not cleared here.
        if (strPassword.length() == PWD_LENGTH && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    public String getStrPassword() {
        return strPassword.toString();
    }
}
