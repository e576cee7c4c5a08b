package xfkj.fitpro.model;

/**
 * A clock dial to upload to the watch: the dial picture file and, for a custom dial, the date font
 * file and where the date goes.
 */
public class ClockDialModel {
    private String fonBinPath;
    private String picBinpath;
    private int fontPosition;

    public String getFonBinPath() {
        return fonBinPath;
    }

    public String getPicBinpath() {
        return picBinpath;
    }

    public int getFontPosition() {
        return fontPosition;
    }
}
