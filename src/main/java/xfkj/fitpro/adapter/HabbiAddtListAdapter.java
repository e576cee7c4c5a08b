/*
 * Lists UserHabbitCustomModel items for adding a habit. Every row, whatever its viewType, uses the
 * item_habbit_add layout and a HabbitAddListItemHolder, which gets this adapter as well as the row
 * view.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.holder.HabbitAddListItemHolder;

public class HabbiAddtListAdapter extends DefaultAdapter<UserHabbitCustomModel> {

    public HabbiAddtListAdapter(List<UserHabbitCustomModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<UserHabbitCustomModel> getHolder(View v, int viewType) {
        // The adapter is passed first, the view second, which is the reverse of
        // HabbitListItemHolder's argument order.
        return new HabbitAddListItemHolder(this, v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_habbit_add;
    }
}
