// Stand-in for AMap's map SDK (a native renderer, not rebuilt): keeps the markers, circles and camera it is given.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    final List<Marker> markers = new ArrayList<Marker>();
    final List<Circle> circles = new ArrayList<Circle>();
    /** The camera: SDK's default centre until it is moved. */
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    private LocationSource locationSource;
    private OnMarkerClickListener onMarkerClickListener;

    public interface OnMarkerClickListener {
        /** True when the click is used up. */
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    AMap(MapView view) {
        this.view = view;
    }

    MapView view() {
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::changed);
        markers.add(marker);
        changed();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this::changed);
        circles.add(circle);
        changed();
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        changed();
    }

    /** Nothing to animate here: the camera moves at once and the callback hears that it finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Every marker the map holds (the stand-in shows them all). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Every circle the map holds. */
    public List<Circle> getCircles() {
        return new ArrayList<Circle>(circles);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /** Turning the my-location layer on activates the location source, each time; off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // The stand-in draws no my-location dot, so the fixes fed to it are dropped.
            locationSource.activate(location -> { });
        } else {
            locationSource.deactivate();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** A tap on a marker's icon. */
    void click(Marker marker) {
        if (marker.isClickable() && !marker.isRemoved() && onMarkerClickListener != null) {
            // The return value is ignored here; in AMap, false lets the default click handling go
            // on.
            onMarkerClickListener.onMarkerClick(marker);
        }
    }

    private void changed() {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isRemoved()) {
                markers.remove(i);
            }
        }
        for (int i = circles.size() - 1; i >= 0; i--) {
            if (circles.get(i).isRemoved()) {
                circles.remove(i);
            }
        }
        view.sync();
    }
}
