/*
 * Ties each AdviceResponse.ReplyListBean to the item_advice_reply layout and an
 * AdvicesListDetailsItemHolder, with the list handed to DefaultAdapter.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.AdvicesListDetailsItemHolder;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

public class AdvicesListDetailsAdapter extends DefaultAdapter<AdviceResponse.ReplyListBean> {

    public AdvicesListDetailsAdapter(List<AdviceResponse.ReplyListBean> infos) {
        super(infos);
    }

    /**
     * Every view type gets the same holder and, below, the same layout.
     */
    @Override
    public BaseHolder<AdviceResponse.ReplyListBean> getHolder(View v, int viewType) {
        return new AdvicesListDetailsItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_advice_reply;
    }
}
