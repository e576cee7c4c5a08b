package xfkj.fitpro.event;

/**
 * A message for the user, shown by the home screen.
 */
public class TipsEvent {
    private final String tips;

    public TipsEvent(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
