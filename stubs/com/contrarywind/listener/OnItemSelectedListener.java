package com.contrarywind.listener;

/**
 * Replacement of Android-PickerView's listener (the library is not served here): told the index a
 * WheelView settles on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
