/*
 * Binds PathRecord items to SportHistoryItemHolder rows in layout_item_sport_history. viewType is
 * ignored, so all rows share one layout and holder type.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.SportHistoryItemHolder;
import xfkj.fitpro.model.motion.PathRecord;

/**
 * The workouts of a history period, one row each.
 */
public class HistorySportAdapter extends DefaultAdapter<PathRecord> {

    public HistorySportAdapter(List<PathRecord> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<PathRecord> getHolder(View v, int viewType) {
        // Only the row view is passed, so this holder cannot reach the adapter.
        return new SportHistoryItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_sport_history;
    }
}
