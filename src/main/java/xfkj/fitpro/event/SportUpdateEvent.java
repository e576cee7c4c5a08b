package xfkj.fitpro.event;

/**
 * A workout of this mode (1 walk, 2 run, 3 bike) was saved.
 */
public class SportUpdateEvent {
    private final int mode;

    public SportUpdateEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
