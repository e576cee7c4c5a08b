package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek DFU SDK (not served): the speed of an update, in bytes per second.
 */
public class Throughput {

    public final int bytesPerSecond;

    public Throughput(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }
}
