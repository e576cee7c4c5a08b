/*
 * Shows year-range history details in a horizontal looping pager driven by a HistoryDetailsAdapter
 * made with DATE_TYPE.YEAR. initData builds the pager, and setData relays an integer mode to the
 * adapter.
 */
package xfkj.fitpro.fragment.sport.history;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HistoryDetailsAdapter;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.view.MyLoopRecyclerViewPager;

public class YearFragment extends NewBaseFragment {
    MyLoopRecyclerViewPager mRecyclerViewPager;

    public YearFragment() {
    }

    public static NewBaseFragment newInstance() {
        return new YearFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewPager();
    }

    /**
     * Calls switchMode only when isCreate() is true and the pager field exists, so earlier calls
     * are dropped. The cast requires obj to be a non-null Integer.
     */
    @Override
    public void setData(Object obj) {
        if (isCreate()&&mRecyclerViewPager!=null) {
            RecyclerView.Adapter adapter = mRecyclerViewPager.getAdapter();
            if (adapter instanceof HistoryDetailsAdapter) {
                ((HistoryDetailsAdapter) adapter).switchMode((int) obj);
            }
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * The pager field must be set before this runs, or the first call throws NullPointerException.
     */
    protected void initViewPager() {
        LinearLayoutManager linear = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewPager.setTriggerOffset(0.15f);
        mRecyclerViewPager.setFlingFactor(0.25f);
        // Horizontal, non-reversed layout: pages run left to right.
        mRecyclerViewPager.setLayoutManager(linear);
        mRecyclerViewPager.setAdapter(new HistoryDetailsAdapter(mContext, HistoryDetailsAdapter.DATE_TYPE.YEAR, this));
        mRecyclerViewPager.setHasFixedSize(true);
        mRecyclerViewPager.setLongClickable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_sport_history_details;
    }
}
