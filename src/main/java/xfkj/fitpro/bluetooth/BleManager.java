package xfkj.fitpro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * Scans for the bound watch (the stored "bluetooth_address") and connects LeService to it when it
 * is seen.
 */
public class BleManager {
    private static BleManager instance;

    private boolean isScanning;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = SaveKeyValues.getStringValues("bluetooth_address", "");
            if (result.getDevice().getAddress().equals(address) && Constant.mService != null) {
                scanLeDevice(false);
                Constant.mService.connect(address);
            }
        }
    };

    public static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void scanLeDevice(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // There is no scanner while Bluetooth is off.
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            isScanning = false;
            return;
        }
        if (enable) {
            if (!isScanning && BleUtils.isCanScanBle()) {
                scanner.startScan(mScanCallback);
                isScanning = true;
            }
        } else if (isScanning) {
            scanner.stopScan(mScanCallback);
            isScanning = false;
        }
    }
}
