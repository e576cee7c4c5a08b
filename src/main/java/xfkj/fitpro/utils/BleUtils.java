package xfkj.fitpro.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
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

    public static boolean isEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The name the bound watch gives itself. */
    public static String getCurBleName() {
        String mac = MySPUtils.getBluetoothAddress();
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return "";
        }
        String name = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).getName();
        return name == null ? "" : name;
    }

    /** Whether the phone holds a pairing (bond) with the address. */
    public static boolean isOnbond(String mac) {
        return BluetoothAdapter.checkBluetoothAddress(mac)
                && BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /** Asks the system to pair with the address. */
    public static void createBond(String mac) {
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).createBond();
    }

    /** Removes the system's pairing with the address (BluetoothDevice's hidden removeBond). */
    public static void unpairDevice(String mac) {
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        try {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the app's registration with the system's BLE-only mode. */
    public static void refreshBleAppFromSystem(Context context, String packageName) {
        setLeServiceEnable(false);
    }
}
