package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Replacement of Android-PickerView's listener (the library is not served here): handed the
 * picker's custom layout once it is inflated, to wire its buttons.
 */
public interface CustomListener {

    void customLayout(View v);
}
