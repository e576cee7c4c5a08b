package xfkj.fitpro.event;

/**
 * The firmware update's state: 0 or 1 running (progress in percent), 2 done, 3 failed.
 */
public class OtaEvent {
    private final int status;
    private final int progress;

    public OtaEvent(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
