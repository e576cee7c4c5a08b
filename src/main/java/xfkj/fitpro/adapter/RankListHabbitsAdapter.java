/*
 * Shows HabbitRankModel rows in item_rank_list through RankListHabbitsItemHolder. The holder gets
 * this adapter, and through it the SearchCurrentUserListener set here. The listener stays null
 * until setSearchCurrentUserListener is called.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.holder.RankListHabbitsItemHolder;

public class RankListHabbitsAdapter extends DefaultAdapter<HabbitRankModel> {

    public RankListHabbitsAdapter(List<HabbitRankModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<HabbitRankModel> getHolder(View v, int viewType) {
        return new RankListHabbitsItemHolder(this, v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_rank_list;
    }

    /**
     * Only this adapter holds the listener. Each set replaces it, and setting null clears it.
     */
    private SearchCurrentUserListener mSearchCurrentUserListener;

    public SearchCurrentUserListener getSearchCurrentUserListener() {
        return mSearchCurrentUserListener;
    }

    public void setSearchCurrentUserListener(SearchCurrentUserListener listener) {
        mSearchCurrentUserListener = listener;
    }

    /**
     * Told of the logged-in user's row when it is shown.
     */
    public interface SearchCurrentUserListener {
        void searched(HabbitRankModel model, int position);
    }
}
