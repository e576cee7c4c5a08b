// Stand-in for Google Maps' Polyline (see README); the line itself is kept by mapstub.MapCanvas.
package com.google.android.gms.maps.model;

import mapstub.MapCanvas;

public final class Polyline {
    final MapCanvas.Line line;

    public Polyline(MapCanvas.Line line) {
        this.line = line;
    }
}
