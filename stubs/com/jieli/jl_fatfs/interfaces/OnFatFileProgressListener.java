package com.jieli.jl_fatfs.interfaces;

/**
 * Stand-in for the JieLi watch SDK (not served): the progress of a task on the watch's files.
 */
public interface OnFatFileProgressListener {

    void onStart(String filePath);

    void onProgress(float progress);

    void onStop(int code);
}
