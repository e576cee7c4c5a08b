package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over a fixed list: each row is inflated from getItemLayoutId and bound by the
 * holder that createViewHolder makes.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected List<T> mData;
    private OnItemClickListener<T> onItemClickListener;

    /** A tap on a row: its view, position, item and view type. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item, int viewType);
    }

    public BaseListAdapter(List<T> data) {
        mData = data;
    }

    public abstract BaseViewHolder<T> createViewHolder(View itemView, int viewType);

    public abstract int getItemLayoutId(int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        T item = mData.get(position);
        holder.bindData(item, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, item, getItemViewType(position)));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
