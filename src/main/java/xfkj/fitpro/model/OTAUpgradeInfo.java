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

    public static class DataBean {
        private int force;

        public int getForce() {
            return force;
        }
    }
}
