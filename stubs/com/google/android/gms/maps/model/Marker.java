// Stand-in for Google Maps' Marker (see README).
package com.google.android.gms.maps.model;

import mapstub.MapCanvas;

public final class Marker {
    private final MapCanvas.Pin pin;
    private final MapCanvas view;

    public Marker(MapCanvas.Pin pin, MapCanvas view) {
        this.pin = pin;
        this.view = view;
    }

    public void setPosition(LatLng position) {
        pin.lat = position.latitude;
        pin.lon = position.longitude;
        view.changed();
    }
}
