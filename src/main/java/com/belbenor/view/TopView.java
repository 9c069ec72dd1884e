/*
 * Holds the back icon, title and right-hand text view of a screen's top bar as public fields. The
 * constructors fill two or all three of them, and the empty constructor leaves all three null.
 */
package com.belbenor.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 界面顶部栏：返回按钮、标题和右侧按钮
 */
public class TopView {
    public ImageView back;
    public TextView title;
    public TextView right;

    public TopView() {
    }

    public TopView(ImageView back, TextView title) {
        this.back = back;
        this.title = title;
    }

    public TopView(ImageView back, TextView title, TextView right) {
        this(back, title);
        this.right = right;
    }
}
