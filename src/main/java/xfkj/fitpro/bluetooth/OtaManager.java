package xfkj.fitpro.bluetooth;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/**
 * Tells the firmware update (OTA) about the watch link's state changes, as app broadcasts.
 */
public class OtaManager {

    public static void broadcastUpdate(String action) {
        if (action == null) {
            return;
        }
        Utils.getApp().sendBroadcast(new Intent(action).setPackage(Utils.getApp().getPackageName()));
    }
}
