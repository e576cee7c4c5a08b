// Stand-in for AMap's Polyline (see README); the line itself is kept by mapstub.MapCanvas.
package com.amap.api.maps.model;

import mapstub.MapCanvas;

public final class Polyline {
    final MapCanvas.Line line;

    public Polyline(MapCanvas.Line line) {
        this.line = line;
    }
}
