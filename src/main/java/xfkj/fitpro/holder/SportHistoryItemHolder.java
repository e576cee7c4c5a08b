/*
 * Shows one workout record: an optional date header, distance, duration, pace, calories, start
 * time with the sport mode name, and a mode icon. The MM/dd header appears only on the first row
 * of the list, or on the record that the database returns first among that mode's records for the
 * same day. The database query runs on every bind.
 */
package xfkj.fitpro.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import butterknife.BindView;
import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.UnitConvertUtils;

/**
 * 运动历史记录列表项
 */
public class SportHistoryItemHolder extends BaseHolder<PathRecord> {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_total_km)
    TextView mTvTotalKm;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.pace)
    View mPace;
    @BindView(R.id.tv_av_speed)
    TextView mTvAvSpeed;
    @BindView(R.id.tv_kcal)
    TextView mTvKcal;
    @BindView(R.id.tv_sport_begin)
    TextView mTvSportBegin;
    @BindView(R.id.img_mode)
    ImageView mImgMode;

    public SportHistoryItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(PathRecord pathRecord, int position) {

        Log.i(TAG, "sprot history date =" + TimeUtils.date2String(pathRecord.getDate()));
        // Rows are matched by record id, so the header follows the stored order of that day's
        // records rather than their order in the list.
        PathRecord firstOfDay = DBHelper.getSportRecordForOneDay(pathRecord.getMode(), pathRecord.getDate()).get(0);
        Log.i(TAG, "sprot history recoredId1:" + firstOfDay.getId());
        Log.i(TAG, "sprot history recoredId2:" + pathRecord.getId());
        if (position == 0 || firstOfDay.getId() == pathRecord.getId()) {
            Log.i(TAG, "sprot history data changed");
            mTvDate.setVisibility(View.VISIBLE);
            mTvDate.setText(TimeUtils.date2String(pathRecord.getDate(), new SimpleDateFormat("MM/dd", Locale.ENGLISH)));
        } else {

            mTvDate.setVisibility(View.GONE);
        }
        // The distance is divided by 1000.0, for example 5230 to 5.23, then passed through unit
        // conversion and kept to two decimals before the unit label is appended.
        mTvTotalKm.setText(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(pathRecord.getDistance() / 1000.0), 2) + UnitConvertUtils.getConvertMileUnite());
        mTvTotalTime.setText(MyTimeUtils.formatseconds(pathRecord.getDuration()));
        mTvAvSpeed.setText(MyTimeUtils.formatPeiSpeed(pathRecord.getPace()));
        // Appending an empty string passes a String, so setText shows the number as text rather
        // than using the resource-id overload that an int would pick.
        mTvKcal.setText(pathRecord.getCalory() + "");
        // The start time is HH:mm from the same date as the header, so a record at 07:05 on the
        // 3rd of March shows 07:05, and its header shows 03/05 in MM/dd form.
        String beginTime = TimeUtils.date2String(pathRecord.getDate(), new SimpleDateFormat("HH:mm", Locale.ENGLISH));
        mTvSportBegin.setText(beginTime + " " + CommonUtils.convertStrBySportMode(pathRecord.getMode()));
        mImgMode.setImageResource(CommonUtils.getImgResIdBySportMode(pathRecord.getMode()));
    }
}
