/*
 * Runs the launch screen. It opens and prepares the local databases, copies rows from the old
 * tables into the new ones and works out the user's area once; then, after a two-second delay, it
 * syncs with the server and moves on to the next screen. onCreate first registers the splash-ad
 * listener and tells the ad manager which activity to open, using the same first-launch, guide,
 * login and menu rules that setNextActivity applies when no ad is shown. Handler message 1 is the
 * only hand-off from the setup work to navigation; it is sent either directly with the delay or
 * from the location callback once the area is stored. Lifecycle, activity-result and permission
 * callbacks are all forwarded to the splash-ad manager.
 */
package xfkj.fitpro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dx.api.DxSplashMgr;
import com.mirimex.ad.DxAdError;
import com.mirimex.ad.IDxAdListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.home.MenusActivity;
import xfkj.fitpro.activity.login.LoginActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.base.BaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.db.DBOldHelper;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.utils.AppUpdate;
import xfkj.fitpro.utils.ChannelUtils;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LocationHelper;
import xfkj.fitpro.utils.LocationTools;
import xfkj.fitpro.utils.MapUtils;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.ProjectUtils;

/**
 * 启动页.
 */
public class WelcomeActivity extends BaseActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * The handler is created while the activity is being constructed, so it uses that thread's
     * looper, and message 1 is handled there whichever callback posts it. The ad path runs only
     * for the FitPro channel when the stored ad status equals on, ignoring case; any other status,
     * including a null one, goes straight to setNextActivity. Returning false lets the Handler's
     * own handleMessage run as well, and that does nothing because it is not overridden.
     */
    private Handler handler = new Handler(msg -> {
        if (msg.what == 1) {
            httpDataFromServer();
            if (ChannelUtils.isFitPro() && StringUtils.equalsIgnoreCase(MySPUtils.getShowAdvStatus(), "on")) {
                showAdvSplash();
            } else {
                setNextActivity();
            }

        }
        return false;
    });

    /**
     * 从服务器上获取运动数据.
     */
    private void httpDataFromServer() {
        // The upload, today's step fetch and device-id update run only for a logged-in user; the
        // launch record and the ad-status request are sent in every case.
        if (DBHelper.isLogin()) {
            CommonUtils.uploadData();//上传运动数据
            // 获取服务器上今日的实时计步
            HttpHelper.getInstance().getRealSteps();
            // Sends the saved Bluetooth address to the server as the device id.
            HttpHelper.getInstance().updateDevid(MySPUtils.getBluetoothAddress());
        }
        HttpHelper.getInstance().launchApp();//记录APP启动信息
        HttpHelper.getInstance().loadAdvShowStatus();//广告展示状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the ad listener and its entry class up front; showAdvSplash later opens
        // whatever class was stored here.
        initAdv(savedInstanceState);
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void getLayoutToView() {
        MyApplication.setWindowStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setActivityTitle() {

    }

    @Override
    protected void setViewsFunction() {
        // The update check, notification service and log capture run on a separate thread that
        // nobody waits for, so the database work below starts at once.
        new Thread(() -> {
            if (Constant.isUpdateTips) {//检查版本信息
                new AppUpdate().CheckUpdate();
            }
            // 打开通知栏
            MyApplication.startNotifyService(WelcomeActivity.this);
            MyApplication.startLogcatManager();
        }).start();
        ((MyApplication) MyApplication.getContext()).OpenDataBase();
        //初始化数据库失败
        if (!ProjectUtils.init("fitPro")) {
            // When database init fails, only a toast is shown. Returning here skips the migration,
            // the area lookup and message 1, so no next screen is scheduled.
            ToastUtils.showShort(R.string.init_db_failed);
            return;
        }

        DBModule.getInstance().init(getApplication());
        // The SMS service is started only when a service instance is already held in Constant.
        if (Constant.mService != null) {
            Constant.mService.startSmsService();
        }
        // 将旧数据库的数据转移至新的数据库表
        migrationDataToNewDb();

        // -1 marks an area that has never been determined. Once an area is saved, later launches
        // skip location and schedule message 1 directly.
        if (MySPUtils.getArea() == -1) {//没有进行定位
            final LocationHelper instance = LocationHelper.getInstance();
            // Area 0 is the default and 1 the alternative. With a successful fix whose country is
            // the Chinese name for China, the value stays 0. With any other country, or an empty
            // one, area becomes 1 only if the fix (converted from GCJ-02 to WGS-84) lies outside
            // China according to MapUtils. When location fails, area becomes 1 only if the device
            // has neither a China SIM nor passes isCN.
            instance.setLocationListener(location -> {
                int area = 0;
                if (location != null && (location.getErrorCode() == 0)) {//定位成功
                    Log.i(TAG, "定位成功");
                    Gps gps = LocationTools.GCJ02ToGPS84(location.getLongitude(), location.getLatitude());
                    String country = location.getCountry();
                    if (StringUtils.isEmpty(country) || !country.equals("中国")) {
                        area = !MapUtils.inChina(new LatLng(gps.getLatitude(), gps.getLongitude())) ? 1 : 0;
                    }
                } else {//定位失败
                    area = !CommonUtils.isChinaSimCard(mContext.getApplicationContext()) && !CommonUtils.isCN(mContext.getApplicationContext()) ? 1 : 0;
                }
                MySPUtils.saveArea(area);
                LogUtils.e(TAG, "区域code:" + area);
                // The helper is released after the first callback. The area is saved before
                // initMayType reads it back from storage.
                instance.destroyLocation();
                initMayType();

                // On this branch navigation waits for the location result, and after that for the
                // same 2-second delay the other branch uses.
                handler.sendEmptyMessageDelayed(1, 2000);
                Log.i(TAG, "启动页定位回调");

            });
            instance.realLocation();
        } else {
            handler.sendEmptyMessageDelayed(1, 2000);
        }

    }

    private void initMayType() {
        // Google maps are switched off when Google services are missing or the area is 0;
        // otherwise the stored map choice is left as it is.
        if (!MapUtils.isSurpportGoogleService() || MySPUtils.getArea() == 0) {
            MySPUtils.setGoogleMap(false);
        }
    }

    @Override
    protected void setViewsListener() {
    }

    /**
     * 将以前的phd数据转移至新的数据库表里面
     */
    private void migrationDataToNewDb() {
        // Steps, sleep and measurements all follow the same pattern: read rows from the old
        // database, stamp each row with the current MAC address as devid, save it through
        // DBHelper, then clear the old table. A null list skips the block and leaves the old table
        // untouched, while an empty list still clears it. deleteAll runs only after the whole
        // loop, so if a save throws, the old rows stay in place.
        List<SportDetailsModel> steptDatas = DBOldHelper.getSteptDatas();
        LogUtils.i(TAG, "迁移运动步数数量:" + (steptDatas == null ? 0 : steptDatas.size()));
        if (steptDatas != null) {
            for (SportDetailsModel sportDetailsModel : steptDatas) {
                sportDetailsModel.setDevid(DBHelper.getMacAddress());
                DBHelper.saveDetailsSport(sportDetailsModel);
            }

            Constant.DBAcces.deleteAll("Step");

        }

        final List<SleepDetailsModel> sleepDatas = DBOldHelper.getSleepDatas();
        LogUtils.i(TAG, "迁移睡眠数据数量:" + (sleepDatas == null ? 0 : sleepDatas.size()));
        if (sleepDatas != null) {
            for (SleepDetailsModel sleepHistoryModel : sleepDatas) {
                sleepHistoryModel.setDevid(DBHelper.getMacAddress());
                DBHelper.saveSleepDetailsDatas(sleepHistoryModel);
            }

            Constant.DBAcces.deleteAll("Sleep");

        }

        final List<MeasureDetailsModel> measureDatas = DBOldHelper.getMeasureDatas();
        LogUtils.i(TAG, "迁移测量数据数量:" + (measureDatas == null ? 0 : measureDatas.size()));

        if (measureDatas != null) {
            for (MeasureDetailsModel measureHistoryModel : measureDatas) {
                measureHistoryModel.setDevid(DBHelper.getMacAddress());
                DBHelper.saveMeasureValue(measureHistoryModel);
            }

            Constant.DBAcces.deleteAll("Measure");

        }

    }

    /**
     * 设置要跳转的下一个页面
     */
    private void setNextActivity() {
        // The flag is cleared immediately, so the guide is offered at most once. initAdv runs the
        // same check earlier in onCreate but leaves the flag to this path or to showAdvSplash.
        if (MySPUtils.isFirstLaunch()) {
            MySPUtils.firstLaunch();
            //只有fitPro才需要做这一步
            if (ChannelUtils.isFitPro()) {
                //华为，小米，vivo等需要做保活的，引导用户设置白名单
                if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.O) {
                    String manufacturer = DeviceUtils.getManufacturer();
                    //获取设备厂商
                    Log.e(TAG, "设备厂商:" + manufacturer);
                    if (!StringUtils.isEmpty(manufacturer)) {
                        String brand = manufacturer.toLowerCase().trim();
                        // This is a substring match on the lowercased, trimmed manufacturer, so
                        // any name that contains one of the four strings qualifies, and only on
                        // Android 8.0 or later. Returning here skips finish(), so this activity
                        // stays underneath the guide.
                        if (brand.contains("huawei") || brand.contains("xiaomi") || brand.contains("vivo") || brand.contains("oppo")) {
                            Intent intent = new Intent(this, WhiteListGuideActivity.class);
                            startActivity(intent);
                            return;
                        }
                        Log.e(TAG, "不支持" + brand + "的白名单设置");
                    }
                }

            }
        }
        // Login is shown only when the user is neither logged in nor has chosen to skip; a user
        // who skipped goes to the menu without logging in.
        if (!DBHelper.isLogin() && !MySPUtils.isSkip()) {
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            Intent intent = new Intent(this, MenusActivity.class);
            startActivity(intent);
        }
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of these callbacks is passed on to the splash manager after the superclass has
        // handled it; the same pattern repeats through onRequestPermissionsResult.
        DxSplashMgr.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DxSplashMgr.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DxSplashMgr.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DxSplashMgr.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DxSplashMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DxSplashMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    private void showAdvSplash() {
        Log.e(TAG, "展示闪屏---->");
        // This path starts no activity itself; the entry class was registered in initAdv, the
        // guide on a first launch, which ends here.
        MySPUtils.firstLaunch();
        DxSplashMgr.getInstance().showSplash("SPLASH_AD_ID");//闪屏广告位ID
    }


    private void initAdv(Bundle savedInstanceState) {
        DxSplashMgr.getInstance().onCreate(this, savedInstanceState);

        // Every listener callback only logs; none of them navigates or finishes this activity.
        DxSplashMgr.getInstance().createSplash(new IDxAdListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "Splash onAdShow...");
            }

            @Override
            public void onAdFailed(DxAdError error) {
                Log.e(TAG, "Splash show fail:" + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "Splash onAdReady...");
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "Splash onAdClick...");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "Splash onAdDismissed...");
            }

            @Override
            public void onAdReward() {

            }
        });


        // Applies the same first-launch, manufacturer and login rules as setNextActivity, but only
        // stores the result as the ad's entry class. For example, a first launch on a matching
        // device running Android 8.0 or later stores WhiteListGuideActivity and returns.
        if (MySPUtils.isFirstLaunch()) {
            //只有fitPro才需要做这一步
            if (ChannelUtils.isFitPro()) {
                //华为，小米，vivo等需要做保活的，引导用户设置白名单
                if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.O) {
                    String manufacturer = DeviceUtils.getManufacturer();
                    //获取设备厂商
                    Log.e(TAG, "设备厂商:" + manufacturer);
                    if (!StringUtils.isEmpty(manufacturer)) {
                        String brand = manufacturer.toLowerCase().trim();
                        if (brand.contains("huawei") || brand.contains("xiaomi") || brand.contains("vivo") || brand.contains("oppo")) {
                            DxSplashMgr.getInstance().setSplashEntryClsNm(WhiteListGuideActivity.class.getName());
                            return;
                        }
                        Log.e(TAG, "不支持" + brand + "的白名单设置");
                    }
                }

            }
        }
        if (!DBHelper.isLogin() && !MySPUtils.isSkip()) {
            DxSplashMgr.getInstance().setSplashEntryClsNm(LoginActivity.class.getName());
        } else {
            DxSplashMgr.getInstance().setSplashEntryClsNm(MenusActivity.class.getName());
        }

    }

}
