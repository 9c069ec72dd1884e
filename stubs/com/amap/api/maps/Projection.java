// Stand-in for AMap's map SDK (a native renderer, not rebuilt): map points to screen pixels (Web Mercator).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private static final double EARTH_METRES = 40075016.686;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** The pixel in the map view where the point shows under the current camera. */
    public Point toScreenLocation(LatLng latLng) {
        // No bearing or tilt here; AMap's projection also turns with a rotated, tilted camera.
        double[] p = world(latLng);
        double[] c = world(map.target);
        MapView view = map.view();
        return new Point((int) Math.round(p[0] - c[0] + view.getWidth() / 2.0),
                (int) Math.round(p[1] - c[1] + view.getHeight() / 2.0));
    }

    /** Pixels per metre at that latitude. */
    float pixelsPerMetre(double latitude) {
        return (float) (scale() / (EARTH_METRES * Math.cos(Math.toRadians(latitude))));
    }

    private double scale() {
        return 256 * Math.pow(2, map.zoom) * map.view().getResources().getDisplayMetrics().density;
    }

    private double[] world(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[]{(latLng.longitude + 180) / 360 * scale(),
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale()};
    }
}
