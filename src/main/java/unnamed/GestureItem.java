package unnamed;

import xfkj.fitpro.eum.GestureControlEnum;

/**
 * A row of the gesture control screen: the gesture, its icon and label, and whether it is on.
 */
public class GestureItem {

    private final GestureControlEnum type;
    final int icon;
    final int label;
    final boolean enabled;

    public GestureItem(GestureControlEnum type, int icon, int label, boolean enabled) {
        this.type = type;
        this.icon = icon;
        this.label = label;
        this.enabled = enabled;
    }

    public GestureControlEnum getType() {
        return type;
    }
}
