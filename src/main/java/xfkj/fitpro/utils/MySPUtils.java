package xfkj.fitpro.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's stored settings and states.
 */
public class MySPUtils {

    private static final String AGREE_PROTOCOL = "agree_protocol";

    public static boolean isAgreeProtocol() {
        return SPUtils.getInstance().getBoolean(AGREE_PROTOCOL);
    }

    public static void setAgreeProtocol() {
        SPUtils.getInstance().put(AGREE_PROTOCOL, true);
    }

    /** The address of the bound watch (LeService stores it under "bluetooth_address"). */
    public static String getBluetoothAddress() {
        return SPUtils.getInstance().getString("bluetooth_address");
    }
}
