// Stand-in for AMap's location result (the AMap location service can't be had; see README).
// Error code 0 is a fix; the country is left empty, as the stand-in does no reverse geocoding.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;

    public AMapLocation(Location location, int errorCode) {
        super(location == null ? new Location("amap") : location);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCountry() {
        return "";
    }
}
