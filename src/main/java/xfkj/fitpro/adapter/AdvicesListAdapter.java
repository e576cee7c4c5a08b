/*
 * Ties each AdviceResponse to the item_advice row layout and an AdvicesListItemHolder; the list
 * itself is handed to DefaultAdapter.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.holder.AdvicesListItemHolder;

public class AdvicesListAdapter extends DefaultAdapter<AdviceResponse> {

    public AdvicesListAdapter(List<AdviceResponse> infos) {
        super(infos);
    }

    /**
     * viewType is not consulted, so every row uses the same holder and layout.
     */
    @Override
    public BaseHolder<AdviceResponse> getHolder(View v, int viewType) {
        return new AdvicesListItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_advice;
    }
}
