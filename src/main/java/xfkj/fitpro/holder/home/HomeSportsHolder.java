/*
 * Shows one sport type on a home card: the latest session's duration, calories and average heart
 * rate, plus an icon comparing it with the previous session. bindData only stores the model, so it
 * must run before refreshData, which dereferences sportsModel. The earlier duration comes from the
 * second list entry. If that is missing or 0, it comes from the first entry on the nearest of the
 * seven days before today that has data.
 */
package xfkj.fitpro.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.legend.youhuo.watch.R;

import java.util.List;

import unnamed.BaseHolder;
import unnamed.DateFormatUtil;
import unnamed.DateUtils;
import unnamed.SportsDataUtils;

import xfkj.fitpro.model.home.BaseSportsModel;
import xfkj.fitpro.model.home.SportsModel;
import xfkj.fitpro.model.sports.WatchSportsDataModel;

public class HomeSportsHolder extends BaseHolder<BaseSportsModel> {

    @BindView(R.id.tv_sport_time)
    TextView mTvSportTime;
    @BindView(R.id.tv_xiaohao)
    TextView mTvXiaoHao;
    @BindView(R.id.tv_avg_bpm)
    TextView mTvAvg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_status)
    ImageView mImgStatus;
    @BindView(R.id.more)
    ImageView mImgMore;
    private SportsModel sportsModel;

    public HomeSportsHolder(View itemView) {
        super(itemView);
        // The more icon is made visible for every sports card at construction.
        mImgMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData() {

        int type = sportsModel.getSportType();
        SportsDataUtils.SportInfo sportInfo = SportsDataUtils.getSportInfo(sportsModel.getSportType());
        mTvTitle.setText(sportInfo.getName());

        List<WatchSportsDataModel> dataList = SportsDataUtils.getSportsDataList(type);

        // The first list entry is the session shown; an empty list falls back to a default model.
        WatchSportsDataModel model = !CollectionUtils.isEmpty(dataList) ? dataList.get(0) : new WatchSportsDataModel();
        mTvSportTime.setText(DateUtils.formatDuration(model.getDuration()));
        // Integer division by 1000 truncates, for example 12500 shows as "12".
        mTvXiaoHao.setText(model.getTotalKcal() / 1000 + "");
        mTvAvg.setText("" + model.getAvgHeartRate());
        int duration;
        // Fewer than two entries leaves no in-list baseline, so duration starts at 0 and triggers
        // the day search below.
        if (CollectionUtils.size(dataList) < 2) {
            duration = 0;
        } else {
            duration = dataList.get(1).getDuration();
        }

        if (duration == 0) {
            // Looks back 1 to 7 days from today and stops at the first day with data, taking that
            // day's first entry. With nothing yesterday but data three days ago, that day's first
            // session becomes the baseline.
            for (int i = 1; i < 8; i++) {
                List<WatchSportsDataModel> sportsDataOfDay = SportsDataUtils.getSportsDataOfDay(type, DateUtils.addDays(DateFormatUtil.getToday(), 0 - i));
                if (!CollectionUtils.isEmpty(sportsDataOfDay)) {
                    duration = sportsDataOfDay.get(0).getDuration();
                    break;
                }
            }
        }

        if (duration > 0) {
            // A baseline longer than the current session selects hp_reduce; an equal or shorter
            // one selects hp_ine. Without any baseline the icon is cleared.
            mImgStatus.setImageResource(duration > model.getDuration() ? R.mipmap.hp_reduce : R.mipmap.hp_ine);
        } else {
            mImgStatus.setImageDrawable(null);
        }

    }

    @Override
    public void bindData(BaseSportsModel baseSportsModel, int position) {
        sportsModel = (SportsModel) baseSportsModel;
    }

}
