// Stand-in for AMap's location options (the AMap location service can't be had; see README):
// one fix (the default) or a fix every interval milliseconds.
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation = true;
    private long interval = 2000;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
