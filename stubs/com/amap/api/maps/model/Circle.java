// Stand-in for AMap's map SDK (a native renderer, not rebuilt): a circle the map keeps.
package com.amap.api.maps.model;

public class Circle {
    private final CircleOptions options;
    private final Runnable onChange;
    private boolean removed;

    /** Made by the map; onChange tells the map that the circle was removed. */
    public Circle(CircleOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    /** In metres. */
    public double getRadius() {
        return options.getRadius();
    }

    public CircleOptions getOptions() {
        return options;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
