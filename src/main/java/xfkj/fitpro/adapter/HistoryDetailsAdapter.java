/*
 * Pages through sport history one week, month or year at a time, with the item position choosing
 * which period MyTimeUtils returns. Each bind first sets up the bar chart. It then starts a
 * background thread that sums distance, duration, calories and record count from DBHelper into one
 * bar per day or month plus totals, and posts the totals to the UI thread. Meanwhile, on the
 * binding thread, it loads the full record list for the period into the nested
 * HistorySportAdapter. The holder's mLoader field is the shared state: results from any thread
 * other than the holder's latest loader are dropped. The sport mode comes from the hosting
 * SportHistoryActivity, and switchMode rebinds every page with the new mode.
 */
package xfkj.fitpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.activity.motion.SportTrackDetailsAmapActivity;
import xfkj.fitpro.activity.motion.SportTrackDetailsGmapActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.utils.ChartViewUtils;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.UnitConvertUtils;

public class HistoryDetailsAdapter extends RecyclerView.Adapter<HistoryDetailsAdapter.SimpleViewHolder> {

    private final Context mContext;
    /**
     * Holds sequential ids; binding reads only the position, so the size of this list is the
     * number of pages.
     */
    private final List<Integer> mItems;
    private final String TAG="HistoryDetailsAdapter";
    /**
     * Null when the two-argument constructor is used, in which case onBindViewHolder fills
     * nothing.
     */
    private DATE_TYPE mDateType;
    private static final int DEFAULT_ITEM_COUNT = 30;
    /**
     * Only grows, so an id is never reused after removeItem.
     */
    private int mCurrentItemId = 0;
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        BarChart mChart;
        TextView mTvTotalTime, mTvSportTotalMile, mTvSportTimes, mTvSportDuration, mTvSportCal, mTvKm;
        RecyclerView mRecyclerView;
        HistorySportAdapter mAdapter;
        /** The thread of the latest bind; an earlier bind's thread shows nothing once rebound. */
        volatile Thread mLoader;
        public SimpleViewHolder(final View view) {
            super(view);
            mChart = view.findViewById(R.id.lineChartOfWeek);
            mTvTotalTime = view.findViewById(R.id.tv_total_time);
            mTvSportTotalMile = view.findViewById(R.id.tv_sport_total_mile);
            mTvSportTimes = view.findViewById(R.id.tv_sport_times);
            mTvSportDuration = view.findViewById(R.id.tv_sport_duration);
            mTvSportCal = view.findViewById(R.id.tv_sport_cal);
            mRecyclerView = view.findViewById(R.id.RecyclerView);
            mTvKm = view.findViewById(R.id.tv_km);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            if (mAdapter == null) {
                mAdapter = new HistorySportAdapter(new ArrayList<>());
            }
            if (mRecyclerView.getAdapter() == null)
                mRecyclerView.setAdapter(mAdapter);
            // A row click opens the track details screen for that record's id, picking the Google
            // map or the Amap screen from the saved preference.
            mAdapter.setOnItemClickListener((view1, viewType, data, position) -> {
                Intent intent;
                if (MySPUtils.isGoogleMap()) {
                    intent = new Intent(view.getContext(), SportTrackDetailsGmapActivity.class);
                } else {
                    intent = new Intent(view.getContext(), SportTrackDetailsAmapActivity.class);
                }
                intent.putExtra("recordId", data.getId());
                view.getContext().startActivity(intent);
            });

            // The unit label is read once, when the holder is created; rebinding does not refresh
            // it.
            mTvKm.setText(MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM ? R.string.km_kuohao : R.string.mi_kuohao);
        }
    }

    /**
     * Fills the list through addItem, so an itemCount of 30 gives ids 0 to 29 and leaves
     * mCurrentItemId at 30.
     */
    public HistoryDetailsAdapter(Context context, int itemCount) {
        mContext = context;
        mItems = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            addItem(i);
        }
    }

    /**
     * The sport mode passed to every DBHelper query; it stays 1 until a constructor or switchMode
     * sets it.
     */
    private int mode = 1;
    private NewBaseFragment mFragment;

    /**
     * The context must be a SportHistoryActivity, or the cast throws ClassCastException; the
     * starting mode is read from it.
     */
    public HistoryDetailsAdapter(Context context, DATE_TYPE dateType, NewBaseFragment fragment) {
        this(context, DEFAULT_ITEM_COUNT);
        mDateType = dateType;
        mode = ((SportHistoryActivity) mContext).getSportMode();
        mFragment = fragment;
    }

    /**
     * Inserts a fresh id at position, so pages at and after it shift by one.
     */
    public void addItem(int position) {
        final int id = mCurrentItemId++;
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * notifyDataSetChanged rebinds the visible pages, which reruns their queries with the new
     * mode.
     */
    public void switchMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_history_details, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // Chooses the period by date type; any other value leaves the holder with its previous
        // contents.
        if (mDateType == DATE_TYPE.WEEK) {
            showWeekData(holder, position);
        } else if (mDateType == DATE_TYPE.MONTH) {
            showMonthData(holder, position);
        } else if (mDateType == DATE_TYPE.YEAR) {
            showYearData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    private void showMonthData(SimpleViewHolder holder, int position) {

        // The position selects the month, and its first day anchors both the chart and the
        // queries.
        Date monthFirstDay = MyTimeUtils.getFirstDayOfMonth(position);

        ChartViewUtils.initSportMonthHistroyBarChart(holder.mChart, monthFirstDay);

        // The new thread replaces any earlier loader on this holder before it starts, so an older
        // thread still running will fail the check below.
        holder.mLoader = new Thread(() -> {
            List<BarEntry> data = new ArrayList<>();
            int sportTimes = 0;
            float sportKm = 0;
            long sportTimeLong = 0;
            int sportCal = 0;
            // Runs once per day of the month. A day with no records still adds a zero bar, so the
            // x value stays the day offset: a 30-day month gives entries 0 to 29.
            for (int i = 0; i < MyTimeUtils.getDaysOfMonth(monthFirstDay); i++) {
                Date date = MyTimeUtils.getFutureDate(monthFirstDay, i);

                Log.i(TAG, "month date:" + TimeUtils.date2String(date));
                List<PathRecord> paths = DBHelper.getSportRecordForOneDay(mode, date);
                if (paths == null || paths.size() <= 0) {
                    data.add(new BarEntry(i, 0));
                    continue;
                }
                float sDistance = 0;
                int sSportTimes = 0;
                long sSportTimeLong = 0;
                int sSportCal = 0;
                for (PathRecord pr : paths) {
                    sDistance += pr.getDistance();
                    sSportTimeLong += pr.getDuration();
                    sSportCal += pr.getCalory();
                    sSportTimes++;
                }

                // The bar height is the day's summed distance, and each day's sums also add to the
                // period totals shown in the header.
                data.add(new BarEntry(i, sDistance));
                sportKm += sDistance;
                sportTimes += sSportTimes;
                sportTimeLong += sSportTimeLong;
                sportCal += sSportCal;
            }

            // The holder was rebound while this thread ran, so these totals belong to another page
            // and are discarded.
            if (holder.mLoader != Thread.currentThread()) return;
            ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, data);
            showUI(holder, monthFirstDay, sportKm, sportTimeLong, sportTimes, sportCal, "yyyy/MM");
        });
        holder.mLoader.start();

        // 数据库 对应的日期 list
        List<PathRecord> list = DBHelper.getSportRecordForMonth(mode, monthFirstDay);
        // This query runs on the binding thread, not in the loader; a null result leaves the
        // nested list showing whatever it held before.
        if (list != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(list);
            holder.mAdapter.notifyDataSetChanged();
        }
    }

    private void showWeekData(SimpleViewHolder holder, int position) {

        Date monday = MyTimeUtils.getCurWeekFirtDay(position);

        ChartViewUtils.initSportWeekHistroyBarChart(holder.mChart);

        holder.mLoader = new Thread(() -> {
            List<BarEntry> data = new ArrayList<>();
            int sportTimes = 0;
            float sportKm = 0;
            long sportTimeLong = 0;
            int sportCal = 0;
            // Seven bars, one for each day from Monday on, so x runs from 0 to 6.
            for (int i = 0; i < 7; i++) {

                Date date = MyTimeUtils.getFutureDate(monday, i);

                Log.i(TAG, "date:" + TimeUtils.date2String(date));
                List<PathRecord> paths = DBHelper.getSportRecordForOneDay(mode, date);
                if (paths == null || paths.size() <= 0) {
                    data.add(new BarEntry(i, 0));
                    continue;
                }
                float sDistance = 0;
                int sSportTimes = 0;
                long sSportTimeLong = 0;
                int sSportCal = 0;
                for (PathRecord pr : paths) {
                    sDistance += pr.getDistance();
                    sSportTimeLong += pr.getDuration();
                    sSportCal += pr.getCalory();
                    sSportTimes++;
                }

                data.add(new BarEntry(i, sDistance));
                sportKm += sDistance;
                sportTimes += sSportTimes;
                sportTimeLong += sSportTimeLong;
                sportCal += sSportCal;
            }

            // Discards the results if a later bind has replaced this loader.
            if (holder.mLoader != Thread.currentThread()) return;
            ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, data);
            showWeekUI(holder, monday, sportTimes, sportKm, sportTimeLong, sportCal);
        });
        holder.mLoader.start();

        // 数据库 对应的日期 list
        List<PathRecord> list = DBHelper.getSportRecordForWeek(mode, monday);
        if (list != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(list);
            holder.mAdapter.notifyDataSetChanged();
        }
    }

    private void showYearData(SimpleViewHolder holder, int position) {

        Date yearFirstDay = MyTimeUtils.getYearFirstMonthDay(position);

        ChartViewUtils.initSportYearHistoryBarChart(holder.mChart, yearFirstDay);

        holder.mLoader = new Thread(() -> {
            List<BarEntry> data = new ArrayList<>();
            int sportTimes = 0;
            float sportKm = 0;
            long sportTimeLong = 0;
            int sportCal = 0;
            // Twelve bars, one per month; each month's records are fetched whole with the month
            // query rather than day by day.
            for (int i = 0; i < 12; i++) {

                Date date = MyTimeUtils.getFutureMonthFirstDay(yearFirstDay, i);

                Log.i(TAG, "year date:" + TimeUtils.date2String(date));
                List<PathRecord> paths = DBHelper.getSportRecordForMonth(mode, date);
                if (paths == null || paths.size() <= 0) {
                    data.add(new BarEntry(i, 0));
                    continue;
                }
                float sDistance = 0;
                int sSportTimes = 0;
                long sSportTimeLong = 0;
                int sSportCal = 0;
                for (PathRecord pr : paths) {
                    sDistance += pr.getDistance();
                    sSportTimeLong += pr.getDuration();
                    sSportCal += pr.getCalory();
                    sSportTimes++;
                }

                data.add(new BarEntry(i, sDistance));
                sportKm += sDistance;
                sportTimes += sSportTimes;
                sportTimeLong += sSportTimeLong;
                sportCal += sSportCal;
            }

            // Same staleness check as the week and month loaders.
            if (holder.mLoader != Thread.currentThread()) return;
            ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, data);
            showUI(holder, yearFirstDay, sportKm, sportTimeLong, sportTimes, sportCal, "yyyy");
        });
        holder.mLoader.start();

        // 数据库 对应的日期 list
        List<PathRecord> list = DBHelper.getSportRecordForYear(mode, yearFirstDay);

        // Like the other periods, a null result keeps the nested list's old rows.
        if (list != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(list);
            holder.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description 一个月或一年内走过公里数及时间
     */
    private void showUI(SimpleViewHolder holder, final Date date, final float sportKm, final long sportTimeLong, final int sportTimes, final int sportCal, final String sdfFormat) {
        // The context is assumed to be an Activity, and posting is skipped once that activity is
        // destroyed.
        Activity activity = (Activity) this.mContext;
        // Captures the loader thread now, because the posted task runs later on the UI thread and
        // must compare against the holder at that moment.
        Thread loader = Thread.currentThread();
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                // Returns without drawing if the fragment is gone or the holder has been rebound
                // since the post.
                if (mFragment == null || !mFragment.isCreate() || holder.mLoader != loader)
                    return;
                //单位
                holder.mTvSportTotalMile.setText(""+ NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(sportKm / 1000), 2));
                // The header date uses the given pattern: "yyyy/MM" for a month page and "yyyy"
                // for a year page.
                holder.mTvTotalTime.setText(TimeUtils.date2String(date, new SimpleDateFormat(sdfFormat, Locale.ENGLISH)) + "," + CommonUtils.convertStrBySportMode(mode) + this.mContext.getString(R.string.total_km));
                holder.mTvSportTimes.setText("" + sportTimes);
                holder.mTvSportDuration.setText(MyTimeUtils.formatseconds(sportTimeLong));
                holder.mTvSportCal.setText("" + sportCal);
            });
        }
    }

    /**
     * @Description 一周内走过公里数及时间
     */
    private void showWeekUI(SimpleViewHolder holder, final Date monday, final int sportTimes, final float sportKm, final long sportTimeLong, final int sportCal) {
        // Same lifecycle and staleness guards as showUI, with a week-range header in place of a
        // single formatted date.
        Activity activity = (Activity) this.mContext;
        Thread loader = Thread.currentThread();
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                if (mFragment == null || !mFragment.isCreate() || holder.mLoader != loader)
                    return;
                //单位
                holder.mTvSportTotalMile.setText(""+NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(sportKm / 1000),2));
                String startTime = TimeUtils.date2String(monday, new SimpleDateFormat("MM/dd", Locale.ENGLISH));
                // The range ends six days after monday, matching the seven bars in the chart.
                String endTime = TimeUtils.date2String(MyTimeUtils.getFutureDate(monday, 6), new SimpleDateFormat("MM/dd", Locale.ENGLISH));
                holder.mTvTotalTime.setText(startTime + " - " + endTime + "," + CommonUtils.convertStrBySportMode(mode) + this.mContext.getString(R.string.total_km));
                holder.mTvSportTimes.setText("" + sportTimes);
                holder.mTvSportDuration.setText(MyTimeUtils.formatseconds(sportTimeLong));
                holder.mTvSportCal.setText("" + sportCal);
            });
        }
    }

    /**
     * Selects which period each page covers and which show method runs.
     */
    public enum DATE_TYPE {
        WEEK, MONTH, YEAR
    }
}
