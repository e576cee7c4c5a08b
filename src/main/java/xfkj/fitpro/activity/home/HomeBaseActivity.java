/*
 * Runs the app's main tabbed screen: it builds four tab fragments, switches them from a bottom
 * navigation bar, and reacts to bus events for pairing prompts, GPS tracking, tips and
 * firmware-upgrade progress. During setup it looks for a sport record left by an unexpected exit
 * and, after a two-second delay on the shared handler, offers to resume, save or discard it. The
 * save path uploads the record, then offers a retry or deletes the record if the upload fails.
 * Loading data asks the server for a firmware upgrade and, on the UI thread, either badges the
 * device tab or forces the upgrade. A Bluetooth pairing prompt is scheduled five seconds after
 * each resume and cancelled on pause, and subclasses supply how location starts and how an
 * interrupted sport is reopened.
 */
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

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.legend.youhuo.watch.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.BaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.OtaEvent;
import xfkj.fitpro.event.PairTriggerEvent;
import xfkj.fitpro.event.SoftVersionEvent;
import xfkj.fitpro.event.SportModeEvent;
import xfkj.fitpro.event.TipsEvent;
import xfkj.fitpro.fragment.DeviceFragmentNew;
import xfkj.fitpro.fragment.HomeFragmentNew;
import xfkj.fitpro.fragment.MineFragment;
import xfkj.fitpro.fragment.SportFragment;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.OTAUpgradeInfo;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.MapUtils;
import xfkj.fitpro.utils.MySPUtils;

public abstract class HomeBaseActivity extends BaseActivity {

    private String logTag = "MenusActivity";
    /**
     * Filled in initFragmentsAndState. Its order fixes each tab's index, and both the nav handler
     * and the cast to DeviceFragmentNew at index 1 depend on that order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Messages go to handleMessage. The same handler also runs the delayed recovery and pairing
     * dialogs, so removing its callbacks clears all of them.
     */
    public Handler handler = new Handler(this::handleMessage);

    private BottomNavigationView bottomNav;
    private LeReceiver leReceiver;
    private PathRecord pathRecord;
    private long lastBackPressTime;
    private Badge deviceBadge;
    /**
     * Only ever set to true, in handleOtaData, and read through isFirmwareUpdating.
     */
    private boolean firmwareUpdating = false;

    ProgressBar progressBar;

    /**
     * Stays non-null once the pairing dialog has been built, and showPairDialog then skips
     * building it, so the prompt appears at most once per activity instance.
     */
    AlertDialog.Builder pairDialogBuilder;

    private AlertDialog progressDialog;
    private TextView progressTitle;

    /**
     * Message 11 opens a non-cancelable loading dialog stored in Constant.dialog, and message 12
     * dismisses it one second later via Constant.mHandler. Returning false leaves the message to
     * the Handler's own handleMessage.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11: {
                String waitTips = getString(R.string.getdatas);
                Constant.dialog = new LoadingDailog.Builder(context).setMessage(waitTips)
                        .setCancelable(false).create(true, 15_000);
                break;
            }
            case 12: {
                Constant.mHandler.postDelayed(HomeBaseActivity::dismissLoadingDialog, 1000);
                break;
            }
        }
        return false;
    }

    private static void dismissLoadingDialog() {
        if (Constant.dialog != null) {
            Constant.dialog.dismiss();
        }
    }

    @Override
    protected void onInitViewsHook() {
    }

    @Override
    protected void onLoadDataHook() {
        // Every data load sends a firmware check to the server, and a SoftVersionEvent that
        // reports a needed update repeats it.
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
            // A GPS fix switches tracking back on after initFragmentsAndState switched it off.
            Constant.isGpsTracking = true;
        } else if (event instanceof TipsEvent) {
            handleTipsEvent((TipsEvent) event);
        } else if (event instanceof OtaEvent) {
            OtaEvent otaEvent = (OtaEvent) event;
            // OTA status 0 or 1 updates the progress dialog. Status 2 closes it with a success
            // toast, and status 3 closes it and shows a failure toast plus a confirm-only dialog.
            // Any other status is ignored.
            if (otaEvent.getStatus() == 1 || otaEvent.getStatus() == 0) {
                showUpdateProgress(otaEvent.getProgress());
            } else if (otaEvent.getStatus() == 2) {
                dismissProgressDialog();
                ToastUtils.showShort(R.string.upgrade_success);
            } else if (otaEvent.getStatus() == 3) {
                dismissProgressDialog();
                ToastUtils.showShort(getString(R.string.upgrade_failed, 1001));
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
        DialogHelper.showDialog(this, e.getTips());
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the dialog on the first call and reuses it afterwards. Later calls only reshow it if
     * it is hidden, then update the text and the bar. For progress 42 the title reads the
     * force-upgrade tip followed by (42%).
     */
    public void showUpdateProgress(int progress) {
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            progressDialog = builder.create();
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Both views are cached after the first inflate, so the layout is added to the dialog only
        // once. The bar's range of 0 to 100 matches the percent shown in the title.
        if (progressBar == null || progressTitle == null) {
            progressDialog.addContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_progress, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            progressBar = progressDialog.findViewById(R.id.progressBar);
            progressTitle = progressDialog.findViewById(R.id.tv_title);
            progressBar.setMax(100);
        }
        progressTitle.setText(getString(R.string.update_ota_force_tips)+"("+progress+"%)");
        progressBar.setProgress(progress);

    }

    /**
     * Shared by the OTA failure event and the 2001 activity result. Its only button just dismisses
     * it.
     */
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

    /**
     * Both stored flags must be true: location switched on and permission recorded as granted.
     */
    protected boolean isLocationReady() {
        return MySPUtils.isLocationEnabled() && MySPUtils.isPermissionGranted();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2001 resets Constant.otaState and reads the saved firmware path. Result 17
        // clears that path and saves it as the firmware version, result 18 shows the failure
        // dialog, and any other result only resets the state.
        if (requestCode == 2001) {
            Log.e(logTag, "REQUEST_CODE_REATEK");
            Constant.otaState = 0;
            String path = MySPUtils.getFirmwarePath();
            if (resultCode == 17) {
                Log.e(logTag, "update success");
                MySPUtils.clearFirmwarePath();
                MySPUtils.saveFirmwareVersion(path);
            } else if (resultCode == 18) {
                Log.e(logTag, "update fialed");
                showOtaFailedDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A recovery dialog still waiting on the handler must not show on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击返回退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
            // press at t=10000 ms stores 10000, and a second press at 11500 gives 1500, which is
            // not above 2000, so the app exits. A second press at 12500 gives 2500, which only
            // reshows the toast and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, getString(R.string.exit_tips), Toast.LENGTH_SHORT)
                        .show();// 使用短暂的弹出信息框来提示连击时需要做的操作
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 如果两次点击时间小于2s，则退出程序
                AppUtils.exitApp();
            }
            return true;// 返回结果为true,程序不会接着对这个事件进行操作
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the broadcast receiver and drops any pending pairing prompt, so the prompt
        // can only appear if the screen stays resumed for five seconds.
        if (leReceiver != null) {
            leReceiver.unregisterLeReceiver();
        }
        cancelPairDialog();
    }

    @Override
    protected void onResume() {
        // The receiver is registered before super.onResume. The null check covers a receiver that
        // initFragmentsAndState has not yet created.
        if (leReceiver != null) {
            leReceiver.registerLeReceiver();
        }

        super.onResume();
        delayShowPairDialog();
    }

    /**
     * Called near the end of initFragmentsAndState, after the tabs and the receiver exist.
     */
    protected abstract void startLocationService();

    /**
     * Receives the record found at startup when the user chooses to continue it.
     */
    protected abstract void resumeExceptionSport(PathRecord record);

    public boolean isFirmwareUpdating() {
        return firmwareUpdating;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_menus);
    }

    @Override
    protected void initFragmentsAndState() {
        // Index 0 is home, 1 device, 2 sport and 3 mine, matching the showHide indexes in
        // onBottomNavSelected.
        fragments.add(new HomeFragmentNew());
        fragments.add(new DeviceFragmentNew());
        // The sport tab picks the Google map or AMap variant itself (MySPUtils.isGoogleMap).
        fragments.add(new SportFragment());
        fragments.add(new MineFragment());
        //广播监听
        leReceiver = new LeReceiver(context, handler);
        //app意外退出恢复运动页
        pathRecord = DBHelper.getExceptionExitPathRecord();
        // Recovery needs a logged-in user and a leftover record with more than 10 stored track
        // points, and fewer points skip any prompt. Example: 50 points and a 3-hour span give the
        // continue or stop dialog, while a 6-hour span gives the save-or-discard dialog.
        if (DBHelper.isLogin() && pathRecord != null) {
            List<?> tracks = DBHelper.getTracksByRecodId(pathRecord.getId());
            if (tracks.size() > 10) {
                long hours = TimeUtils.getTimeSpan(TimeUtils.getNowDate(), pathRecord.getDate(), TimeConstants.HOUR);
                Log.i(logTag, "dist exeption exit sport hours:" + hours);
                if (hours < 5L) {
                    delayShowUnfinishedSportDialog();
                } else {
                    delayShowNoUploadPathDialog();
                }
            }
        }
        startLocationService();
        //禁止定位跟踪
        Constant.isGpsTracking = false;
    }

    private void delayShowUnfinishedSportDialog() {
        // Both recovery dialogs wait two seconds on the shared handler, which onDestroy clears.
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
        builder.setPositiveButton(R.string.save, this::saveRecordAgain);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Deletes the leftover record from the database and drops the reference, so no dialog on this
     * screen can act on it again.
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
     * Requires pathRecord to be non-null. Rebuilds the record's position list from the stored
     * tracks so the upload carries every saved point. onSubscribe shows a saving dialog that
     * onComplete or onError hides.
     */
    private void uploadSportRecord() {
        pathRecord.getPosList().clear();
        pathRecord.getPosList().addAll(DBHelper.getTracksByRecodId(pathRecord.getId()));
        HttpHelper.getInstance().uploadSportRecord(pathRecord, new Observer<BaseResponse<String>>() {
            // A successful response stamps the current user on the record and stores it locally.
            // It then opens the history for the record's mode, broadcasts that mode and closes
            // this screen.
            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                //请求成功
                if (stringBaseResponse.isSuccess()) {
                    pathRecord.setUserId(DBHelper.getUserId());
                    DBHelper.saveSportRecord(pathRecord);
                    ToastUtils.showShort(R.string.save_data_success);
                    Intent intent = new Intent(context, SportHistoryActivity.class);
                    intent.putExtra("mode", pathRecord.getMode());
                    startActivity(intent);
                    EventBusUtils.post(new SportModeEvent(pathRecord.getMode()));
                    finish();
                } else {
                    // A response whose success flag is false offers retry or discard through
                    // showSaveFailedDialog. It logs the error to logcat and to the log file.
                    showSaveFailedDialog();
                    LogUtils.e(stringBaseResponse.getError());
                    LogUtils.file("保存失败日志1:" + stringBaseResponse.getError().toString());
                    Log.e(logTag, "保存失败:" + stringBaseResponse.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors take the same retry path as a failed response.
                LogUtils.file(logTag, "保存失败日志2:" + e.toString());
                showSaveFailedDialog();
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }

            @Override
            public void onSubscribe(Disposable s) {
                DialogHelper.showDialog(context, R.string.saving_data);
            }
        });
    }

    private void showSaveFailedDialog() {
        // Retry calls uploadSportRecord again with the same record, while exit deletes the record.
        // The prompt therefore repeats until an upload succeeds or the user exits.
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeBaseActivity.this);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.resave_data));
        builder.setNegativeButton(getString(R.string.exit), this::onExitDiscardClick);
        builder.setPositiveButton(getString(R.string.ok), this::onResaveConfirm);
        builder.show();
    }

    private void onExitDiscardClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        discardRecord();
    }

    private void onResaveConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        uploadSportRecord();
    }

    /**
     * OkHttp calls back on a background thread, so the data reaches the UI thread only while the
     * activity is alive. Failures and unsuccessful or empty responses are ignored.
     */
    private void checkFirmwareUpdate() {
        HttpHelper.getInstance().checkOta(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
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
                    if (ActivityUtils.isActivityAlive(context)) {
                        runOnUiThread(() -> handleOtaData(data));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final Call call, final IOException e) {
            }
        });
    }

    private void handleOtaData(OTAUpgradeInfo.DataBean data) {
        firmwareUpdating = true;
        // Any received data marks an upgrade as in progress. Force 1 tells the device tab at index
        // 1 to upgrade at once, and force 2 puts a badge with count 1 on that tab and shows tips
        // there. Any other value sets only the flag.
        if (data.getForce() == 1) {
            ((DeviceFragmentNew) fragments.get(1)).forceUpgrade();
        } else if (data.getForce() == 2) {
            deviceBadge = addDeviceBadge(1);//设备图标上显示一个小圆点提示需要更新固件
            ((DeviceFragmentNew) fragments.get(1)).showUpgradeTips();
        }
    }

    /**
     * Reads the whole body as a string, parses it and closes the body. Any exception, including
     * one from a null body, yields null.
     */
    private OTAUpgradeInfo parseUpgradeInfo(Response response) {
        try {
            ResponseBody body = response.body();
            OTAUpgradeInfo info = OTAUpgradeInfo.objectFromData(body.string());
            body.close();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void delayShowPairDialog() {
        // Always posts the same PairDialogTask instance, so removeCallbacks in cancelPairDialog
        // removes exactly this pending prompt. A second call before the first runs queues another
        // run.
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
            // Keeps the 5-second delay from showing a dialog on a destroyed activity.
            if (!isDestroyed()) {
                showPairDialog();
            }
        }
    }

    /**
     * Shows the prompt only when a classic MAC and a Bluetooth name are both stored, the device is
     * not bonded, the voice-pair prompt is not marked as shown, and voice calls are supported.
     * Each other case only logs.
     */
    private void showPairDialog() {
        String classicMac = MySPUtils.getClassicMac();
        String bluetoothName = CommonUtils.getClassicName();
        if (StringUtils.isSpace(classicMac) || StringUtils.isSpace(bluetoothName)) {
            Log.e(logTag, "classicMac:" + classicMac + ";bluetoothName:" + bluetoothName + ";mac地址或蓝牙名不存在");
        } else if (BleUtils.isOnbond(classicMac)) {
            Log.e(logTag, "已经绑定过了");
        } else if (MySPUtils.isVoicePairShown()) {
            Log.e(logTag, "已经显示过语音配对功能");
        } else if (!MySPUtils.isVoiceCallSupported()) {
            Log.e(logTag, "不支持语音通话功能，不提示");
        } else {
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
                                // The button handler keeps the MAC read during this call.
                                btnOk.setOnClickListener(v -> onPairDialogConfirm(dialog, classicMac, v));
                dialog.show();
            }
        }
    }

    /**
     * Each tab shows its fragment by index and hides the rest, and opening the device tab also
     * hides the firmware badge. Returning true keeps the item selected.
     */
    private boolean onBottomNavSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.device_btn:
                FragmentUtils.showHide(1, fragments);
                if (deviceBadge != null) {
                    deviceBadge.hide(true);
                }
                break;
            case R.id.home_btn:
                FragmentUtils.showHide(0, fragments);
                break;
            case R.id.sport_btn:
                FragmentUtils.showHide(2, fragments);
                break;
            case R.id.mine_btn:
                FragmentUtils.showHide(3, fragments);
                break;
        }
        return true;
    }

    /**
     * Binds a numbered badge to the device tab's view, offset by 12 and 2 in dp because the flag
     * is true.
     */
    private Badge addDeviceBadge(int count) {
        View device = bottomNav.findViewById(R.id.device_btn);
        return new QBadgeView(this)
                .setBadgeNumber(count)
                .setGravityOffset(12, 2, true)
                .bindTarget(device);
    }

    @Override
    protected void initBottomNav() {
        // 底部导航栏切换
        bottomNav = findViewById(R.id.bnve);
        // fragment容器，tab切换逻辑
        FragmentUtils.add(getSupportFragmentManager(), fragments, R.id.frag_home, 0);
        // A null tint list keeps the icons' own colors.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnNavigationItemSelectedListener(this::onBottomNavSelected);
        // Selecting home fires onBottomNavSelected, which shows fragment 0 through showHide.
        bottomNav.setSelectedItemId(R.id.home_btn);
    }

    /**
     * A valid MAC string starts bonding directly. Otherwise the system Bluetooth settings open and
     * a preference records that they were opened.
     */
    private static void onPairDialogConfirm(AlertDialog dialog, String classicMac, View v) {
        dialog.dismiss();
        //点击确定
        if (BluetoothAdapter.checkBluetoothAddress(classicMac)) {
            BleUtils.createBond(classicMac);
        } else {
            ActivityUtils.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            MySPUtils.markBluetoothSettingsOpened();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
