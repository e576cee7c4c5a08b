// Stand-in for Google Maps' MarkerOptions (see README).
package com.google.android.gms.maps.model;

import mapstub.MapCanvas;

public final class MarkerOptions {
    private final MapCanvas.Pin pin = new MapCanvas.Pin();

    public MarkerOptions position(LatLng position) {
        pin.lat = position.latitude;
        pin.lon = position.longitude;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        pin.anchorU = u;
        pin.anchorV = v;
        return this;
    }

    /**
     * A null icon throws here; Google's uses its default marker for null.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        pin.icon = icon.bitmap;
        pin.iconRes = icon.resId;
        return this;
    }

    public MapCanvas.Pin toPin() {
        MapCanvas.Pin copy = new MapCanvas.Pin();
        copy.lat = pin.lat;
        copy.lon = pin.lon;
        copy.icon = pin.icon;
        copy.iconRes = pin.iconRes;
        copy.anchorU = pin.anchorU;
        copy.anchorV = pin.anchorV;
        return copy;
    }
}
