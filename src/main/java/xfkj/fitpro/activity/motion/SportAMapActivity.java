/*
 * Puts an AMap MapView into the frame SportActivity offers and forwards the activity lifecycle
 * calls to it. initData runs the base setup first, because setUpMap reads the exit flag, the
 * restored record and the smoothing tool that the base prepares. setUpMap draws any restored
 * track, places the location marker and centres the map. After that, each fix the base reports
 * through onGpsLocation is converted, followed by the camera and marker, and appended to the track
 * line.
 */
package xfkj.fitpro.activity.motion;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.MapUtils;

/**
 * The workout on an AMap map: the twin of SportGMapActivity. AMap draws in GCJ-02, so points in
 * China are converted.
 */
public class SportAMapActivity extends SportActivity {

    MapView mapView;

    private AMap mAMap;
    private Marker mMarker;
    /**
     * Where the marker and camera start when there is neither a restored track nor a stored phone
     * position; otherwise setUpMap replaces it.
     */
    LatLng mDefPos = new LatLng(39.90923, 116.397428);
    /**
     * Holds every point drawn so far, so each polyline added to the map runs through the whole
     * track.
     */
    private PolylineOptions mPolylineOptions;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mapView = new MapView(mContext);
        setMapview(mapView);
        mapView.onCreate(savedInstanceState);
        mAMap = mapView.getMap();
        setUpMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Empty: fixes come from the base's own location client.
     */
    @Override
    protected void startUpLocation() {
    }

    @Override
    protected void onGpsLocation(TrackModel currentLocationPoint, float totalMileage) {
        LatLng latLng = toMap(currentLocationPoint.getLat(), currentLocationPoint.getLon());
        moveMap(latLng);
        // The base adds the fix to its list before calling here, so a size of 1 means the first
        // fix of a new workout. A continued workout already got its begin marker in setUpMap.
        if (getTrackSize() == 1) {
            showBeginMarker(latLng);
        }
        mPolylineOptions.add(latLng);
        mAMap.addPolyline(mPolylineOptions);
    }

    @Override
    protected void unBindService() {
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeWidth(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.setMyLocationEnabled(false);

        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.theme_color));
        mPolylineOptions.width(15f);
        // After an abnormal exit the stored track is smoothed and drawn again.
        if (isExeceptExit()) {
            List<TrackModel> tracks = DBHelper.getTracksByRecodId(getPathRecod().getId());
            List<LatLng> pointList = new ArrayList<>();
            // The stored points are smoothed before drawing, so the restored line can differ from
            // the raw fixes.
            for (TrackModel model : mPathSmoothTool.pathOptimize(tracks)) {
                pointList.add(toMap(model.getLat(), model.getLon()));
            }
            if (pointList.size() > 0) {
                mPolylineOptions.add(pointList.toArray(new LatLng[0]));
                mAMap.addPolyline(mPolylineOptions);
                showBeginMarker(pointList.get(0));
                // The last restored point becomes the start, so the marker and camera resume where
                // the track ended.
                mDefPos = pointList.get(pointList.size() - 1);
            }
        } else {
            Gps phonePosition = DBHelper.getPhonePosition();
            if (phonePosition != null) {
                mDefPos = toMap(phonePosition.getLatitude(), phonePosition.getLongitude());
            }
        }
        // moveMap moves this marker, so it is created before moveMap is first called just below.
        mMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location)).position(mDefPos));
        moveMap(mDefPos);
    }

    private LatLng toMap(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        // Points outside China are kept as they are; points inside are converted by
        // MapUtils.earthToHuoXin before they reach the map.
        return MapUtils.outOfChina(lat, lon) ? latLng : MapUtils.earthToHuoXin(latLng);
    }

    private void showBeginMarker(LatLng latLng) {
        mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
                .icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(mContext).inflate(R.layout.marker_begin, null))));
    }

    private void moveMap(LatLng latLng) {
        // Zoom 17 is set on every move, so a zoom the user picked is reset by the next fix.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        mMarker.setPosition(latLng);
    }
}
