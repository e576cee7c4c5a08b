package xfkj.fitpro.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import unnamed.DateHelper;

/**
 * Picks the weekdays a reminder repeats on: one check box a day, Monday first; OK hands the days
 * (WeekUtils' array form) to the listener.
 */
public class BottomWeeksDialog extends DialogFragment {

    public interface Listener {
        void onSelected(byte[] weekDays);
    }

    private byte[] weeks = new byte[7];
    private Listener listener;

    public void setWeeks(byte[] weeks) {
        this.weeks = weeks.clone();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[7];
        boolean[] checked = new boolean[7];
        for (int i = 0; i < 7; i++) {
            // Slots 0-5 are Monday to Saturday (Calendar's 2-7), slot 6 Sunday (1).
            names[i] = DateHelper.getWeekName(i < 6 ? i + 2 : 1);
            checked[i] = weeks[i] == 1;
        }
        return new AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> weeks[which] = (byte) (isChecked ? 1 : 0))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(weeks.clone());
                    }
                })
                .create();
    }
}
