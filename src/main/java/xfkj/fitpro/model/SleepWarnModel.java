package xfkj.fitpro.model;

/**
 * The watch's bedtime reminder: on/off, the days it repeats on (bit per weekday) and the time in
 * minutes after midnight.
 */
public class SleepWarnModel {

    private boolean isOpen;
    private byte weeks;
    private short startSleepTime;

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public byte getWeeks() {
        return weeks;
    }

    public void setWeeks(byte weeks) {
        this.weeks = weeks;
    }

    public short getStartSleepTime() {
        return startSleepTime;
    }

    public void setStartSleepTime(short startSleepTime) {
        this.startSleepTime = startSleepTime;
    }
}
