package com.contrarywind.adapter;

/**
 * Replacement of Android-PickerView's wheel adapter (the library is not served here): the items a
 * WheelView shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
