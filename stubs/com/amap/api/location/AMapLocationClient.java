// Stand-in for AMap's location SDK (a device service, not rebuilt): reports the place set in system properties.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each startLocation reports one fix on the main thread: hongbao.location.lat / .lng / .province / .city /
 * .district, by default a place in Shenzhen.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // The option is kept but never read: one fix per start, unlike AMap, which keeps locating
        // unless set to once.
        this.option = option;
    }

    public void startLocation() {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("hongbao.location.lat", "22.543100")));
        location.setLongitude(Double.parseDouble(System.getProperty("hongbao.location.lng", "113.930000")));
        location.setProvince(System.getProperty("hongbao.location.province", "广东省"));
        location.setCity(System.getProperty("hongbao.location.city", "深圳市"));
        location.setDistrict(System.getProperty("hongbao.location.district", "南山区"));
        return location;
    }
}
