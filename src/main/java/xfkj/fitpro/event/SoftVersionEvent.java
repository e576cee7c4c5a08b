package xfkj.fitpro.event;

/**
 * The watch's firmware version was read; isNeedUpdate asks for a new firmware check.
 */
public class SoftVersionEvent {
    private final boolean needUpdate;

    public SoftVersionEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
