package xfkj.fitpro.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;

import java.lang.reflect.Method;

import xfkj.fitpro.bluetooth.BleManager;

public class BleUtils {

    /** Bluetooth is on and the app may scan (BLUETOOTH_SCAN from Android 12, location before). */
    public static boolean isCanScanBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN);
        }
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Stops the app's scan (BleManager's is its only scan client). */
    public static void releaseAllScanClient() {
        BleManager.getInstance().scanLeDevice(false);
    }

    /**
     * Registers (true) or unregisters (false) the app with the system's BLE-only mode
     * (BluetoothAdapter's hidden enableBLE/disableBLE). Failures are only logged.
     */
    public static void setLeServiceEnable(boolean enable) {
        try {
            Method method = BluetoothAdapter.class.getMethod(enable ? "enableBLE" : "disableBLE");
            method.invoke(BluetoothAdapter.getDefaultAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
