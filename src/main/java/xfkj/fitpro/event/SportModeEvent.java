package xfkj.fitpro.event;

/**
 * A sport record of this mode (1 walk, 2 run, 3 bike) was saved.
 */
public class SportModeEvent {
    private final int mode;

    public SportModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
