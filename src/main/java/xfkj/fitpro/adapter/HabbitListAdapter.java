/*
 * Lists the user's UserHabbitModel items. Every row uses item_habbit_list and a
 * HabbitListItemHolder, built with the row view and then this adapter.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.holder.HabbitListItemHolder;

public class HabbitListAdapter extends DefaultAdapter<UserHabbitModel> {

    public HabbitListAdapter(List<UserHabbitModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<UserHabbitModel> getHolder(View v, int viewType) {
        return new HabbitListItemHolder(v, this);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_habbit_list;
    }
}
