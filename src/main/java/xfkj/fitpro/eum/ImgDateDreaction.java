package xfkj.fitpro.eum;

/**
 * Where a clock dial shows the date over its picture; the value goes to the watch with the dial.
 */
public enum ImgDateDreaction {
    TOP(0), BOTTOM(1), LEFT(2), RIGHT(3);

    private final int value;

    ImgDateDreaction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
