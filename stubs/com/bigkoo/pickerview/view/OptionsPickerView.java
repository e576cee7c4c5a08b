/*
 * Uses only one wheel over a single list, and its listeners always get 0 for the second and third
 * option indexes.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Replacement of Android-PickerView's options picker (the library is not served here): one wheel
 * over a list; confirming reports the chosen index.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        WheelView wheel = wheel(0);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCyclic(options.cyclic[0]);
        wheel.setLabel(options.labels[0]);
        wheel.setOnItemSelectedListener(index -> {
            if (options.optionsSelectChangeListener != null) {
                options.optionsSelectChangeListener.onOptionsSelectChanged(index, 0, 0);
            }
        });
    }

    public void setSelectOptions(int option1) {
        wheel(0).setCurrentItem(option1);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel(0).getCurrentItem(), 0, 0, clickView);
        }
    }
}
