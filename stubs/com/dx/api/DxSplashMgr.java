// Stand-in for the ad SDK's splash manager. The ad service can't be had (see README): no ad is
// ever loaded; showSplash reports the failure to the listener and then does what the SDK does
// after a splash, it opens the entry class and closes the host screen.
package com.dx.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirimex.ad.DxAdError;
import com.mirimex.ad.IDxAdListener;

public class DxSplashMgr {
    private static final DxSplashMgr INSTANCE = new DxSplashMgr();
    private Activity host;
    private IDxAdListener listener;
    private String entryClsNm;

    public static DxSplashMgr getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        host = activity;
    }

    public void createSplash(IDxAdListener adListener) {
        listener = adListener;
    }

    public void setSplashEntryClsNm(String clsNm) {
        entryClsNm = clsNm;
    }

    public void showSplash(String adId) {
        listener.onAdFailed(new DxAdError(-1, "no ad service for " + adId));
        host.startActivity(new Intent().setClassName(host, entryClsNm));
        host.finish();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        host = null;
        listener = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
