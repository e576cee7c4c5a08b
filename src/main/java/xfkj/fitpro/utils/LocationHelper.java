package xfkj.fitpro.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.Gps;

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

    /**
     * Asks for a fix; a good one is kept as the phone's position and posted (a Gps event).
     */
    public void startLocation() {
        setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                Gps gps = new Gps(null, location.getLatitude(), location.getLongitude());
                DBHelper.savePhonePosition(gps);
                EventBusUtils.post(gps);
            }
            destroyLocation();
        });
        realLocation();
    }

    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
