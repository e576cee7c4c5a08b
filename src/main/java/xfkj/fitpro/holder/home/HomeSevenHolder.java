/*
 * Builds a home-screen card summarising the last seven days of stored health data. It shows
 * average steps, heart rate, sleep and step calories, the total workout calories and duration, and
 * the latest blood-oxygen reading. bindData sets the header image and calls refreshData.
 * refreshData queries DBHelper once per day for each kind of data, adds up sums and counts, then
 * divides and writes styled text into the bound views. Six clickable areas route through
 * onClickEnterPage, and each opens a matching detail activity. mTvTitle is used right after
 * super(itemView), so the view fields must be bound inside that call.
 */
package xfkj.fitpro.holder.home;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.legend.youhuo.watch.R;

import java.util.Date;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.DateFormatUtil;
import unnamed.DateUtils;
import unnamed.ResFormatUtils;
import unnamed.ResStringUtils;
import unnamed.TextFormatUtil;
import unnamed.UserConfig;

import xfkj.fitpro.activity.measure.HeartMeasureActivity;
import xfkj.fitpro.activity.measure.SpoMeasureActivity;
import xfkj.fitpro.activity.sleep.SleepSummaryActivity;
import xfkj.fitpro.activity.sports.SportsRecordActivity;
import xfkj.fitpro.activity.steps.StepsHistoryActivity;
import xfkj.fitpro.activity.summary.SummaryActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.MeasureHeartModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.home.BaseSportsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.sports.WatchSportsDataModel;

public class HomeSevenHolder extends BaseHolder<BaseSportsModel> {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_total_cal)
    TextView mTvTotalCal;
    @BindView(R.id.tv_total_dutration)
    TextView mTvTotalDuration;
    @BindView(R.id.tv_home_steps)
    TextView mTvHomeSteps;
    @BindView(R.id.tv_home_kcal)
    TextView mTvHomeKcal;
    @BindView(R.id.tv_heart_min)
    TextView mTvHeartMin;
    @BindView(R.id.tv_sleep_time)
    TextView mTvSleepTime;
    @BindView(R.id.tv_spo_percent)
    TextView mTvSpoPercent;
    @BindView(R.id.img_title)
    ImageView mImgTitle;
    /**
     * Serves both as a click target and as the row whose visibility follows the SpO2 setting on
     * every refresh.
     */
    @BindView(R.id.ll_spo)
    View mllSpo;

    public HomeSevenHolder(View itemView) {
        super(itemView);
        // The title is set once here; refreshData never changes it.
        mTvTitle.setText(R.string.exercise);
    }

    @Override
    public void refreshData() {
        // Visibility is checked again on every refresh, so a change to the setting shows up the
        // next time the card is bound.
        mllSpo.setVisibility(UserConfig.isSpoEnabled() ? View.VISIBLE : View.GONE);
        // The window starts at the beginning of the day at offset -6; adding i = 0..6 gives seven
        // consecutive days ending at offset 0.
        Date startDate = DateUtils.getStartOfDay(DateUtils.getDateByOffset(-6));
        int avgHeart = 0;
        int spo = 0;
        int avgSteps = 0;
        int avgSleep = 0;
        int avgKcal = 0;
        int kcal = 0;
        int sleepMin = 0;
        int sleepCount = 0;
        int duration = 0;

        int avgHeartTotalCount = 0;
        int avgStepsTotalCount = 0;

        // The value is read once, outside the seven-day loop, from the latest stored measurement
        // and is not averaged. The result is dereferenced directly, so this step depends on a
        // non-null model.
        spo = DBHelper.getLastMeasureSpo().getSpo();


        for (int i = 0; i < 7; i++) {
            Date date = DateUtils.addDays(startDate, i);

            List<MeasureHeartModel> heartModels = DBHelper
                    .getMeasureHeartOfOneDayByAscDate(date);
            // The heart average is weighted per reading, not per day. Two readings of 60 on one
            // day and one of 90 on another give (60+60+90)/3 = 70.
            if (!CollectionUtils.isEmpty(heartModels)) {
                for (MeasureHeartModel model : heartModels) {
                    avgHeartTotalCount++;
                    avgHeart += model.getHeart();
                }

            }

            List<WatchSportsDataModel> watchSportsDataModels = DBHelper
                    .getWatchSportsDataModelOfOneDay(date);
            if (!CollectionUtils.isEmpty(watchSportsDataModels)) {
                // Duration and kcal are plain sums over every workout in the window; they are
                // never divided.
                for (WatchSportsDataModel model : watchSportsDataModels) {
                    duration += model.getDuration();
                    kcal += model.getTotalKcal();
                }
            }

            int steps = 0;
            // Only the first entry of the descending-ordered list is used as the day's step
            // figure; steps stays 0 for a day with no records.
            List<SportDetailsModel> sportDetailsModels = DBHelper.getSportsDetailsByOneDayByOrderDesc(date);
            if (!CollectionUtils.isEmpty(sportDetailsModels)) {
                steps = sportDetailsModels.get(0).getStep();
            }

            List<SleepDetailsModel> sleepDetailsModels = DBHelper.getSleepDetailsDatasOfOneDay(date);
            // A day's sleep is the span from its first to its last record, in minutes
            // (milliseconds divided by 60000). The value is made absolute so record order does not
            // change the sign. Only days that have records add to sleepCount.
            if (!CollectionUtils.isEmpty(sleepDetailsModels)) {
                sleepCount++;
                sleepMin += (int) Math.abs(
                        DateFormatUtil.getTimeDiff(
                                sleepDetailsModels.get(0).getDate(),
                                sleepDetailsModels.get(sleepDetailsModels.size() - 1).getDate(),
                                60000));
            }
            // Days with zero steps count toward neither the step nor the calorie average, which
            // share the divisor below.
            if (steps > 0) {
                avgStepsTotalCount++;
                avgSteps += steps;
                // steps > 0 means the list was non-empty, so get(0) cannot fail here; the calories
                // come from the same record as the steps.
                avgKcal += sportDetailsModels.get(0).getCalory();
            }
        }

        // Integer division truncates and a zero count gives 0, for example steps of 8000 and 5001
        // over two days give 13001 / 2 = 6500.
        avgHeart = avgHeartTotalCount > 0 ? avgHeart / avgHeartTotalCount : 0;
        avgSteps = avgStepsTotalCount > 0 ? avgSteps / avgStepsTotalCount : 0;
        avgSleep = sleepCount > 0 ? sleepMin / sleepCount : 0;
        avgKcal = avgStepsTotalCount > 0 ? avgKcal / avgStepsTotalCount : 0;

        //7天平均步数
        int textColor = Color.parseColor("#071427");
        // Every field uses the same text size of 19 and the same colour. The raw numbers are
        // passed along with the formatted string.
        TextFormatUtil.setStyledNumberText(mTvHomeSteps, 19, textColor,
                ResFormatUtils.getFormatted(R.string.avg_n_steps, avgSteps), avgSteps);
        //7天平均心率
        TextFormatUtil.setStyledNumberText(mTvHeartMin, 19, textColor,
                ResFormatUtils.getFormatted(R.string.avg_n, avgHeart), avgHeart);

        //7天平均睡眠
        TextFormatUtil.setStyledNumberText(mTvSleepTime, 19, textColor,
                ResFormatUtils.getFormatted(R.string.avg_h_min, avgSleep / 60, avgSleep % 60), avgSleep / 60, avgSleep % 60);

        //血氧
        TextFormatUtil.setStyledNumberText(mTvSpoPercent, 19, textColor,
                ResFormatUtils.getFormatted(R.string.avg_n_percent, TextFormatUtil.formatNumber(spo) + "%"), spo);

        //消耗量
        String calText = TextFormatUtil.formatNumber(avgKcal);
        String avgKcalText = ResStringUtils.getFormatted(R.string.avg_n_kcal, calText);
        String formattedTotalKcal = TextFormatUtil.formatNumber(kcal);
        String totalKcalText = ResStringUtils.getFormatted(R.string._n_kcal, formattedTotalKcal);
        // mTvHomeKcal receives the seven-day total of workout calories, and mTvTotalCal receives
        // the daily average from step records. In each call the formatted number is the styled
        // part.
        TextFormatUtil.setStyledText(mTvHomeKcal, 19, textColor, totalKcalText, formattedTotalKcal);
        TextFormatUtil.setStyledText(mTvTotalCal, 19, textColor, avgKcalText, calText);

        //7天总运动时长
        String totalSportDuration = DateUtils.formatDuration(duration);
        // The formatted duration is the styled part, and the suffix string is appended after it.
        String durationText = totalSportDuration + ResStringUtils.getString(R.string.duration_lenght);
        TextFormatUtil.setStyledText(mTvTotalDuration, 19, textColor, durationText, totalSportDuration);


    }

    @Override
    public void bindData(BaseSportsModel baseSportsModel, int position) {
        mImgTitle.setImageResource(R.mipmap.hp_mr);
        // The model and position are ignored; all content comes from the database through
        // refreshData.
        refreshData();
    }

    /**
     * Maps the clicked view's id to an activity to start; an id not listed does nothing. The
     * listeners that call this method are installed by the binding class.
     */
    @OnClick({R.id.ll_spo, R.id.ll_excercise, R.id.ll_steps, R.id.ll_cal, R.id.ll_heart_monitor, R.id.ll_sleep})
    public void onClickEnterPage(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_cal:
                ActivityUtils.startActivity(SummaryActivity.class);
                break;
            case R.id.ll_excercise:
                ActivityUtils.startActivity(SportsRecordActivity.class);
                break;
            case R.id.ll_heart_monitor:
                ActivityUtils.startActivity(HeartMeasureActivity.class);
                break;
            case R.id.ll_sleep:
                ActivityUtils.startActivity(SleepSummaryActivity.class);
                break;
            case R.id.ll_spo:
                ActivityUtils.startActivity(SpoMeasureActivity.class);
                break;
            case R.id.ll_steps:
                ActivityUtils.startActivity(StepsHistoryActivity.class);
                break;
        }
    }
}
