// Stand-in for Google Maps' CameraUpdateFactory (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(view -> view.moveTo(position.target.latitude, position.target.longitude, position.zoom));
    }

    /** The bounds are fitted into the map view's own size; width and height give the area meant. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(view -> view.fitTo(bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, padding));
    }
}
