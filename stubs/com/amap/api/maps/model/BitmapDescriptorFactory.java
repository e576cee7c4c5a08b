// Stand-in for AMap's BitmapDescriptorFactory (see README).
package com.amap.api.maps.model;

import android.view.View;

import mapstub.MapCanvas;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    /** The view is drawn to a bitmap at its own size. */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(MapCanvas.bitmapOf(view), 0);
    }
}
