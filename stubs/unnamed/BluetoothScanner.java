/*
 * Each scan clears the set of seen addresses and posts its own stop after the parameters' period,
 * so a device is reported once per scan; stopScan also drops that pending stop.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Realtek Bluetooth SDK's scanner (a device SDK that no registry serves): a BLE
 * scan for the period its parameters give, reporting each device once.
 */
public class BluetoothScanner {

    public interface Callback {
        void onNewDevice(BluetoothDevice device);
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> found = new HashSet<>();
    private ScannerParams params;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            if ((params.isNameNullable() || device.getName() != null) && found.add(device.getAddress())) {
                callback.onNewDevice(device);
            }
        }
    };

    public BluetoothScanner(Context context, ScannerParams params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void setScannerParams(ScannerParams params) {
        this.params = params;
    }

    public void scanDevice() {
        stopScan();
        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            found.clear();
            handler.postDelayed(this::stopScan, params.getScanPeriod());
            scanner.startScan(scanCallback);
        }
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    public void destroy() {
        stopScan();
    }
}
