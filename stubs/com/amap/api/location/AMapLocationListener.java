// Stand-in for AMap's location callback (the AMap location service can't be had; see README).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
