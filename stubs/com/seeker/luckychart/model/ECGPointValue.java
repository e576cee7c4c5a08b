// Replacement for LuckyChart (com.seeker.luckychart, not served by a registry here; see README):
// one sample of an ECG trace, in millivolts.
package com.seeker.luckychart.model;

public class ECGPointValue {
    private final float coordinateY;

    public ECGPointValue(float coordinateY) {
        this.coordinateY = coordinateY;
    }

    public float getCoordinateY() {
        return coordinateY;
    }
}
