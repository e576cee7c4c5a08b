package xfkj.fitpro.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.Utils;

/**
 * Gets the phone's location through AMap's location client and hands it to the listener.
 */
public class LocationHelper {

    private static LocationHelper instance;
    private AMapLocationClient mLocationClient;
    private AMapLocationListener mLocationListener;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void setLocationListener(AMapLocationListener locationListener) {
        mLocationListener = locationListener;
    }

    /**
     * Asks for a fix now; the listener receives it, or the failed fix.
     */
    public void realLocation() {
        mLocationClient = new AMapLocationClient(Utils.getApp());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
