/*
 * Shows a list of ContractModel items, inflating layout_item_contract for every row and binding
 * each row through a ContractItemHolder.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.ContractItemHolder;
import xfkj.fitpro.model.ContractModel;

public class ContractsAdapter extends DefaultAdapter<ContractModel> {
    public ContractsAdapter(List<ContractModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<ContractModel> getHolder(View v, int viewType) {
        return new ContractItemHolder(v);
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_contract;
    }
}
