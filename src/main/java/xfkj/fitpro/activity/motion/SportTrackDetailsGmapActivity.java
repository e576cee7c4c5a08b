/*
 * Gives the sport details screen a Google map. initData creates the MapView and requests the map
 * asynchronously, and onMapReady sets up the UI and the polyline and only then calls loadTrack, so
 * drawing waits until the map exists. Points inside China, as MapUtils.outOfChina judges them, are
 * converted with earthToHuoXin before drawing; others are used as recorded. Sharing takes a map
 * snapshot with a one-second failure timeout, run through mHandler and ScreenShotThread, which
 * share the shown flag.
 */
package xfkj.fitpro.activity.motion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.MapUtils;

public class SportTrackDetailsGmapActivity extends SportTrackDetailsActivity implements OnMapReadyCallback {


    MapView mMapView;
    /**
     * One runnable is reused for every screenshot attempt, so its shown flag is reset at the start
     * of each one.
     */
    ScreenShotThread mShotThread = new ScreenShotThread();
    private PolylineOptions mPolylineOptions;
    private GoogleMap mGoogleMap;


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        // 设置定位的小蓝点是否可用
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.setMyLocationEnabled(false);
        initPolyline();
        // loadTrack reads the record that super.initData loads, so this step depends on initData
        // having finished.
        loadTrack();
    }

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.theme_color));
        mPolylineOptions.width(15f);
        mPolylineOptions.geodesic(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMapView = new MapView(mContext);
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        // Called after the map request; the base class adds mMapView to its frame and loads the
        // record.
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener() {

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected View getMapView() {
        return mMapView;
    }

    @Override
    protected void recoverLineTracks(List<TrackModel> tracks) {
        // Points are added to the polyline options one by one while the list is built, and the
        // same list supplies the start and end markers.
        List<TrackModel> posList = mPathSmoothTool.pathOptimize(tracks);
        List<LatLng> listLatLng = new ArrayList<>();
        LatLng point;
        for (TrackModel trackModel:posList){
            point = new LatLng(trackModel.getLat(), trackModel.getLon());
            if (!MapUtils.outOfChina(point.latitude, point.longitude))
                point = MapUtils.earthToHuoXin(point);
            Log.i(TAG, "track details:"+ trackModel.toString());
            listLatLng.add(point);
            mPolylineOptions.add(point);
        }
        if (listLatLng.size()>0){

            mGoogleMap.addPolyline(mPolylineOptions);
            showBeginMarker(listLatLng.get(0));
            mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location)).
                    position(listLatLng.get(listLatLng.size()-1)));

            // The camera first animates to the last point at zoom 17. moveCamera then fits every
            // point into a box as wide as the screen and 300 dp high, with 20 pixels of padding.
            CameraPosition build = new CameraPosition.Builder().target(listLatLng.get(listLatLng.size()-1)).zoom(17).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(build));

            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(listLatLng), ScreenUtils.getScreenWidth(), AutoSizeUtils.dp2px(mContext, 300), 20));

        }
    }

    @Override
    protected void onMapScreenShot() {
        // A delivered bitmap cancels the pending failure toast. A null bitmap returns before
        // cancelling, so the toast still shows after the delay; one after the toast is dropped.
        mShotThread.shown = false;
        mGoogleMap.snapshot(bitmap -> {
            if (bitmap == null || mShotThread.shown){
                return;
            }
            mImgShortcut.setVisibility(View.VISIBLE);
            mImgShortcut.setImageBitmap(bitmap);
            share();
            mHandler.removeCallbacks(mShotThread);
        });
        // Starts the one-second timeout after requesting the snapshot; the runnable sets shown
        // before its toast, which is what makes a late bitmap get ignored.
        mHandler.postDelayed(mShotThread, 1000);

    }


    /**
     * Places the start-of-route marker centred on the given point.
     */
    private void showBeginMarker(LatLng latLng){
        new com.amap.api.maps.MapView(mContext);
        // AMap renders the begin-marker layout into a bitmap for the Google marker
        BitmapDescriptor markerBitmap = com.amap.api.maps.model.BitmapDescriptorFactory.fromView(LayoutInflater.from(mContext).inflate(R.layout.marker_begin, null));
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap.getBitmap())).position(latLng);
        mGoogleMap.addMarker(markerOptions);
    }

    /**
     * Only called with a non-empty list, so every point widens the bounds.
     */
    private LatLngBounds getBounds(List<LatLng> pointList){
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointList == null) {
            return builder.build();
        }
        for (LatLng point : pointList) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * A Runnable posted to mHandler rather than a started thread; run marks the shot as failed and
     * shows the failure toast.
     */
    class ScreenShotThread implements Runnable {
        boolean shown;

        @Override
        public void run() {
            shown = true;
            ToastUtils.showShort(R.string.shotcut_failed);
        }
    }
}
