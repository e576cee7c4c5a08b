// Stand-in for AMap's CameraUpdate (see README): a camera position or bounds to fit.
package com.amap.api.maps;

import java.util.function.Consumer;

import mapstub.MapCanvas;

public final class CameraUpdate {
    private final Consumer<MapCanvas> move;

    CameraUpdate(Consumer<MapCanvas> move) {
        this.move = move;
    }

    void apply(MapCanvas view) {
        move.accept(view);
    }
}
