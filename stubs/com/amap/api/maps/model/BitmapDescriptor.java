// Stand-in for AMap's map SDK (a native renderer, not rebuilt): a marker icon, kept as what it was made from.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {
    private final int resId;
    private final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }

    /** The drawable resource of the icon; 0 when it was made from a view. */
    public int getResId() {
        return resId;
    }

    /** The view the icon was made from; null when it was made from a resource. */
    public View getView() {
        return view;
    }
}
