package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek DFU SDK (not served): the settings of one firmware update. The member
 * names are the ones the app calls.
 */
public class DfuConfig {

    private int workMode;
    private int reconnectTimes = 3;
    private String filePath;
    private ConnectionParameters connectionParameters;

    /** The work mode. */
    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /** How often a lost link is connected again. */
    public int getReconnectTimes() {
        return reconnectTimes;
    }

    /** The firmware file. */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The link's parameters during the update. */
    public void setConnectionParameters(ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }
}
