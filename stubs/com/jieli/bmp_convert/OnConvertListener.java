package com.jieli.bmp_convert;

/**
 * Stand-in for the JieLi watch SDK (not served): the start and end of an image conversion.
 */
public interface OnConvertListener {

    void onStart(String inPath);

    void onStop(boolean ok, String outPath);
}
