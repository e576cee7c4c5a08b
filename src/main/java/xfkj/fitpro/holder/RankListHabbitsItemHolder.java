/*
 * Shows one row of the habit ranking: a medal for the first three rows, the rank number, nickname,
 * avatar and total kept days. During binding, if the row's user id equals DBHelper.getUserId(),
 * the holder passes that model and position to the adapter's search listener. The listener
 * therefore fires each time the user's row is bound, not just once.
 */
package xfkj.fitpro.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.RankListHabbitsAdapter;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.UIHelper;

/**
 * 习惯排行榜列表项
 */
public class RankListHabbitsItemHolder extends BaseHolder<HabbitRankModel> {
    private RankListHabbitsAdapter mAdapter;
    @BindView(R.id.tv_rank_num)
    TextView mTvRankNum;
    @BindView(R.id.img_medal)
    ImageView mImgMedal;
    @BindView(R.id.img_avator)
    CircleImageView mImgAvator;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_steps_num)
    TextView mTvStepsNum;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    Context mContext;

    public RankListHabbitsItemHolder(RankListHabbitsAdapter adapter, View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mAdapter = adapter;
        // Hidden once here and never shown by setData, so this list shows no step count.
        mTvStepsNum.setVisibility(View.GONE);
    }

    @Override
    public void setData(HabbitRankModel stepsRankModel, int position) {
        // The medal follows the list position, not a rank field in the model: positions 0, 1 and 2
        // get gold, silver and bronze, and all other positions hide the medal.
        if (position == 0) {
            mImgMedal.setVisibility(View.VISIBLE);
            mImgMedal.setImageResource(R.mipmap.home_step_gold_medal);
        } else if (position == 1) {
            mImgMedal.setVisibility(View.VISIBLE);
            mImgMedal.setImageResource(R.mipmap.home_step_silver_medal);
        } else if (position == 2) {
            mImgMedal.setVisibility(View.VISIBLE);
            mImgMedal.setImageResource(R.mipmap.home_step_bronze_medal);
        } else {
            mImgMedal.setVisibility(View.GONE);
        }
        // Ranks are one-based: position 0 shows 1 and position 9 shows 10.
        mTvRankNum.setText(String.valueOf(position + 1));
        mTvNickname.setText(stepsRankModel.getNickname());
        mTvSign.setText(UIHelper.getString(R.string._n_keeped_habbits, stepsRankModel.getTotalDays()));
        GlideUitls.loadLocal(mContext, stepsRankModel.getAvator(), mImgAvator);
        if (stepsRankModel.getUserId() == DBHelper.getUserId()) {
            RankListHabbitsAdapter.SearchCurrentUserListener searchCurrentUserListener = mAdapter.getSearchCurrentUserListener();
            // The listener is optional; with none set, finding the current user's row has no
            // effect.
            if (searchCurrentUserListener != null) {
                searchCurrentUserListener.searched(stepsRankModel, position);
            }
        }
    }
}
