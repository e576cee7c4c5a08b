package xfkj.fitpro.activity;

import xfkj.fitpro.bluetooth.SendData;

/**
 * The watch's raise to wake, opened from the device tab.
 */
public class BrightScreenActivity extends WatchSwitchActivity {

    public BrightScreenActivity() {
        super("screen_status", "screen_star_time", 8, "screen_end_time", 22, 36, true);
    }

    @Override
    protected byte[] getCommand() {
        return SendData.getScreenValue();
    }
}
