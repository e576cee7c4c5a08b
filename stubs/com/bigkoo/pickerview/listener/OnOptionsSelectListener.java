package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Replacement of Android-PickerView's listener (the library is not served here): the options
 * confirmed, with the view the picker was shown for.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
