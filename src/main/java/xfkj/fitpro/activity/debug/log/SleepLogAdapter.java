/*
 * List adapter for the sleep log screen: every row uses one layout, and each holder shows a
 * sleep-detail record as plain text.
 */
package xfkj.fitpro.activity.debug.log;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.legend.youhuo.watch.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;

import xfkj.fitpro.model.SleepDetailsModel;

public class SleepLogAdapter extends BaseListAdapter<SleepDetailsModel> {

    public SleepLogAdapter(List<SleepDetailsModel> data) {
        super(data);
    }

    @Override
    public BaseViewHolder<SleepDetailsModel> createViewHolder(View itemView, int viewType) {
        return new MyHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_sleep_log_layout;
    }

    class MyHolder extends BaseViewHolder<SleepDetailsModel> {

        @BindView(R.id.tv_content)
        TextView tvContent;

        public MyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(SleepDetailsModel item, int position) {
            // The row text is whatever SleepDetailsModel.toString returns, so changing that method
            // changes what this log shows.
            tvContent.setText(item.toString());
        }
    }
}
