/*
 * Gives DefaultAdapter the layout_item_clock_dial row and a ClockDialItemHolder for each
 * ClockDialModel in the list it is built with.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.ClockDialItemHolder;
import xfkj.fitpro.model.ClockDialModel;

/**
 * The bundled clock dials, each shown by its picture.
 */
public class ClockDialAdapter extends DefaultAdapter<ClockDialModel> {
    public ClockDialAdapter(List<ClockDialModel> infos) {
        super(infos);
    }

    /**
     * viewType is ignored: all dials share one holder and one layout.
     */
    @Override
    public BaseHolder<ClockDialModel> getHolder(View v, int viewType) {
        return new ClockDialItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_clock_dial;
    }
}
