package xfkj.fitpro.activity;

import xfkj.fitpro.bluetooth.SendData;

/**
 * The watch's do not disturb, opened from the device tab.
 */
public class DisturbSwitchActivity extends WatchSwitchActivity {

    public DisturbSwitchActivity() {
        super("disturb_status", "disturb_start_time", 22, "disturb_end_time", 7, 40, true);
    }

    @Override
    protected byte[] getCommand() {
        return SendData.getDisturbValue();
    }
}
