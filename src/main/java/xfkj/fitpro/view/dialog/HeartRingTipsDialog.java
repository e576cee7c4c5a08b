/*
 * Inflates a fixed tips layout and wires its OK button to the confirm listener, if one has been
 * set.
 */
package xfkj.fitpro.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.legend.youhuo.watch.R;

/**
 * Tells how to wear the watch for a heart rate measurement; its button confirms.
 */
public class HeartRingTipsDialog extends DialogFragment {
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Kept only in this instance and saved in no state, so a dialog recreated by the system starts
     * without a listener.
     */
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_heart_ring_tips, container, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // With no listener the tap does nothing. Nothing here dismisses the dialog either.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        return view;
    }
}
