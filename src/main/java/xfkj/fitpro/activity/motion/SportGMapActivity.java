/*
 * Shows a live sport track on a Google map inside the SportActivity screen. initData creates a
 * MapView, hands it to setMapview and requests the map, and the lifecycle overrides forward
 * resume, pause, destroy and saved state to that view. onMapReady styles the map and builds the
 * shared polyline. It then either redraws an interrupted record's track from the database or
 * centres on the last stored phone position, and places the location marker. After that, each GPS
 * fix reaches refreshUI, which recentres the camera, moves the marker and extends the same
 * polyline.
 */
package xfkj.fitpro.activity.motion;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.MapUtils;

/**
 * 功能描述:Google地图界面
 */
public class SportGMapActivity extends SportActivity implements OnMapReadyCallback {

    /**
     * Created in initData, so the lifecycle overrides below assume initData has already run.
     */
    MapView mapView;

    //Google地图对象
    private GoogleMap mGoogleMap;
    //地图位置标记
    private Marker mMarker;
    //初始位置
    LatLng mDefPos = new LatLng(-33.87365, 151.20689);

    //所有轨迹点集合
    private PolylineOptions mPolylineOptions;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mapView = new MapView(mContext);
        setMapview(mapView);
        // MapView needs the activity's lifecycle forwarded to it; onCreate here restores state
        // written by onSaveInstanceState below.
        mapView.onCreate(savedInstanceState);
        //设置地图回调
        mapView.getMapAsync(this);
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
        // The map view is destroyed before the base activity runs its own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 启动gps定位
     */
    @Override
    protected void startUpLocation() {
        startLocation();
    }

    /**
     * gps定位回调
     *
     * @param currentLocationPoint 当前日志点
     * @param totalMileage         当前总里程
     */
    @Override
    protected void onGpsLocation(TrackModel currentLocationPoint, float totalMileage) {
        refreshUI(currentLocationPoint, totalMileage);
    }

    @Override
    protected void unBindService() {

    }

    /**
     * 保存地图状态
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void startLocation() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        UiSettings uiSetting = mGoogleMap.getUiSettings();
        uiSetting.setZoomControlsEnabled(false);//地图右下角+-号
        uiSetting.setCompassEnabled(false);//指南针
        uiSetting.setMyLocationButtonEnabled(true);//指位器，默认在右上角
        // The built-in own-location layer stays off; the custom marker added below shows the
        // position instead.
        mGoogleMap.setMyLocationEnabled(false);

        // Must run before any point is added, because it replaces mPolylineOptions with an empty
        // one.
        initPolyline();
        // Restore path: stored points of the current record are smoothed by mPathSmoothTool. Each
        // point is converted with MapUtils.earthToHuoXin when MapUtils.outOfChina returns false.
        // With three smoothed points A, B and C, the line runs A–B–C, the begin marker sits on A
        // and mDefPos becomes C.
        if (isExeceptExit()) {
            long id = getPathRecod().getId();
            List<TrackModel> tracks = DBHelper.getTracksByRecodId(id);
            if (tracks.size() > 0) {
                List<TrackModel> optimizeList = mPathSmoothTool.pathOptimize(tracks);
                List<LatLng> pointList = new ArrayList<>();
                for (TrackModel model : optimizeList) {
                    LatLng latLng = new LatLng(model.getLat(), model.getLon());
                    if (!MapUtils.outOfChina(latLng.latitude, latLng.longitude)) {
                        latLng = MapUtils.earthToHuoXin(latLng);
                    }
                    pointList.add(latLng);
                    mPolylineOptions.add(latLng);
                }
                if (pointList.size() > 0) {
                    mGoogleMap.addPolyline(mPolylineOptions);
                    showBeginMarker(pointList.get(0));
                    //添加位置标记
                    mMarker = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location)).position(mDefPos));
                    mDefPos = pointList.get(pointList.size() - 1);
                }
            }
        } else {
            //获取上一个位置
            Gps phonePosition = DBHelper.getPhonePosition();
            // With no stored phone position, mDefPos keeps its current value before the conversion
            // check.
            if (phonePosition != null) {
                mDefPos = new LatLng(phonePosition.getLatitude(), phonePosition.getLongitude());
            }
            if (!MapUtils.outOfChina(mDefPos.latitude, mDefPos.longitude)) {
                mDefPos = MapUtils.earthToHuoXin(mDefPos);
            }
        }
        //添加位置标记
        mMarker = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location)).position(mDefPos));
        // Animates to mDefPos at zoom 17 and moves mMarker there; mMarker was assigned on the line
        // above.
        moveMap(mDefPos);
    }

    /**
     * 初始化轨迹
     */
    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.theme_color));
        // Google Maps polyline width is in screen pixels, and geodesic draws each segment along
        // the earth's curve.
        mPolylineOptions.width(15);
        mPolylineOptions.geodesic(true);
    }


    /**
     * 刷新UI
     *
     * @param trackModel
     * @param distance
     */
    private void refreshUI(TrackModel trackModel, float distance) {
        // Live fixes are used as received, without the outOfChina conversion applied on the
        // restore path.
        LatLng latLng = new LatLng(trackModel.getLat(), trackModel.getLon());

        moveMap(latLng);
        //画起始点
        if (getTrackSize() == 1) {
            showBeginMarker(latLng);
        }
        //画路线
        if (mGoogleMap != null) {
            mPolylineOptions.add(latLng);
            mGoogleMap.addPolyline(mPolylineOptions);
        }
    }

    /**
     * 添加起始点
     */
    private void showBeginMarker(LatLng latLng) {
        if (mGoogleMap != null) {
            new com.amap.api.maps.MapView(mContext);
            // The begin icon is rendered from the marker_begin layout into a bitmap through the
            // AMap factory, then wrapped as a Google descriptor.
            com.amap.api.maps.model.BitmapDescriptor bitmapDes = com.amap.api.maps.model.BitmapDescriptorFactory.fromView(LayoutInflater.from(mContext).inflate(R.layout.marker_begin, null));
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapDes.getBitmap()))
                    .position(latLng);
            mGoogleMap.addMarker(options);

        }
    }

    /**
     * 移动地图
     *
     * @param latLng
     */
    private void moveMap(LatLng latLng) {
        // onMapReady assigns mMarker before it makes its own moveMap call.
        if (mGoogleMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(17).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            mMarker.setPosition(latLng);
        }
    }

}
