// Stand-in for Google Maps' GoogleMap (Google Maps needs Google Play services on the device; see README): keeps
// the polylines, markers and camera the app gives it on its MapView, and snapshots that view.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import mapstub.MapCanvas;

public class GoogleMap {
    private final MapCanvas view;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap(MapCanvas view) {
        this.view = view;
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Does nothing here. Google's shows the location layer and throws SecurityException without
     * location permission.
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
     * Moves the camera at once, exactly as moveCamera does; Google's animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        update.apply(view);
    }

    public void snapshot(SnapshotReadyCallback callback) {
        view.screenshot(callback::onSnapshotReady);
    }
}
