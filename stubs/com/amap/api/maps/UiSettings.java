// Stand-in for AMap's map SDK (a native renderer, not rebuilt): the map's controls (kept, none drawn).
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true;
    private boolean scaleControls;
    private boolean rotateGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
