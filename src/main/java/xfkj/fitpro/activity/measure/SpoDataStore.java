package xfkj.fitpro.activity.measure;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.MeasureSpoModel;

/**
 * The stored SpO2 readings as the SpO2 screen shows them: the latest one, a day's highest, lowest
 * and average (today's for the latest result), the days that have readings and a day's chart.
 */
public class SpoDataStore {

    public static class SpoRangeStats {
        public int max, min, avg;
    }

    public static class DailySpoStats {
        public int highest, lowest, avg;
    }

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    public MeasureSpoModel getLatestModel() {
        return DBHelper.getLastMeasureSpo();
    }

    public String toDayKey(Date date) {
        return TimeUtils.date2String(date, dayFormat());
    }

    /** Today's figures. */
    public SpoRangeStats getRangeStats() {
        DailySpoStats day = getDailyStats(toDayKey(TimeUtils.getNowDate()));
        SpoRangeStats stats = new SpoRangeStats();
        stats.max = day.highest;
        stats.min = day.lowest;
        stats.avg = day.avg;
        return stats;
    }

    /** The figures of the day of the given yyyy-MM-dd key; 0 each when it has no reading. */
    public DailySpoStats getDailyStats(String dayKey) {
        DailySpoStats stats = new DailySpoStats();
        List<MeasureSpoModel> list = DBHelper.getMeasureSpoOfOneDay(TimeUtils.string2Date(dayKey, dayFormat()));
        int sum = 0;
        for (MeasureSpoModel model : list) {
            stats.highest = Math.max(stats.highest, model.getSpo());
            stats.lowest = stats.lowest == 0 ? model.getSpo() : Math.min(stats.lowest, model.getSpo());
            sum += model.getSpo();
        }
        stats.avg = list.isEmpty() ? 0 : sum / list.size();
        return stats;
    }

    /** Each day with a reading, keyed yyyy-MM-dd, marked "1". */
    public HashMap<String, String> getMarkedDates() {
        HashMap<String, String> marks = new HashMap<>();
        for (MeasureSpoModel model : DBHelper.getMeasureOfSpo()) {
            marks.put(toDayKey(model.getDate()), "1");
        }
        return marks;
    }

    /** The day's readings in time order: x is the reading's place, its entry holds its time. */
    public List<Entry> getChartValues(Date date) {
        List<Entry> entries = new ArrayList<>();
        List<MeasureSpoModel> list = DBHelper.getMeasureSpoOfOneDay(date);
        for (int i = 0; i < list.size(); i++) {
            Entry entry = new Entry(i, list.get(i).getSpo());
            entry.setData(list.get(i).getDate());
            entries.add(entry);
        }
        return entries;
    }
}
