/*
 * A label built in code from the given string, centred, with white text on a red background.
 */
package com.belbenor.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.belbenor.R;

/**
 * 地图上分享范围的标签，如 "2000米"，点击去分享
 */
public class ShareMarkerView extends TextView {

    public ShareMarkerView(Context context, String label) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.white));
        setBackgroundColor(getResources().getColor(R.color.red));
        // Padding is given in raw pixels, not dp, so it looks smaller on denser screens.
        setPadding(16, 8, 16, 8);
    }
}
