/*
 * Shows ECG records as RecyclerView rows, each bound row getting the record's date and time and
 * its heart rate. The adapter reads the list it was given directly, so row count and contents
 * follow that list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.legend.youhuo.watch.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.model.ECGRecordModel;

/**
 * The rows of the ECG history: each record's date and time and its heart rate.
 */
public class ECGHistoryAdapter extends RecyclerView.Adapter<ECGHistoryAdapter.Holder> {
    /**
     * Held by reference and not copied; whoever changes this list must notify the adapter so rows
     * and getItemCount stay in step.
     */
    private final List<ECGRecordModel> data;

    public ECGHistoryAdapter(List<ECGRecordModel> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecg_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ECGRecordModel model = data.get(position);
        // A new formatter per bind with Locale.ENGLISH, so digits stay ASCII in any phone
        // language; a record at 9:05 in the morning ends in 09:05, and one at 21:05 in 21:05.
        holder.date.setText(TimeUtils.date2String(model.getDate(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH)));
        // The heart rate is turned into a String and fills the _n_bpm resource's format argument.
        holder.heartRate.setText(holder.itemView.getContext().getString(R.string._n_bpm, String.valueOf(model.getHeartRate())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView heartRate;

        Holder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_date);
            heartRate = itemView.findViewById(R.id.tv_heart_rate);
        }
    }
}
