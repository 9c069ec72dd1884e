// Stand-in for AMap's map SDK (a native renderer, not rebuilt): what feeds the my-location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    /** Called when the my-location layer is turned on; fixes go to the listener. */
    void activate(OnLocationChangedListener listener);

    /** Called when the layer is turned off. */
    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
