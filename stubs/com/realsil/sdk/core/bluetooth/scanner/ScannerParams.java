package com.realsil.sdk.core.bluetooth.scanner;

import java.io.Serializable;

/**
 * Stand-in for the Realtek Bluetooth SDK (a device SDK that no registry serves): what a scan looks
 * for. The member names are the ones the app calls.
 */
public class ScannerParams implements Serializable {

    private final int scanMode;
    private long scanPeriod = 10_000L;
    private boolean nameNullable = true;

    public ScannerParams(int scanMode) {
        this.scanMode = scanMode;
    }

    public int getScanMode() {
        return scanMode;
    }

    /** How long a scan runs, in ms. */
    public void setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public long getScanPeriod() {
        return scanPeriod;
    }

    /** Whether devices without a name are reported. */
    public void setNameNullable(boolean nameNullable) {
        this.nameNullable = nameNullable;
    }

    public boolean isNameNullable() {
        return nameNullable;
    }
}
