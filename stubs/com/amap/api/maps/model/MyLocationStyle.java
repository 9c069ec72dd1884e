// Stand-in for AMap's map SDK (a native renderer, not rebuilt): the look of the my-location layer (never set here).
package com.amap.api.maps.model;

public class MyLocationStyle {
}
