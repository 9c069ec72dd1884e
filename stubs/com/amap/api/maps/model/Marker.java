// Stand-in for AMap's map SDK (a native renderer, not rebuilt): a marker the map keeps.
package com.amap.api.maps.model;

import android.graphics.Point;

public class Marker {
    private static int count;
    private final String id;
    private final MarkerOptions options;
    private final Runnable onChange;
    private LatLng position;
    private Point pixels;
    private boolean clickable = true;
    private boolean removed;

    /** Made by the map; onChange tells the map that the marker moved or was removed. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.id = "Marker" + (++count);
        this.options = options;
        this.onChange = onChange;
        this.position = options.getPosition();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
        onChange.run();
    }

    /** Pins the marker to a screen pixel, whatever the camera does, until setPosition. */
    public void setPositionByPixels(int x, int y) {
        this.pixels = new Point(x, y);
        onChange.run();
    }

    /** The pinned screen pixel, or null. */
    public Point getPixels() {
        return pixels;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        onChange.run();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
