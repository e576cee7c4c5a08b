// Replacement for MPAndroidChart (no registry here serves it; see README): the members the app calls.
// One bar: its x and its height.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
