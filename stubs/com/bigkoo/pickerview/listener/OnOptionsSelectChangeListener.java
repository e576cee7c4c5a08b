package com.bigkoo.pickerview.listener;

/**
 * Replacement of Android-PickerView's listener (the library is not served here): the options as
 * the wheels move.
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
