// Stand-in for AMap's map controller (see README): keeps the polylines, markers and camera the app gives it
// on its MapView, and makes a screenshot of that view.
package com.amap.api.maps;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import mapstub.MapCanvas;

public class AMap {
    private final MapCanvas view;
    private final UiSettings uiSettings = new UiSettings();

    AMap(MapCanvas view) {
        this.view = view;
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status 0: the map was not wholly drawn. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Does nothing in this stub, unlike AMap, which sets how the user's own location is drawn.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Ignored here, unlike AMap, where enabling it shows the device's location on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Polyline addPolyline(PolylineOptions options) {
        double[] points = new double[options.getPoints().size() * 2];
        for (int i = 0; i < options.getPoints().size(); i++) {
            LatLng p = options.getPoints().get(i);
            points[2 * i] = p.latitude;
            points[2 * i + 1] = p.longitude;
        }
        MapCanvas.Line line = new MapCanvas.Line(points, options.getColor(), options.getWidth());
        view.lines.add(line);
        view.changed();
        return new Polyline(line);
    }

    public Marker addMarker(MarkerOptions options) {
        MapCanvas.Pin pin = options.toPin();
        view.pins.add(pin);
        view.changed();
        return new Marker(pin, view);
    }

    public void moveCamera(CameraUpdate update) {
        update.apply(view);
    }

    /**
     * Jumps at once, as moveCamera does, unlike AMap, which animates the camera there.
     */
    public void animateCamera(CameraUpdate update) {
        update.apply(view);
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        view.screenshot(bitmap -> {
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, bitmap == null ? 0 : 1);
        });
    }
}
