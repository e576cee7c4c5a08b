package unnamed;

/**
 * Paths of the watch-face files the app makes.
 */
public class WatchConstants {

    /** The converted custom background. */
    public static final String bmpPath = AppStorage.getBasePath() + "/custom_bg.bmp";
}
