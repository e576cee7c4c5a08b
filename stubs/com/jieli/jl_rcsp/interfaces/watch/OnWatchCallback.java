package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the JieLi watch SDK (a device SDK that no registry serves): the events of the
 * watch's file system that a screen listens to.
 */
public abstract class OnWatchCallback {

    public void onRcspInit(BluetoothDevice device, boolean isInit) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    public void onWatchSystemInit(int code) {
    }

    public void onWatchSystemException(BluetoothDevice device, int code) {
    }
}
