// Replacement for MPAndroidChart (no registry here serves it; see README): the members the app calls.
// The chart's description text; every screen of the app turns it off, so it is not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
