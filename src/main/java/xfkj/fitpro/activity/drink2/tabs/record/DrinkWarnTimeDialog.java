/*
 * Bottom-sheet dialog for picking a daily start and finish hour on two cyclic wheels, each holding
 * 00:00 to 23:00. The host calls setStartTime and setFinishTime with minutes since midnight before
 * showing it, and initView preselects each wheel at that hour. Confirm reads each wheel's current
 * item and passes two Dates, set to today at that hour with minute 0, to the listener. The dialog
 * does not dismiss itself on confirm, so closing it is up to the listener.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DrinkWarnTimeBinding;

import xfkj.fitpro.view.dialog.BindingBaseDialogFragment;

public class DrinkWarnTimeDialog extends BindingBaseDialogFragment<DrinkWarnTimeBinding> {

    /**
     * Filled by the setters and by wheel selections. Only the two hours are used, and only to
     * preselect the wheels.
     */
    private int startHour, startMinute, finishHour, finishMinute;
    OnTimeSelectedListener listener;

    /**
     * Linear search that returns -1 when the hour is not listed, e.g. 25. setupWheel then falls
     * back to the first item.
     */
    private int indexOfHour(List<HourItem> hours, int hour) {
        for (int i = 0; i < hours.size(); i++) {
            if (hours.get(i).getValue() == hour) return i;
        }
        return -1;
    }

    /**
     * Pads single digits to two characters: 7 becomes "07", and 12 stays "12".
     */
    private String pad2(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private HourItem getSelectedItem(WheelView wv) {
        int pos = wv.getCurrentItem();
        return (HourItem) wv.getAdapter().getItem(pos);
    }

    /**
     * The result keeps today's date and the current seconds from Calendar.getInstance(); only the
     * hour and minute are replaced.
     */
    private Date getFinishTime() {
        HourItem item = getSelectedItem(binding.finishWheel);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, item.getValue());
        cal.set(Calendar.MINUTE, 0);
        return cal.getTime();
    }

    private Date getStartTime() {
        HourItem item = getSelectedItem(binding.startWheel);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, item.getValue());
        cal.set(Calendar.MINUTE, 0);
        return cal.getTime();
    }

    /**
     * Yields 24 items, with values 0 to 23 and labels such as "07:00".
     */
    private List<HourItem> buildHourItems() {
        List<HourItem> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(new HourItem(i, pad2(i) + ":00"));
        }
        return list;
    }

    private void setupWheel(WheelView wv, List<HourItem> data, int selHour, boolean cyclic) {
        int index = indexOfHour(data, selHour);
        wv.setCyclic(cyclic);
        wv.setDividerColor(Color.parseColor("#A6A6A6"));
        wv.setTextColorCenter(Color.parseColor("#464646"));
        wv.setTextColorOut(Color.parseColor("#A0A0A0"));
        wv.setTextColorCenter(Color.parseColor("#071327"));
        wv.setAdapter(new ArrayWheelAdapter<>(data));
        wv.setTextSize(18f);
        // An unlisted hour leaves the wheel on 00:00.
        wv.setCurrentItem(index >= 0 ? index : 0);
        // The selection callback only updates the fields. Confirm reads the wheels' current items
        // directly, so the dates it sends do not depend on this callback.
        wv.setOnItemSelectedListener(i -> onWheelItemSelected(data, wv, i));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // With no listener set, confirm does nothing and the dialog stays open.
        if (listener != null) listener.onTimeSelected(getStartTime(), getFinishTime());
    }

    /**
     * The field changed depends on the wheel's view id; a wheel with none of the four ids changes
     * no field.
     */
    private void onWheelItemSelected(List items, WheelView wheelView, int index) {
        HourItem selected = (HourItem) items.get(index);
        switch (wheelView.getId()) {
            case R.id.wheelView1:
                startHour = selected.getValue();
                break;
            case R.id.wheelView2:
                startMinute = selected.getValue();
                break;
            case R.id.wheelView3:
                finishHour = selected.getValue();
                break;
            case R.id.wheelView4:
                finishMinute = selected.getValue();
                break;
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(Date start, Date finish);
    }

    @Override
    protected BindingBaseDialogFragment.DialogConfig createConfig() {
        return new BindingBaseDialogFragment.DialogConfig().setGravity(Gravity.BOTTOM).setAnimationStyle(R.style.DialogBottomMoveAnimation).setCancelable(true);
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        binding.cancelButton.setOnClickListener(v -> onCancelClick(v));
        // Each wheel gets its own item list. The seeded hour picks the start index, e.g.
        // setStartTime(480) gives hour 8 and index 8, so the setters must be called before the
        // dialog is shown.
        setupWheel(binding.startWheel, buildHourItems(), startHour, true);
        setupWheel(binding.finishWheel, buildHourItems(), finishHour, true);
        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Takes minutes since midnight: 1350 gives hour 22 and minute 30. The wheels offer whole hours
     * only, so the minute is not shown.
     */
    public void setFinishTime(int finishTime) {
        finishHour = finishTime / 60;
        finishMinute = finishTime % 60;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setStartTime(int startTime) {
        startHour = startTime / 60;
        startMinute = startTime % 60;
    }

    /**
     * toString returns the padded label rather than the value, e.g. "07:00" for value 7.
     */
    private class HourItem {
        private String label;
        private int value;

        public HourItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
