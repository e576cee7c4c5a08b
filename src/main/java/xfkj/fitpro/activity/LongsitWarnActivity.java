package xfkj.fitpro.activity;

import xfkj.fitpro.bluetooth.SendData;

/**
 * The watch's sedentary reminder, opened from the device tab.
 */
public class LongsitWarnActivity extends WatchSwitchActivity {

    public LongsitWarnActivity() {
        super("longsit_is_open", "longsit_start_time", 8, "longsit_end_time", 22, 37, true);
    }

    @Override
    protected byte[] getCommand() {
        return SendData.getLongSitValue();
    }
}
