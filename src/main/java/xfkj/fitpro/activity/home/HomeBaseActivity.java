package xfkj.fitpro.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.legend.youhuo.watch.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.b;
import okhttp3.p;

import q.rorbin.badgeview.QBadgeView;

import unnamed.ApiClient;
import unnamed.AppExitHelper;
import unnamed.BindUtil;
import unnamed.BtPairHelper;
import unnamed.DateFormatUtil;
import unnamed.DeviceBadge;
import unnamed.DeviceStateHelper;
import unnamed.ErrorLogger;
import unnamed.EventPoster;
import unnamed.FragmentSwitcher;
import unnamed.GpsHelper;
import unnamed.HttpCallback;
import unnamed.HttpResponseBody;
import unnamed.LoadingHelper;
import unnamed.MeasureState;
import unnamed.OtaEvent;
import unnamed.PairTriggerEvent;
import unnamed.ResponseObserver;
import unnamed.SoftVersionEvent;
import unnamed.SportModeEvent;
import unnamed.StringUtil;
import unnamed.SubscriptionHandle;
import unnamed.TipsEvent;
import unnamed.TipsHelper;
import unnamed.UserConfig;

import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.base.BaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.fragment.DeviceFragmentNew;
import xfkj.fitpro.fragment.HomeFragmentNew;
import xfkj.fitpro.fragment.MineFragment;
import xfkj.fitpro.fragment.SportFragmentAMap;
import xfkj.fitpro.fragment.SportFragmentGMap;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.OTAUpgradeInfo;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.receiver.LeReceiver;

/**
 * Base for the home screen. It hosts four tab fragments, restores a sport session left by an
 * abnormal exit, and reacts to firmware and pairing events.
 */
public abstract class HomeBaseActivity extends BaseActivity {

    private String logTag = "MenusActivity";
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Messages go through handleMessage first. Because it returns false, Handler's own
     * handleMessage still runs after it.
     */
    public Handler handler = new Handler(this::handleMessage);

    private BottomNavigationView bottomNav;
    private LeReceiver leReceiver;
    private PathRecord pathRecord;
    private long lastBackPressTime;
    private DeviceBadge deviceBadge;
    private boolean firmwareUpdating = false;

    ProgressBar progressBar;

    AlertDialog.Builder pairDialogBuilder;

    private AlertDialog progressDialog;
    private TextView progressTitle;

    private boolean handleMessage(Message msg) {
        // what 11 shows a loading dialog that closes itself after 15 s. what 12 closes it 1 s
        // later on MeasureState.handler.
        switch (msg.what) {
            case 11: {
                String waitTips = getString(R.string.getdatas);
                LoadingHelper.showWithTimeout(context, waitTips, 15_000, false);
                break;
            }
            case 12: {
                MeasureState.handler.postDelayed(HomeBaseActivity::dismissLoadingDialog, 1000);
                break;
            }
        }
        return false;
    }

    private static void dismissLoadingDialog() {
        LoadingHelper.dismiss();
    }

    @Override
    protected void onInitViewsHook() {
    }

    @Override
    protected void onLoadDataHook() {
        checkFirmwareUpdate();
    }

    @Override
    protected void onSetListenersHook() {

    }

    @Override
    public void onEventReceived(Object event) {
        super.onEventReceived(event);
        if (event instanceof PairTriggerEvent) {
            delayShowPairDialog();
        } else if (event instanceof Gps) {
            GpsHelper.setTracking(true);
        } else if (event instanceof TipsEvent) {
            handleTipsEvent((TipsEvent) event);
        } else if (event instanceof OtaEvent) {
            OtaEvent otaEvent = (OtaEvent) event;
            // Status 0 and 1 both mean in progress, 2 means success, and 3 means failure. Any
            // other status is ignored.
            if (otaEvent.getStatus() == 1 || otaEvent.getStatus() == 0) {
                showUpdateProgress(otaEvent.getProgress());
            } else if (otaEvent.getStatus() == 2) {
                dismissProgressDialog();
                ToastUtils.u(R.string.upgrade_success);
            } else if (otaEvent.getStatus() == 3) {
                dismissProgressDialog();
                // 1001 is placed into the failure text shown to the user.
                ToastUtils.v(getString(R.string.upgrade_failed, 1001));
                showOtaFailedDialog();
            }
        } else if (event instanceof SoftVersionEvent) {
            Log.i(logTag, "SoftVersionEvent" + event);
            SoftVersionEvent versionEvent = (SoftVersionEvent) event;
            if (versionEvent.isNeedUpdate()) {
                checkFirmwareUpdate();
            }
        }
    }

    private void handleTipsEvent(TipsEvent e) {
        TipsHelper.show(this, e.getTips());
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Progress is a percentage from 0 to 100, for example 42 gives the title "...(42%)".
     */
    public void showUpdateProgress(int progress) {
        // The dialog is created once and reused across progress events. It can't be cancelled, so
        // it stays up until status 2 or 3 dismisses it.
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            progressDialog = builder.create();
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The content view is added only the first time. Later calls just update the cached bar
        // and title.
        if (progressBar == null || progressTitle == null) {
            progressDialog.addContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_progress, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            progressBar = progressDialog.findViewById(R.id.progressBar);
            progressTitle = progressDialog.findViewById(R.id.tv_title);
            progressBar.setMax(100);
        }
        progressTitle.setText(getString(R.string.update_ota_force_tips)+"("+progress+"%)");
        progressBar.setProgress(progress);

    }

    private void showOtaFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setMessage(R.string.update_ota_failed_tips);
        builder.setPositiveButton(getString(R.string.confirm_txt), HomeBaseActivity::dismissDialog);
        builder.show();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    protected boolean isLocationReady() {
        return UserConfig.isLocationEnabled() && UserConfig.isPermissionGranted();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the firmware update request. Result 17 is success and 18 is failure; any other
        // result only resets reatekState.
        if (requestCode == 2001) {
            Log.e(logTag, "REQUEST_CODE_REATEK");
            MeasureState.reatekState = 0;
            // The path is read before clearFirmwarePath so the success branch can still save it as
            // the firmware version.
            String path = UserConfig.getFirmwarePath();
            if (resultCode == 17) {
                Log.e(logTag, "update success");
                UserConfig.clearFirmwarePath();
                UserConfig.saveFirmwareVersion(path);
            } else if (resultCode == 18) {
                Log.e(logTag, "update fialed");
                showOtaFailedDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击返回退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms exits the app. Otherwise a hint is shown and the
            // timestamp is restarted.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, getString(R.string.exit_tips), Toast.LENGTH_SHORT)
                        .show();// 使用短暂的弹出信息框来提示连击时需要做的操作
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 如果两次点击时间小于2s，则退出程序
                AppExitHelper.exit();
            }
            return true;// 返回结果为true,程序不会接着对这个事件进行操作
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver listens only while the activity is resumed. A pending pair prompt is
        // dropped so it can't pop up in the background.
        if (leReceiver != null) {
            leReceiver.unregister();
        }
        cancelPairDialog();
    }

    @Override
    protected void onResume() {
        // The receiver is registered before super.onResume. The pair prompt is then queued again
        // with a 5 s delay on every resume.
        if (leReceiver != null) {
            leReceiver.register();
        }

        super.onResume();
        delayShowPairDialog();
    }

    protected abstract void startLocationService();

    protected abstract void resumeExceptionSport(PathRecord record);

    public boolean isFirmwareUpdating() {
        return firmwareUpdating;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_menus);
    }

    /**
     * The order of the list defines the tab indices used elsewhere: 0 home, 1 device, 2 sport, 3
     * mine. handleOtaData casts index 1 to DeviceFragmentNew.
     */
    @Override
    protected void initFragmentsAndState() {
        fragments.add(new HomeFragmentNew());
        fragments.add(new DeviceFragmentNew());
        Fragment sportFragment;
        // The sport tab uses the Google map variant when available, and the AMap variant
        // otherwise.
        if (DeviceStateHelper.isGoogleMapAvailable()) {
            sportFragment = new SportFragmentGMap();
        } else {
            sportFragment = new SportFragmentAMap();
        }
        fragments.add(sportFragment);
        fragments.add(new MineFragment());
        //广播监听
        leReceiver = new LeReceiver(context, handler);
        //app意外退出恢复运动页
        pathRecord = DBHelper.getExceptionExitPathRecord();
        // Recovery needs a logged-in user and more than 10 stored track points. With 10 or fewer
        // points no dialog is shown and the record is left as is.
        if (DBHelper.isLogin() && pathRecord != null) {
            List<?> tracks = DBHelper.getTracksByRecodId(pathRecord.getId());
            if (tracks.size() > 10) {
                long hours = DateFormatUtil.getHoursBetween(pathRecord.getDate(), 3600000);
                Log.i(logTag, "dist exeption exit sport hours:" + hours);
                // A session under 5 hours old can be continued. An older one can only be saved or
                // discarded.
                if (hours < 5L) {
                    delayShowUnfinishedSportDialog();
                } else {
                    delayShowNoUploadPathDialog();
                }
            }
        }
        // Tracking is turned off after the location service starts. A later Gps event turns it
        // back on.
        startLocationService();
        //禁止定位跟踪
        GpsHelper.setTracking(false);
    }

    private void delayShowUnfinishedSportDialog() {
        // Recovery dialogs wait 2 s on the main handler, after the initial setup work.
        handler.postDelayed(this::showUnfinishedSportDialog, 2000);
    }

    private void delayShowNoUploadPathDialog() {
        handler.postDelayed(this::showNoUploadPathDialog, 2000);
    }

    private void showNoUploadPathDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.tips_txt);
        builder.setMessage(R.string.no_upload_path_tips);
        builder.setNegativeButton(R.string.no_save, this::discardPathRecord);
        builder.setPositiveButton(com.jieli.otasdk.R.string.save, this::saveRecordAgain);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Declining deletes the leftover record and clears the field, so later uploads can't use it.
     */
    private void discardPathRecord(DialogInterface dialog, int which) {
        DBHelper.deletePathRecord(pathRecord);
        pathRecord = null;
    }

    private void saveRecordAgain(DialogInterface dialog, int which) {
        uploadSportRecord();
    }

    private void showUnfinishedSportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.tips_txt);
        builder.setMessage(R.string.no_finish_sport_task);
        builder.setNegativeButton(R.string.stop_and_save, this::onStopAndSaveClick);
        builder.setPositiveButton(R.string._continue, this::onContinueSportClick);
        builder.setCancelable(false);
        builder.show();
    }

    private void onStopAndSaveClick(DialogInterface dialog, int which) {
        uploadSportRecord();
    }

    private void onContinueSportClick(DialogInterface dialog, int which) {
        resumeExceptionSport(pathRecord);
    }

    private void discardRecord() {
        DBHelper.deletePathRecord(pathRecord);
        pathRecord = null;
    }

    /**
     * The in-memory point list is replaced with the points stored for this record before the body
     * is built.
     */
    private void uploadSportRecord() {
        pathRecord.getPosList().clear();
        pathRecord.getPosList().addAll(DBHelper.getTracksByRecodId(pathRecord.getId()));
        String str = DeviceStateHelper.buildSportBody(pathRecord);
        ApiClient.getInstance().post(str, new ResponseObserver<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                //请求成功
                if (stringBaseResponse.isSuccess()) {
                    // On success the record is saved under the current user. The history screen
                    // opens in the record's mode, and this activity finishes.
                    pathRecord.setUserId(DBHelper.getUserId());
                    DBHelper.saveSportRecord(pathRecord);
                    ToastUtils.u(R.string.save_data_success);
                    Intent intent = new Intent(context, SportHistoryActivity.class);
                    intent.putExtra("mode", pathRecord.getMode());
                    startActivity(intent);
                    EventPoster.post(new SportModeEvent(pathRecord.getMode()));
                    finish();
                } else {
                    showSaveFailedDialog();
                    ErrorLogger.log(stringBaseResponse.getError());
                    LogUtils.k("保存失败日志1:" + stringBaseResponse.getError().toString());
                    Log.e(logTag, "保存失败:" + stringBaseResponse.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error path dismisses the loading dialog itself, in addition to onComplete.
                LogUtils.l(logTag, "保存失败日志2:" + e.toString());
                showSaveFailedDialog();
                LoadingHelper.dismiss();
            }

            @Override
            public void onComplete() {
                LoadingHelper.dismiss();
            }

            @Override
            public void onSubscribe(SubscriptionHandle s) {
                LoadingHelper.show(context, R.string.saving_data);
            }
        });
    }

    private void showSaveFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeBaseActivity.this);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.resave_data));
        builder.setNegativeButton(getString(R.string.exit), this::onExitDiscardClick);
        builder.setPositiveButton(getString(R.string.ok), this::onResaveConfirm);
        builder.show();
    }

    /**
     * Exiting from the retry prompt deletes the record. Confirming runs the whole upload again.
     */
    private void onExitDiscardClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        discardRecord();
    }

    private void onResaveConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        uploadSportRecord();
    }

    /**
     * A failed request is ignored. A response that is empty, unsuccessful or without data also
     * leaves the UI unchanged.
     */
    private void checkFirmwareUpdate() {
        ApiClient.getInstance().checkOta(new HttpCallback() {

            @Override
            public void onResponse(b call, p response) {
                OTAUpgradeInfo info = parseUpgradeInfo(response);
                if (info == null || !info.isSuccess()) {
                    //success代表请求成功
                    return;
                }
                final OTAUpgradeInfo.DataBean data = info.getData();
                if (data == null) {
                    return;
                }
                try {
                    if (ActivityUtils.n(context)) {
                        // Tab and fragment changes are posted to the UI thread because this
                        // callback may arrive on another thread.
                        runOnUiThread(() -> handleOtaData(data));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final b call, final IOException e) {
            }
        });
    }

    private void handleOtaData(OTAUpgradeInfo.DataBean data) {
        // The flag is set for any returned data, even when force is neither 1 nor 2.
        firmwareUpdating = true;
        // force 1 starts a forced upgrade in the device tab. force 2 marks the device tab with a
        // badge of 1 and shows tips there.
        if (data.getForce() == 1) {
            ((DeviceFragmentNew) fragments.get(1)).forceUpgrade();
        } else if (data.getForce() == 2) {
            deviceBadge = addDeviceBadge(1);//设备图标上显示一个小圆点提示需要更新固件
            ((DeviceFragmentNew) fragments.get(1)).showUpgradeTips();
        }
    }

    /**
     * Returns null on any read or parse error, which the caller treats as no update.
     */
    private OTAUpgradeInfo parseUpgradeInfo(p response) {
        try {
            HttpResponseBody body = response.n();
            OTAUpgradeInfo info = OTAUpgradeInfo.objectFromData(body.readString());
            body.close();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void delayShowPairDialog() {
        // The same Runnable instance is posted and removed, so cancelPairDialog removes every
        // pending prompt.
        handler.postDelayed(pairDialogTask, 5000);
        Log.e(logTag, "delayShowPairDialog");
    }

    private void cancelPairDialog() {
        handler.removeCallbacks(pairDialogTask);
        Log.e(logTag, "cancelShowPairDialog");
    }

    private PairDialogTask pairDialogTask = new PairDialogTask();

    private class PairDialogTask implements Runnable {
        @Override
        public void run() {
            // A posted prompt can fire after the activity is gone, so nothing is shown once it is
            // destroyed.
            if (!isDestroyed()) {
                showPairDialog();
            }
        }
    }

    private void showPairDialog() {
        String classicMac = UserConfig.getClassicMac();
        String bluetoothName = DeviceStateHelper.getBluetoothName();
        // The prompt is skipped when the MAC or the Bluetooth name is blank, the device is already
        // bound, the prompt was already shown, or voice calls aren't supported.
        if (StringUtil.isBlank(classicMac) || StringUtil.isBlank(bluetoothName)) {
            Log.e(logTag, "classicMac:" + classicMac + ";bluetoothName:" + bluetoothName + ";mac地址或蓝牙名不存在");
        } else if (BindUtil.isBound(classicMac)) {
            Log.e(logTag, "已经绑定过了");
        } else if (UserConfig.isVoicePairShown()) {
            Log.e(logTag, "已经显示过语音配对功能");
        } else if (!UserConfig.isVoiceCallSupported()) {
            Log.e(logTag, "不支持语音通话功能，不提示");
        } else {
            // The builder is kept after first use, so this dialog is built and shown at most once
            // per activity instance.
            if (pairDialogBuilder == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_bt_pair_tips, null);
                TextView tvContent = view.findViewById(R.id.tv_content);
                Button btnOk = view.findViewById(R.id.btn_ok);
                String content = getString(R.string.ble_pair_content, bluetoothName);
                tvContent.setText(content);
                pairDialogBuilder = new AlertDialog.Builder(context);
                pairDialogBuilder.setCancelable(false);
                pairDialogBuilder.setView(view);
                AlertDialog dialog = pairDialogBuilder.create();
                LoadingHelper.register(dialog);
                btnOk.setOnClickListener(v -> onPairDialogConfirm(dialog, classicMac, v));
                dialog.show();
            }
        }
    }

    private boolean onBottomNavSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.device_btn:
                FragmentSwitcher.show(1, fragments);
                // Opening the device tab hides the firmware badge added by handleOtaData.
                if (deviceBadge != null) {
                    deviceBadge.setHidden(true);
                }
                break;
            case R.id.home_btn:
                FragmentSwitcher.show(0, fragments);
                break;
            case R.id.sport_btn:
                FragmentSwitcher.show(2, fragments);
                break;
            case R.id.mine_btn:
                FragmentSwitcher.show(3, fragments);
                break;
        }
        return true;
    }

    private DeviceBadge addDeviceBadge(int i) {
        View device = bottomNav.findViewById(R.id.device_btn);
        return new QBadgeView(this)
                .t(i)
                .c(12, 2, true)
                .a(device);
    }

    @Override
    protected void initBottomNav() {
        // 底部导航栏切换
        bottomNav = findViewById(R.id.bnve);
        // fragment容器，tab切换逻辑
        FragmentSwitcher.init(getSupportFragmentManager(), fragments, R.id.frag_home, 0);
        // A null tint list keeps the icons' own colours instead of a tint.
        bottomNav.setItemIconTintList(null);
        // The listener is set before the initial selection, so selecting home also shows fragment
        // 0 through onBottomNavSelected.
        bottomNav.setOnNavigationItemSelectedListener(this::onBottomNavSelected);
        bottomNav.setSelectedItemId(R.id.home_btn);
    }

    private static void onPairDialogConfirm(AlertDialog dialog, String classicMac, View v) {
        dialog.dismiss();
        //点击确定
        if (BluetoothAdapter.checkBluetoothAddress(classicMac)) {
            BtPairHelper.startPair();
        } else {
            ActivityUtils.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            UserConfig.markBluetoothSettingsOpened();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
