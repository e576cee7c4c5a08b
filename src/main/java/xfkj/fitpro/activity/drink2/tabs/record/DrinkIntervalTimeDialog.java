/*
 * Bottom sheet with one wheel of reminder intervals. The caller sets the current value with
 * setDuration and a listener, and confirm hands the wheel's value to that listener. Cancel
 * dismisses the sheet.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrinkIntervalTimeBinding;

import xfkj.fitpro.view.dialog.BindingBaseDialogFragment;

/**
 * Bottom sheet with one wheel of the hours between drink reminders (half an hour to four hours);
 * confirm reports the chosen value.
 */
public class DrinkIntervalTimeDialog extends BindingBaseDialogFragment<DrinkIntervalTimeBinding> {

    /**
     * Only preselects the wheel; it is read once in initView, so it must be set before the view is
     * built.
     */
    private float duration;
    private OnDurationSelectedListener listener;

    public interface OnDurationSelectedListener {
        void onDurationSelected(float value);
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setOnDurationSelectedListener(OnDurationSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected DialogConfig createConfig() {
        return new DialogConfig().setGravity(Gravity.BOTTOM).setAnimationStyle(R.style.DialogBottomMoveAnimation).setCancelable(true);
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        List<Float> values = new ArrayList<>();
        // i from 1 to 8 gives 0.5, 1.0, 1.5, ... 4.0 hours.
        for (int i = 1; i <= 8; i++) {
            values.add(i / 2f);
        }
        binding.wheel.setCyclic(false);
        binding.wheel.setAdapter(new ArrayWheelAdapter<>(values));
        // indexOf compares with Float.equals, so only an exact value matches: 1.5 selects index 2.
        // A value outside the list, such as 1.25 or the unset 0, gives -1, which is clamped to 0,
        // the half hour.
        binding.wheel.setCurrentItem(Math.max(0, values.indexOf(duration)));
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                // Confirm does not dismiss the sheet; with no listener set, the tap does nothing.
                listener.onDurationSelected(values.get(binding.wheel.getCurrentItem()));
            }
        });
    }
}
