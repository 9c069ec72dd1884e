// Stand-in for AMap's location SDK (a device service, not rebuilt): hears location fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
