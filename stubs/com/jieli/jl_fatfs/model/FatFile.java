package com.jieli.jl_fatfs.model;

/**
 * Stand-in for the JieLi watch SDK (not served): a file on the watch.
 */
public class FatFile {

    private final String path;

    public FatFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
