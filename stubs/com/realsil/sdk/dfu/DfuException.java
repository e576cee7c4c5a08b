package com.realsil.sdk.dfu;

/**
 * Stand-in for the Realtek DFU SDK (a device SDK that no registry serves): a failure to read a
 * firmware file, with its error number.
 */
public class DfuException extends Exception {

    public final int errorNumber;

    public DfuException(String message, int errorNumber) {
        super(message);
        this.errorNumber = errorNumber;
    }
}
