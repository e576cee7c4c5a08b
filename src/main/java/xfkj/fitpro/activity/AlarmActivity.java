package xfkj.fitpro.activity;

import xfkj.fitpro.bluetooth.SendData;

/**
 * The watch's alarm, opened from the device tab.
 */
public class AlarmActivity extends WatchSwitchActivity {

    public AlarmActivity() {
        super("alarm_status", "alarm_time", 7 * 60, null, 0, 41, false);
    }

    @Override
    protected byte[] getCommand() {
        return SendData.getAlarmValue();
    }
}
