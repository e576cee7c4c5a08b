/*
 * Binds gesture items to rows of icon, label and switch, and hands every user toggle to one shared
 * checked-change listener. Each switch carries its row's GestureItem as tag, so the listener can
 * tell which gesture changed from the button alone. A row takes whatever listener is set at the
 * time it is bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.legend.youhuo.watch.R;

import java.util.List;

/**
 * The gesture control rows: icon, label and a switch whose tag is its row's GestureItem.
 */
public class GestureAdapter extends RecyclerView.Adapter<GestureAdapter.Holder> {

    private final List<GestureItem> data;
    /**
     * Shared by all rows; while null, toggles reach no one.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public GestureAdapter(List<GestureItem> data) {
        this.data = data;
    }

    /**
     * The live list the adapter shows, not a copy.
     */
    public List<GestureItem> getData() {
        return data;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gesture_control, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GestureItem item = data.get(position);
        holder.icon.setImageResource(item.icon);
        holder.label.setText(item.label);
        // Showing the stored state is no change of the user's.
        holder.switchView.setOnCheckedChangeListener(null);
        // Items are immutable, so a toggle leaves item.enabled unchanged; rebinding the row shows
        // item.enabled again unless the list entry has been replaced.
        holder.switchView.setChecked(item.enabled);
        // The tag is set before the listener returns, so any later callback finds this row's item
        // and not one left from a recycled row.
        holder.switchView.setTag(item);
        holder.switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final SwitchCompat switchView;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            label = itemView.findViewById(R.id.tv_label);
            switchView = itemView.findViewById(R.id.switch_gesture);
        }
    }
}
