/*
 * Shows the paired watch's connection status, battery and firmware version, and offers its
 * settings screens and device actions. A Handler is fed by the LeReceiver created in initData,
 * which is registered only between onResume and onPause. The Handler turns incoming message codes
 * into UI refreshes, delayed dialog dismissals, or the last stage of unbinding. DataToUI reads
 * persisted values from SaveKeyValues and the global Constant.BleState, and every refresh path
 * goes through it. Reset and unbind ask for confirmation, send a command over Constant.mService
 * when connected, then clear stored values after a delay. A firmware update downloads a file
 * before opening the update screen.
 */
package xfkj.fitpro.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.cardview.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.Map;

import com.realsil.ota.function.mupdate.MuilGattDfuActivity;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.AlarmActivity;
import xfkj.fitpro.activity.BrightScreenActivity;
import xfkj.fitpro.activity.CameraActivity;
import xfkj.fitpro.activity.ClockDialSettingsActivity;
import xfkj.fitpro.activity.DisturbSwitchActivity;
import xfkj.fitpro.activity.LongsitWarnActivity;
import xfkj.fitpro.activity.MessageSettingActivity;
import xfkj.fitpro.activity.MiBandReaderActivity;
import xfkj.fitpro.activity.OtherSettingsActivity;
import xfkj.fitpro.activity.SynContractsActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.bluetooth.ReceiveData;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.event.ShowClockDialEvent;
import xfkj.fitpro.event.ShowContractEvent;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

public class DeviceFragmentNew extends NewBaseFragment {
    /**
     * Request code for every settings screen started from this fragment. onActivityResult redraws
     * only for this code with RESULT_OK. The firmware screen is started on the host activity with
     * 2001 instead.
     */
    private static final int CHANGE = 200;
    /**
     * These view fields are package-private so DeviceFragmentNew_ViewBinding can assign them. Its
     * unbind sets them back to null, so code that reads them must run only while the view exists.
     */
    ImageView mImgDevice;
    TextView mTvStatus;
    TextView mTvDeviceVersion;
    TextView mTvHandLight;
    TextView mTvDisturb;
    TextView mTvAlarms;
    TextView mTvLongSit;
    CardView mCardFind;
    CardView mCardRemoteCamera;
    TextView mTvMsgPush;
    TextView mTvResetDevice;
    TextView mTvUnbindDevice;

    TextView mTvOther;
    CardView mCardOther;
    TextView mTvBind;
    LinearLayout mLlDailyContract;
    LinearLayout mLlClockDialSettings;

    private LeReceiver leReceiver;

    @Override
    public void onResume() {
        super.onResume();
        // leReceiver is only created in initData, so the null check covers a resume that happens
        // before it exists. Registering here and unregistering in onPause keeps broadcasts from
        // reaching mHandler while the fragment is paused.
        if (leReceiver != null) {
            leReceiver.registerLeReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leReceiver != null) {
            leReceiver.unregisterLeReceiver();
        }
    }


    public static NewBaseFragment newInstance() {
        NewBaseFragment fragment = new DeviceFragmentNew();
        return fragment;
    }

    @Override
    public void initListener() {

    }

    /**
     * Cached text for the status line. The name is reloaded on every DataToUI call. The battery
     * text is refreshed only in initData and on message 4, so a stored 85 becomes "85%".
     */
    private String bluetooth_name = "",
            bluetooth_battery = "";
    /**
     * These addresses are captured before stored values are wiped in unbindDevice. That way the
     * delayed system unpairing in message case 10 still knows which device to remove.
     */
    private String mTempMacAddress;
    private String mTempClassicAddress;


    /**
     * Receives the messages that LeReceiver posts and dispatches on msg.what. Cases 33, 38 and 10
     * post their work to Constant.mHandler with a one-second delay, not to this handler.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // 按命令分类处理
            Map<String, String> receData = (Map<String, String>) bundle.getSerializable("Datas");
            switch (msg.what) {
                case 4: {
                    // The stored battery integer is re-read and shown with a percent sign, then
                    // the status line is redrawn.
                    bluetooth_battery = SaveKeyValues.getIntValues("battery", 0) + "%";
                    DataToUI();
                    break;
                }
                case 2:
                    // For an LH728 watch that has just dropped, the redraw is postponed so a brief
                    // disconnect does not switch the screen to unconnected. In every other case it
                    // redraws at once.
                    if (isCanDelayRefreshUI()) {
                        delayRefreshUI();
                    } else {
                        DataToUI();
                    }
                    break;
                case 33:
                    // One second later the loading dialog is closed and a centred success toast is
                    // shown.
                    Constant.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != Constant.dialog) {
                                Constant.dialog.dismiss();
                            }
                            Toast toast = Toast.makeText(mContext, getString(R.string.sync_suc), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }, 1000);
                    break;
                case 38:
                    Constant.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != Constant.dialog) {
                                Constant.dialog.dismiss();
                            }
                        }
                    }, 1000);
                    break;
                case 10:
                    // Final unbind stage, reached after the unbind command that unbindDevice
                    // sends. One second later do_del tears the connection down and the global
                    // state becomes 0. Then the saved BLE address is unpaired from the system, and
                    // the classic address too if it is still bonded.
                    Constant.mHandler.postDelayed(() -> {
                        do_del();
                        Constant.BleState = 0;
                        //调用系统接口解绑当前设备
                        BleUtils.unpairDevice(mTempMacAddress);
                        //调用系统接口解绑当前设备的经典蓝牙
                        if (BleUtils.isOnbond(mTempClassicAddress)) {
                            BleUtils.unpairDevice(mTempClassicAddress);
                        }
                    }, 1000);
                    break;
            }
        }
    };

    private boolean isCanDelayRefreshUI() {
        // True only when Bluetooth is on, Constant.BleState is below 1, the bind prompt is hidden
        // (the screen still shows a connected device) and the current device name equals "LH728".
        return BleUtils.isEnable() && Constant.BleState < 1 && mTvBind.getVisibility() == View.GONE
                && StringUtils.equals(BleUtils.getCurBleName(), "LH728");
    }

    //LH728 断开后延时刷新UI
    private void delayRefreshUI() {
        // The isDelayRefresh flag lets repeated disconnects inside the window schedule only one
        // redraw, 15 seconds after the first. Later messages do not extend that window.
        if (!isDelayRefresh) {
            isDelayRefresh = true;
            mHandler.postDelayed(mDelayRefreshThread, 15 * 1000);
            LogUtils.i(TAG, "LH728 频繁断开，延时刷新UI");
        }
    }

    private void cancelDelayRefreshUI() {
        // Called from onDestroyView so a pending redraw cannot touch views that the binding is
        // about to null out.
        mHandler.removeCallbacks(mDelayRefreshThread);
        isDelayRefresh = false;
        LogUtils.i(TAG, "取消延时刷新UI");
    }

    private class DelayRefreshThread implements Runnable {
        @Override
        public void run() {
            // The flag is cleared first so a later disconnect can schedule again. DataToUI runs
            // only when isCreate() returns true.
            isDelayRefresh = false;
            if (isCreate()) {
                DataToUI();
            }
        }
    }

    DelayRefreshThread mDelayRefreshThread = new DelayRefreshThread();
    private boolean isDelayRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status is drawn once from stored values before any broadcast arrives. The step
        // target is requested only when Constant.BleState is exactly 1.
        bluetooth_battery = SaveKeyValues.getIntValues("battery", 0) + "%";
        DataToUI();
        if (Constant.BleState == 1) {
            Constant.mService.commandPoolWrite(SendData.getSetInfoByKey(SendData.GET_STEP_TARGET),
                    "获取目标步数");
        }
        //创建手环蓝牙广播接收器
        leReceiver = new LeReceiver(mContext, mHandler);
        // The receiver needs mHandler, so it is built here. The contract and clock-dial rows
        // follow the stored support flags, and onMessageEvent checks them again.
        checkShowContractItem();
        checkShowClockDial();
    }

    /**
     * Feeds a fixed hex packet to ReceiveData.testParse2. Returning false leaves a long press
     * unconsumed.
     */
    private static boolean testParseOnLongClick(View view) {
        //测试解析
        String hexData = "cd0011150103000c273000020528000205640001";
        byte[] bytes = ConvertUtils.hexString2Bytes(hexData);
        ReceiveData.getInstance().testParse2(bytes);
        return false;
    }


    /**
     * Local teardown after a device is removed. It closes the loading dialog and shows a toast. On
     * Android 6.0 and later it refreshes the app's BLE state and releases scan clients. It then
     * closes the service, and one second later disables the LE service. It is reached from message
     * case 10 and from unbindDevice when no device is connected.
     */
    public void do_del() {
        if (null != Constant.dialog) {
            Constant.dialog.dismiss();
        }
        Toast toast = Toast.makeText(mContext, getString(R.string.del_device_txt), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BleUtils.refreshBleAppFromSystem(mContext, mContext.getPackageName());
            //释放所有扫描客户端
            BleUtils.releaseAllScanClient();
        }

        if (Constant.mService != null) {
            Constant.mService.close();
        }

        mHandler.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BleUtils.setLeServiceEnable(false);
            }

        }, 1000);
    }

    /**
     * While Constant.BleState is above 0, shows the name and battery and hides the bind prompt.
     * Otherwise it shows unconnected and the prompt. The version line is always set, with nothing
     * after the colon when no version is stored.
     */
    private void DataToUI() {
        bluetooth_name = SaveKeyValues.getStringValues("bluetooth_name", "");
        String deviceVersion = SaveKeyValues.getStringValues("deviceVersion", "");
        String mIsShowOta = SaveKeyValues.getStringValues("show_ota", "0");
        String mIsShowBattery = SaveKeyValues.getStringValues("show_battery", "0");

        mTvDeviceVersion.setText(getString(R.string.device_version_txt) + ":" + deviceVersion);
        if (Constant.BleState > 0) {
            mTvStatus.setText(bluetooth_name + " " + bluetooth_battery);
            mTvBind.setVisibility(View.GONE);
        } else {
            mTvStatus.setText(getString(R.string.unconnected));
            mTvBind.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for CHANGE redraws; a cancel or any other request code leaves the
        // display as it is.
        if (requestCode == CHANGE && resultCode == Activity.RESULT_OK) {
            DataToUI();
        }
    }

    public void onMTvHandLightClicked(TextView v) {
        startForResultActivity(BrightScreenActivity.class, v);
    }

    public void onMTvDisturbClicked(TextView v) {
        startForResultActivity(DisturbSwitchActivity.class, v);
    }

    public void onMTvAlarmsClicked(TextView v) {
        startForResultActivity(AlarmActivity.class, v);
    }

    public void onMTvLongSitClicked(TextView v) {
        startForResultActivity(LongsitWarnActivity.class, v);
    }

    public void onMCardFindClicked() {
        // Find-me is sent only when Constant.BleState is exactly 1, while DataToUI treats any
        // positive state as connected.
        if (Constant.BleState != 1) {
            Toast.makeText(mContext, getString(R.string.unconnected), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mContext, getString(R.string.find_device_txt), Toast.LENGTH_SHORT).show();
        Constant.mService.commandPoolWrite(SendData.getSetFindMeValue(true), "寻找手环");
    }

    public void onMCardRemoteCameraClicked() {
        startForResultActivity(CameraActivity.class, null);
    }

    /**
     * Unlike startForResultActivity, the "type" extra here is the title's string resource id, not
     * the clicked view's id.
     */
    public void onMTvMsgPushClicked(TextView v) {
        Intent intent = new Intent(mContext, MessageSettingActivity.class);
        intent.putExtra("Title", getString(R.string.push_setting_txt));
        intent.putExtra("type", R.string.push_setting_txt);
        startActivityForResult(intent, CHANGE);
    }

    public void onMImgDeviceClicked() {
        ActivityUtils.startActivity(MiBandReaderActivity.class);
    }

    public void onMTvResetDeviceClicked() {
        if (Constant.BleState != 1) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setMessage(getString(R.string.confirm_reset_device_txt));
        builder.setNeutralButton(getString(R.string.cancel_txt), null);
        // On confirm the reset command is queued and a non-cancelable loading dialog is created.
        // An unbind request carrying the stored address is passed to MyApplication.getRequset, and
        // the result is logged. Two seconds later the service is closed, the state becomes 0 and
        // all stored values are wiped.
        builder.setPositiveButton(getString(R.string.confirm_txt), (dialog, which) -> {
            Constant.mService.commandPoolWrite(SendData.getResetDevice(), "重置手环");
            Constant.dialog = new LoadingDailog.Builder(mContext).setCancelable(false).create(true, 1000);

            // Read before the delayed wipe, then written back after deleteAllValues, so the
            // address is the only stored value left.
            String address = SaveKeyValues.getStringValues("bluetooth_address", "");

            //先向服务器申请解绑
            MyApplication.Logdebug("wxSport", MyApplication.getRequset(Constant.wx_sport_url + "?dtype=unbind&addr=" + address));
            Constant.mHandler.postDelayed(() -> {
                Constant.mService.close();
                Constant.BleState = 0;
                SaveKeyValues.deleteAllValues();
                SaveKeyValues.putStringValues("bluetooth_address", address);
            }, 2 * 1000);
        });
        builder.show();
    }

    /**
     * The server makes this firmware update mandatory: the update screen opens at once (its result
     * goes to the home screen, request 2001).
     */
    public void forceUpgrade() {
        startFirmwareUpdate();
    }

    /** A newer firmware is offered: the user may open the update screen. */
    public void showUpgradeTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setMessage(getString(R.string.new_firmware_tips));
        builder.setNeutralButton(getString(R.string.cancel_txt), null);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> startFirmwareUpdate());
        builder.show();
    }

    /**
     * The offered firmware is fetched first; the update screen gets its file (missing when it
     * could not be fetched) and the watch.
     */
    private void startFirmwareUpdate() {
        // Downloads into a file named "firmware" in the app's private files directory.
        // openUpdateScreen is the callback that receives the resulting file.
        HttpHelper.getInstance().downloadFirmware(new File(mContext.getFilesDir(), "firmware"), this::openUpdateScreen);
    }

    private void openUpdateScreen(File firmware) {
        // The path is both saved and passed to the screen, and the target device is built from the
        // stored BLE address. The request is started on the host activity with 2001, so its result
        // does not come back through this fragment's CHANGE handling.
        MySPUtils.saveFirmwarePath(firmware.getPath());
        Intent intent = new Intent(mContext, MuilGattDfuActivity.class);
        intent.putExtra("path", firmware.getPath());
        intent.putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MySPUtils.getBluetoothAddress()));
        requireActivity().startActivityForResult(intent, 2001);
    }

    public void onMTvUnbindDeviceClicked() {
        unbindDevice();
    }

    private void unbindDevice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setMessage(getString(R.string.confirm_remove_device_txt));
        builder.setNeutralButton(getString(R.string.cancel_txt), null);
        builder.setPositiveButton(getString(R.string.confirm_txt), (dialog, which) -> {

            // Storage is wiped as soon as the user confirms, before the command is sent or any
            // disconnect happens.
            mTempMacAddress = MySPUtils.getBluetoothAddress();
            mTempClassicAddress = MySPUtils.getClassicMac();

            SaveKeyValues.deleteAllValues();
            // When connected, this sends the unbind command and shows a loading dialog, and the
            // rest of the teardown waits for message case 10. When not connected, only do_del runs
            // after one second, so the captured addresses are not unpaired on this path.
            if (Constant.BleState == 1
                    && Constant.mService != null) {//已经连接的
                // 发送解绑命令
                Constant.mService.commandPoolWrite(SendData.getIsBingding(false), "解绑手环");
                Constant.dialog = new LoadingDailog.Builder(mContext).setCancelable(false).create(true, 5000);

            } else {
                Constant.mHandler.postDelayed(() -> {
                    do_del();
                }, 1000);
            }
        });

        builder.show();
    }

    public void onMTvSyncContractsClicked(TextView v) {
        ActivityUtils.startActivity(SynContractsActivity.class);
    }

    public void onMTvClockDialSettingsClicked() {
        ActivityUtils.startActivity(ClockDialSettingsActivity.class);
    }

    public void onMTvOtherClicked(TextView v) {
        //启动Activity
        startForResultActivity(OtherSettingsActivity.class, v);
    }

    /**
     * With a view, the screen gets its text as "Title" and its id as "type". With null, as from
     * the remote camera card, neither extra is set. Every screen uses CHANGE so that a RESULT_OK
     * redraws the status.
     */
    private void startForResultActivity(Class<?> cls, TextView v) {
        Intent intent = new Intent(mContext, cls);
        if (v != null) {
            intent.putExtra("Title", v.getText());
            intent.putExtra("type", v.getId());
        }
        startActivityForResult(intent, CHANGE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelDelayRefreshUI();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof ShowContractEvent) {
            checkShowContractItem();
        } else if (event instanceof ShowClockDialEvent) {
            checkShowClockDial();
        }
    }

    private void checkShowContractItem() {
        if (!MySPUtils.isSupportSycContract()) {
            mLlDailyContract.setVisibility(View.GONE);
        } else {
            mLlDailyContract.setVisibility(View.VISIBLE);
        }
    }

    private void checkShowClockDial() {
        if (!MySPUtils.isSupportClockDialSettings()) {
            mLlClockDialSettings.setVisibility(View.GONE);
        } else {
            mLlClockDialSettings.setVisibility(View.VISIBLE);
        }
    }
}
