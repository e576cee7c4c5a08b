// Stand-in for AMap's 3D map view (the AMap map SDK can't be had; see README): the map is drawn by
// mapstub.MapCanvas from what the app added; the lifecycle calls have nothing to do.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;

import mapstub.MapCanvas;

public class MapView extends MapCanvas {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
