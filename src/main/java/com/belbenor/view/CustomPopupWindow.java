/*
 * Builds a PopupWindow from the options gathered in the nested Builder. build() hands the Builder
 * to the private constructor, which inflates the content layout once and applies the size, focus,
 * outside-touch and animation settings. The inflated content view is kept so getItemView can find
 * its children later. showAtLocation shows the popup over a view inflated from the given layout id
 * and returns this for chaining. Set a context and a content layout on the Builder before build(),
 * because the constructor inflates with them at once.
 */
package com.belbenor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹出框：由Builder设置布局、宽高、焦点、外部点击关闭和动画，
 * showAtLocation 传入所在界面的布局id
 */
public class CustomPopupWindow {

    private Context mContext;
    private View contentView;
    private PopupWindow mPopupWindow;

    private CustomPopupWindow(Builder builder) {
        mContext = builder.context;
        // With a null parent, the layout params on the layout's root element are not applied; the
        // popup's size comes only from builder.width and builder.height.
        contentView = LayoutInflater.from(mContext).inflate(builder.contentViewId, null);
        // Width and height are passed through unchanged, so they can be pixel sizes or the
        // LayoutParams size constants; a Builder value that was never set is 0.
        mPopupWindow = new PopupWindow(contentView, builder.width, builder.height, builder.focusable);
        // 有背景时点击外部才会关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(builder.outsideCancel);
        mPopupWindow.setAnimationStyle(builder.animStyle);
    }

    /**
     * 在布局rootViewId所在的窗口中显示
     */
    public CustomPopupWindow showAtLocation(int rootViewId, int gravity, int x, int y) {
        View rootView = LayoutInflater.from(mContext).inflate(rootViewId, null);
        mPopupWindow.showAtLocation(rootView, gravity, x, y);
        return this;
    }

    public View getItemView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Every setter returns this for chaining, and a field left unset keeps its Java default, 0 or
     * false, so with no setAnimationStyle call the animation style passed on is 0.
     */
    public static class Builder {
        private Context context;
        private int contentViewId;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideCancel;
        private int animStyle;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutSideCancel(boolean outsideCancel) {
            this.outsideCancel = outsideCancel;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
