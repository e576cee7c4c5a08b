package xfkj.fitpro.bluetooth;

import xfkj.fitpro.utils.Constant;

public class SDKCmdMannager {

    /** The watch link is up once LeService has found its services. */
    public static boolean isConnected() {
        return Constant.BleState == 1;
    }

    public static void setTempUnite(byte[] value) {
        Constant.mService.commandPoolWrite(value, "设置温度单位");
    }
}
