package xfkj.fitpro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * Scans for watches: connects LeService to the bound watch (the stored "bluetooth_address") when
 * it is seen, and hands every watch found to the scan-and-bind screen's listener.
 */
public class BleManager {
    private static BleManager instance;

    private boolean isScanning;
    private ScanCallback mFoundListener;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mFoundListener != null) {
                mFoundListener.onScanResult(callbackType, result);
            }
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

    /** The listener that is given every watch the scan finds (null: none). */
    public void setFoundListener(ScanCallback listener) {
        mFoundListener = listener;
    }

    /** Whether the watch is connected; when it is not, LeService tries to connect it again. */
    public boolean getConnetedBleState() {
        return Constant.mService != null && Constant.mService.checkConnetGatt();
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
