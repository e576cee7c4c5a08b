/*
 * Shows today's sleep on a home card: a chart of the records, the first and last record times, and
 * the total span in the title. A subtitle gives the previous day's date and a quality label.
 * bindData just calls refreshData, which reads today's sleep records from DBHelper and fills the
 * views. With no records the chart is cleared and the duration stays 0.
 */
package xfkj.fitpro.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.legend.youhuo.watch.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BaseHolder;
import unnamed.DateFormatUtil;
import unnamed.DateUtils;
import unnamed.ResFormatUtils;

import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.home.BaseSportsModel;
import xfkj.fitpro.utils.SleepUtils;
import xfkj.fitpro.view.sleep.sleepcharts.SleepChartView;

public class HomeSleepHolder extends BaseHolder<BaseSportsModel> {

    @BindView(R.id.sleepview)
    SleepChartView mSleepView;
    @BindView(R.id.tv_start_sleep_time)
    TextView mTvStartSleepTime;
    @BindView(R.id.tv_end_sleep_time)
    TextView mTvEndSleepTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_title)
    ImageView mImgTitle;
    @BindView(R.id.tv_title_little)
    TextView mTvTitileLittle;

    public HomeSleepHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshData() {
        // The icon is set again on every refresh.
        mImgTitle.setImageResource(R.mipmap.hp_sm);
        Date date = DateFormatUtil.getToday();
        List<SleepDetailsModel> sleepDetailsDatas = DBHelper.getSleepDetailsDatasOfOneDay(date);
        Date startSleepDate;
        Date endSleepDate;
        long sleepDuration = 0;
        if (!CollectionUtils.isEmpty(sleepDetailsDatas)) {
            // The first and last records define the sleep window. Its length is their absolute
            // difference in minutes, for example 23:00 to 07:00 gives 480.
            startSleepDate = sleepDetailsDatas.get(0).getDate();
            endSleepDate = sleepDetailsDatas.get(sleepDetailsDatas.size() - 1).getDate();
            mSleepView.setData(SleepUtils.toChartData(sleepDetailsDatas));
            mTvStartSleepTime.setText(DateFormatUtil.formatDate(startSleepDate, new SimpleDateFormat("HH:mm", Locale.ENGLISH)));
            mTvEndSleepTime.setText(DateFormatUtil.formatDate(endSleepDate, new SimpleDateFormat("HH:mm", Locale.ENGLISH)));
            sleepDuration = Math.abs(
                    DateFormatUtil.getTimeDiff(startSleepDate, endSleepDate, 60000));
        } else {
            // Only the chart is cleared here; the start and end time texts are not touched.
            mSleepView.clearData();
        }

        // sleepDuration is 0 when there are no records, so the title then shows the formatted zero
        // duration.
        mTvTitle.setText(ResFormatUtils.getString(R.string.sleep) + ":" + DateUtils.formatMinutes((int) Math.abs(sleepDuration)));

        //小标题格式
        String little = DateFormatUtil.formatDate(DateUtils.addDays(date, -1), new SimpleDateFormat("MM.dd", Locale.ENGLISH));
        // The quality label uses the duration and the first element of the getSleepTimes result.
        // It is computed even when the list is empty or null.
        String quilty = SleepUtils.getSleepQuality(sleepDuration, SleepUtils.getSleepTimes(sleepDetailsDatas)[0]);
        mTvTitileLittle.setText(little + " " + quilty);
    }

    @Override
    public void bindData(BaseSportsModel baseSportsModel, int position) {
        refreshData();
    }
}
