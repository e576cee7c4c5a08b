package unnamed;

/**
 * Stand-in for the Realtek DFU support library's settings (not served): one update at a time,
 * progress in percent, the firmware from a file on the phone.
 */
public class DfuSettings {

    private static final DfuSettings INSTANCE = new DfuSettings();

    public static DfuSettings getInstance() {
        return INSTANCE;
    }

    public boolean isRepeatEnabled() {
        return false;
    }

    public int getProgressType() {
        return 0;
    }

    public int getFileSource() {
        return 0;
    }
}
