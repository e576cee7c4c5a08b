/*
 * Gives the sport details screen an AMap map. initData builds the MapView, configures the map and
 * a fixed marker and prepares the polyline style. It then lets the base class add the view and
 * load the record before loadTrack draws the route. recoverLineTracks smooths the points, converts
 * each with MapUtils.earthToHuoXin, draws the line, a start marker and the end marker, and fits
 * the camera to the route. The MapView follows the activity's resume, pause and destroy callbacks.
 */
package xfkj.fitpro.activity.motion;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.MapUtils;

public class SportTrackDetailsAmapActivity extends SportTrackDetailsActivity{

    private MapView mMapView = null;
    private AMap mAMap;
    private PolylineOptions mPolylineOptions;
    private Marker mMarker;


    @Override
    public void initData(Bundle savedInstanceState) {
        mMapView = new MapView(mContext);
        mMapView.onCreate(savedInstanceState);
        //init data
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
            
        }
        initPolyline();
        super.initData(savedInstanceState);
        loadTrack();

    }

    @Override
    public void initListener() {

    }

    protected void recoverLineTracks(List<TrackModel> tracks){
        // An empty result after smoothing draws nothing and leaves the camera and end marker where
        // they were.
        List<TrackModel> posList = mPathSmoothTool.pathOptimize(tracks);
        List<LatLng> listLatLng = new ArrayList<>();
        for (TrackModel trackModel:posList){
            listLatLng.add(MapUtils.earthToHuoXin(new LatLng(trackModel.getLat(), trackModel.getLon())));
        }

        if (listLatLng.size()>0){

            mPolylineOptions.setPoints(listLatLng);
            mAMap.addPolyline(mPolylineOptions);

            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(listLatLng.get(0))
                    .icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(mContext).inflate(R.layout.marker_begin, null)));
            mAMap.addMarker(markerOptions);

            // Fits all points into view with 20 pixels of padding, then moves the marker made in
            // setUpMap to the last point as the end of the route.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(listLatLng), 20));
            mMarker.setPosition(listLatLng.get(listLatLng.size()-1));

        }
    }

    @Override
    protected void onMapScreenShot() {
        // Only the overload that also takes a status does anything. It ignores the status and
        // drops a null bitmap without a message; otherwise it shows the bitmap as a preview and
        // opens the share board.
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {

            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap == null){
                    return;
                }
                mImgShortcut.setVisibility(View.VISIBLE);
                mImgShortcut.setImageBitmap(bitmap);
                share();
            }
        });
    }

    protected View getMapView(){
        return mMapView;
    }
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeWidth(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        // 设置定位的小蓝点是否可用
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.setMyLocationEnabled(false);

        //add current marker
        mMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                . fromResource(R.mipmap.movement_map_location)));
    }

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.theme_color));
        mPolylineOptions.width(15f);
        mPolylineOptions.useGradient(true);
    }


    /**
     * Called here only with the non-empty point list, so every point widens the bounds.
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
        // The map is destroyed before the base activity, the reverse of the order used in onResume
        // and onPause.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
