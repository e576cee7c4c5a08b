package xfkj.fitpro.model;

/**
 * A clock dial to upload to the watch: the dial picture file and, for a custom dial, the date font
 * file and where the date goes; a bundled dial's picture to show, a custom dial's photo.
 */
public class ClockDialModel {
    private String fonBinPath;
    private String picBinpath;
    private int fontPosition;
    private int resId;
    private String previewImgPath;

    public String getFonBinPath() {
        return fonBinPath;
    }

    public void setFonBinPath(String fonBinPath) {
        this.fonBinPath = fonBinPath;
    }

    public String getPicBinpath() {
        return picBinpath;
    }

    public void setPicBinpath(String picBinpath) {
        this.picBinpath = picBinpath;
    }

    public int getFontPosition() {
        return fontPosition;
    }

    public void setFontPosition(int fontPosition) {
        this.fontPosition = fontPosition;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getPreviewImgPath() {
        return previewImgPath;
    }

    public void setPreviewImgPath(String previewImgPath) {
        this.previewImgPath = previewImgPath;
    }
}
