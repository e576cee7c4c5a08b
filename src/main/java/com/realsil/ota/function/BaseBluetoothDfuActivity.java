/*
 * Shared logic of the firmware update screens: subclasses supply the adapter, the update type and
 * the screen refresh, while this base enables Bluetooth, picks a file or device through activity
 * results, shows the progress dialog and offers the work-mode choice. A device reaches onNewDevice
 * from the scan callback or the picker, and a file pick clears the parsed firmware.
 * startOtaProcedure hands the DfuConfig from initDfu to the adapter once a connection and firmware
 * are both present and nothing is busy.
 */
package com.realsil.ota.function;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.realsil.ota.R;
import com.realsil.sdk.dfu.model.DfuConfig;

import unnamed.BluetoothScanner;
import unnamed.FirmwareLoader;
import unnamed.GattDfuAdapter;

/**
 * Base of the firmware update screens: the device, the link to it, the firmware file and the
 * update's state. A scan hands each device found to onNewDevice (only the one the screen was
 * given, if any); handler messages refresh the screen; states 0x2xx are a running update.
 */
public abstract class BaseBluetoothDfuActivity<T extends GattDfuAdapter> extends AppCompatActivity {

    /**
     * Request codes that onActivityResult tells apart; a result for any other code is ignored.
     */
    private static final int REQUEST_ENABLE_BT = 37;
    private static final int REQUEST_SELECT_FILE = 38;
    private static final int REQUEST_SELECT_DEVICE = 36;

    protected T mDfuAdapter;
    protected GattDfuAdapter.Connection mConnection;
    protected FirmwareLoader.FirmwareInfo mFirmwareInfo;
    protected int mProcessState;
    protected BluetoothDevice mSelectedDevice;
    protected String mFilePath;
    protected String mTitle;
    protected String mSubtitle;
    /**
     * Any message only triggers refresh on the main thread, so postDelayedMessage amounts to
     * refreshing the screen 100 ms later.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        refresh();
        return true;
    });
    private boolean scanning;
    private DfuConfig dfuConfig;
    private AlertDialog progressDialog;

    protected final BluetoothScanner.Callback mScannerCallback = device -> {
        // With no device chosen, the first one found is taken; otherwise only the chosen address
        // passes. The scan flag is cleared before onNewDevice, so isScanningOrConnecting no longer
        // counts the scan there.
        if (mSelectedDevice == null || mSelectedDevice.getAddress().equals(device.getAddress())) {
            scanning = false;
            hideProgressBar();
            onNewDevice(device, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = String.valueOf(getTitle());
        // Copies whatever mFilePath holds at this point; a file picked later does not change the
        // subtitle.
        mSubtitle = mFilePath;
    }

    protected abstract T getDfuAdapter();

    protected abstract int getOtaType();

    protected abstract void refresh();

    protected abstract void onNewDevice(BluetoothDevice device, boolean discovered);

    protected void setupDfuConfig() {
    }

    protected void onWorkModeChanged(int workMode) {
        // getDfuConfig is null until initDfu has run, so this and startOtaProcedure need initDfu
        // first.
        getDfuConfig().setWorkMode(workMode);
    }

    protected void initDfu() {
        // Each call makes a fresh config, so settings made earlier, such as the work mode, are
        // dropped before the subclass hook fills it.
        dfuConfig = new DfuConfig();
        setupDfuConfig();
    }

    protected DfuConfig getDfuConfig() {
        return dfuConfig;
    }

    protected boolean isBluetoothReady() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    protected void requestBluetooth() {
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    protected void onBluetoothReady() {
        refresh();
    }

    protected void startScan() {
        scanning = true;
    }

    protected boolean isScanningOrConnecting() {
        // Bit 0x200 marks a running update: 0x205 & 0x200 is nonzero, so true; 0x105 gives 0, so
        // false unless a scan is on.
        return scanning || (mProcessState & 0x200) != 0;
    }

    protected void startOtaProcedure() {
        // If any condition fails the call does nothing and reports nothing.
        if (mConnection != null && mFirmwareInfo != null && !isScanningOrConnecting()) {
            getDfuAdapter().startOtaProcedure(getDfuConfig());
        }
    }

    protected void restartOta() {
        resetState(false);
        startScan();
    }

    protected void resetState(boolean refresh) {
        scanning = false;
        mProcessState = 0;
        if (refresh) {
            refresh();
        }
    }

    /** A new report arrived: the scan's progress box has done its work. */
    protected void finishOkOrFail() {
        hideProgressBar();
    }

    protected void setUiMode(int uiMode) {
        refresh();
    }

    protected void onActivating() {
        refresh();
    }

    protected void postDelayedMessage(Handler handler, int what) {
        handler.sendEmptyMessageDelayed(what, 100);
    }

    protected void showProgressBar(String message) {
        hideProgressBar();
        // The dialog can't be cancelled by the user; it stays until hideProgressBar runs from the
        // scan callback, finishOkOrFail, another showProgressBar or onDestroy.
        progressDialog = new AlertDialog.Builder(this).setMessage(message).setCancelable(false).show();
    }

    private void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void selectWorkMode(boolean show) {
        String[] modes = {getString(R.string.rtk_dfu_work_mode_normal), getString(R.string.rtk_dfu_work_mode_silent)};
        // The tapped row index becomes the work mode: 0 for normal, 1 for silent.
        new AlertDialog.Builder(this).setItems(modes, (dialog, which) -> onWorkModeChanged(which)).show();
    }

    protected void selectFile() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_SELECT_FILE);
    }

    protected void showFileInfo() {
        String info = mFirmwareInfo == null ? getString(R.string.text_no_file)
                : mFirmwareInfo.fileName + "\n" + mFilePath;
        new AlertDialog.Builder(this).setMessage(info).show();
    }

    protected void showDeviceInfo() {
        String info = mSelectedDevice == null ? getString(R.string.rtk_toast_no_device)
                : mSelectedDevice.getName() + "\n" + mSelectedDevice.getAddress();
        new AlertDialog.Builder(this).setMessage(info).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ENABLE_BT) {
            onBluetoothReady();
        } else if (requestCode == REQUEST_SELECT_FILE && data.getData() != null) {
            // Only the URI's path is kept, and the old firmware info is cleared so it can't
            // describe a different file.
            mFilePath = data.getData().getPath();
            mFirmwareInfo = null;
            refresh();
        } else if (requestCode == REQUEST_SELECT_DEVICE) {
            // A device from the picker arrives with discovered false, unlike scan results.
            onNewDevice(data.getParcelableExtra("device"), false);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressBar();
        // Drops pending delayed refresh messages so none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
