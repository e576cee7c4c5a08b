package xfkj.fitpro.model;

import com.google.gson.Gson;

/**
 * The server's answer to the firmware check: the newest firmware for the watch, and whether the
 * update is forced (force 1) or offered (force 2).
 */
public class OTAUpgradeInfo {
    private boolean success;
    private DataBean data;

    public static OTAUpgradeInfo objectFromData(String str) {
        return new Gson().fromJson(str, OTAUpgradeInfo.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /** The firmware's version, where its file is, and force. */
    public static class DataBean {
        private String version;
        private String url;
        private int force;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public int getForce() {
            return force;
        }
    }
}
