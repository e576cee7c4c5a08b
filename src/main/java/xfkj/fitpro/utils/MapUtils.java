/*
 * Decides whether a point falls inside a rough latitude-longitude box around China and checks
 * whether Google Play services is installed. It also shifts GPS points into GCJ-02, for either
 * Google's or AMap's LatLng type, using LocationTools' offset formulas.
 */
package xfkj.fitpro.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.maps.model.LatLng;

public class MapUtils {

    /**
     * Whether the point lies inside the bounds of China.
     */
    public static boolean inChina(LatLng latLng) {
        return !outOfChina(latLng.latitude, latLng.longitude);
    }

    public static boolean outOfChina(double lat, double lon) {
        // The bounds are strict, so a point exactly on an edge counts as inside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Google's maps need Google Play services on the phone.
     */
    public static boolean isSurpportGoogleService() {
        return isSurpportGoogleService(Utils.getApp());
    }

    public static boolean isSurpportGoogleService(Context context) {
        // Decided only by whether the Play services package is installed.
        return AppUtils.isAppInstalled("com.google.android.gms");
    }

    /**
     * A GPS (WGS-84) point in the GCJ-02 coordinates that maps of China draw in.
     */
    public static LatLng earthToHuoXin(LatLng latLng) {
        double[] p = earthToHuoXin(latLng.latitude, latLng.longitude);
        return new LatLng(p[0], p[1]);
    }

    public static com.amap.api.maps.model.LatLng earthToHuoXin(com.amap.api.maps.model.LatLng latLng) {
        double[] p = earthToHuoXin(latLng.latitude, latLng.longitude);
        return new com.amap.api.maps.model.LatLng(p[0], p[1]);
    }

    /**
     * Example: at 35°N, 105°E both polynomials reduce to their constants, -100 and 300. This gives
     * dLat ≈ -0.0009° and dLon ≈ +0.0033°, so the GCJ point is about (34.9991, 105.0033).
     */
    private static double[] earthToHuoXin(double lat, double lon) {
        double dLat = LocationTools.transformLat(lon - 105.0, lat - 35.0);
        double dLon = LocationTools.transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - LocationTools.EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((LocationTools.A * (1 - LocationTools.EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (LocationTools.A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
