package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek DFU SDK (not served): how much of the firmware has been sent.
 */
public class DfuProgressInfo {

    private final int bytesSent, imageSize;

    public DfuProgressInfo(int bytesSent, int imageSize) {
        this.bytesSent = bytesSent;
        this.imageSize = imageSize;
    }

    public int getBytesSent() {
        return bytesSent;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getProgress() {
        return imageSize == 0 ? 100 : (int) (100L * bytesSent / imageSize);
    }
}
