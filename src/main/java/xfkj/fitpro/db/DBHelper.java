/*
 * Reads and writes the app's stored health, sport, weather and settings data through the greenDAO
 * session held by DBModule. Most day, week, month and year queries share one date window: startOf
 * moves a date back to the start of its period, endOf adds one period, and inPeriod keeps rows
 * from the start (kept) to the end (left out). Measurement readers filter the MeasureDetailsModel
 * rows on one column being above 0 and copy the rows into per-kind models. Records without a table
 * go into RECORD as Gson JSON under their simple class name and a millisecond date. Settings
 * stored there replace older rows of their type, and their readers return a fresh model when none
 * was saved.
 */
package xfkj.fitpro.db;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.db.build.DaoSession;
import xfkj.fitpro.db.build.GpsDao;
import xfkj.fitpro.db.build.MeasureDetailsModelDao;
import xfkj.fitpro.db.build.PathRecordDao;
import xfkj.fitpro.db.build.QueryDataReponseDao;
import xfkj.fitpro.db.build.SleepDetailsModelDao;
import xfkj.fitpro.db.build.SportDetailsModelDao;
import xfkj.fitpro.db.build.TempModelDao;
import xfkj.fitpro.db.build.TrackModelDao;
import xfkj.fitpro.db.build.UserHabbitModelDao;
import xfkj.fitpro.db.build.WeatherForecastResponseDao;
import xfkj.fitpro.db.build.WeatherResponseDao;
import xfkj.fitpro.model.ClockDialInfoModel;
import xfkj.fitpro.model.ECGRecordModel;
import xfkj.fitpro.model.drink.DrinkConfigModel;
import xfkj.fitpro.model.drink.DrinkModel;
import xfkj.fitpro.model.GestureControlConfigModel;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.MeasureBloodModel;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.MeasureHeartModel;
import xfkj.fitpro.model.MeasureSpoModel;
import xfkj.fitpro.model.ProductInfoModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SleepWarnModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.model.sports.WatchSportsDataModel;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.MyTimeUtils;

/**
 * The app's reads and writes of its database (opened by DBModule).
 * A logged-in user is the one QueryDataReponse row; a PathRecord without a user id is a sport that
 * has not been finished and saved yet. Heart, blood pressure and SpO2 are read from the combined
 * MeasureDetailsModel rows (a value of 0 means not measured); the other watch records and settings
 * without a table of their own are kept as JSON in the RECORD table.
 */
public class DBHelper {

    /**
     * Column handles for the measurement rows; handing HEART, HBLOOD or SPO to measures,
     * measuresOfDay or lastMeasure chooses which kind of reading a query returns, because only
     * rows where that column is above 0 are kept.
     */
    private static final Property HEART = MeasureDetailsModelDao.Properties.Heart;
    private static final Property HBLOOD = MeasureDetailsModelDao.Properties.Hblood;
    private static final Property SPO = MeasureDetailsModelDao.Properties.Spo;
    private static final Property MEASURE_DATE = MeasureDetailsModelDao.Properties.Date;

    /**
     * Dates inside the JSON records are written and parsed with this pattern, so changing it would
     * no longer match the text in rows already stored.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyyMMddHHmmssSSS").create();

    /**
     * The session is fetched from the DBModule singleton on every call, so each method here works
     * on whatever session DBModule holds at that moment.
     */
    public static DaoSession getDaoSession() {
        return DBModule.getInstance().getDaoSession();
    }

    /**
     * Empties the session's entity cache, so later loads build objects afresh from the database
     * instead of returning ones already held in memory.
     */
    public static void clearCache() {
        getDaoSession().clear();
    }

    // ---------------------------------------------------------------- user

    public static QueryDataReponseDao getUserInfoDao() {
        return getDaoSession().getQueryDataReponseDao();
    }

    public static QueryDataReponse getUserInfo() {
        // limit(1) keeps unique() from failing if more than one user row is present; with no row
        // the result is null, which isLogin relies on.
        return getUserInfoDao().queryBuilder().limit(1).unique();
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static long getUserId() {
        // getUserInfo gives null when no user is stored, so this must only be called once isLogin
        // is true, or it throws a NullPointerException.
        return getUserInfo().getId();
    }

    public static String getMacAddress() {
        // The watch address comes from preferences, not from the database.
        return MySPUtils.getBluetoothAddress();
    }

    // ---------------------------------------------------------------- habits

    public static void saveHealthHabbit(UserHabbitModel model) {
        getDaoSession().getUserHabbitModelDao().insertOrReplace(model);
    }

    public static UserHabbitModel getHabbitByHabbitId(long habbitId) {
        // Returns the first row with that habit id, or null when there is none.
        return getDaoSession().getUserHabbitModelDao().queryBuilder()
                .where(UserHabbitModelDao.Properties.HabbitId.eq(habbitId)).limit(1).unique();
    }

    // ---------------------------------------------------------------- GPS sport

    public static List<PathRecord> getSportRecordForOneDay(int mode, Date date) {
        // The four range readers differ only in the Calendar field passed to getSportRecords; the
        // week version covers the seven days from the start of the given day, so callers pass the
        // Monday themselves.
        return getSportRecords(mode, date, Calendar.DAY_OF_MONTH);
    }

    public static List<PathRecord> getSportRecordForWeek(int mode, Date monday) {
        return getSportRecords(mode, monday, Calendar.WEEK_OF_YEAR);
    }

    public static List<PathRecord> getSportRecordForMonth(int mode, Date date) {
        return getSportRecords(mode, date, Calendar.MONTH);
    }

    public static List<PathRecord> getSportRecordForYear(int mode, Date date) {
        return getSportRecords(mode, date, Calendar.YEAR);
    }

    public static List<PathRecord> getAllSportRecordForMode(int mode) {
        // Every record of the mode, whatever its date or user, oldest first.
        return getDaoSession().getPathRecordDao().queryBuilder()
                .where(PathRecordDao.Properties.Mode.eq(mode)).orderAsc(PathRecordDao.Properties.Date).list();
    }

    public static PathRecord getExceptionExitPathRecord() {
        // Returns the newest unsaved sport, or null when there is none.
        return getDaoSession().getPathRecordDao().queryBuilder()
                .where(PathRecordDao.Properties.UserId.isNull())
                .orderDesc(PathRecordDao.Properties.Date).limit(1).unique();
    }

    public static PathRecord getPathRecordById(long id) {
        // Looks the record up by primary key; the result is null when no row has that id.
        return getDaoSession().getPathRecordDao().load(id);
    }

    public static void saveSportRecord(PathRecord record) {
        // insertOrReplace overwrites a row with the same id, so saving an edited record updates it
        // in place.
        getDaoSession().getPathRecordDao().insertOrReplace(record);
    }

    /**
     * The record's track points go with it, so a later record that gets the same id starts with
     * none.
     */
    public static void deletePathRecord(PathRecord record) {
        getDaoSession().getTrackModelDao().deleteInTx(getTracksByRecodId(record.getId()));
        getDaoSession().getPathRecordDao().delete(record);
    }

    public static List<TrackModel> getTracksByRecodId(long recordId) {
        // A record's points are matched by KeyId equal to the record id and come in ascending id
        // order.
        return getDaoSession().getTrackModelDao().queryBuilder()
                .where(TrackModelDao.Properties.KeyId.eq(recordId)).orderAsc(TrackModelDao.Properties.Id).list();
    }

    public static void saveTrackModel(TrackModel trackModel) {
        getDaoSession().getTrackModelDao().insert(trackModel);
    }

    public static void savePhonePosition(Gps gps) {
        getDaoSession().getGpsDao().insert(gps);
    }

    public static Gps getPhonePosition() {
        // The latest phone position is the row with the highest id, not the one with the latest
        // time.
        return getDaoSession().getGpsDao().queryBuilder().orderDesc(GpsDao.Properties.Id).limit(1).unique();
    }

    // ---------------------------------------------------------------- weather

    /**
     * Kept with the time it came; its daily forecasts are kept beside it.
     */
    public static void saveWeather(WeatherResponse weather) {
        // The arrival time replaces any date the response carried, and getTodayWeather selects
        // rows by it.
        weather.setDate(new Date());
        getDaoSession().getWeatherResponseDao().insert(weather);
        if (weather.getDaily_forecast() != null) {
            // Forecasts are added as new rows on every save and never replaced, so
            // getTodayWeatherForecast takes the newest of them by id.
            getDaoSession().getWeatherForecastResponseDao().insertInTx(weather.getDaily_forecast());
        }
    }

    public static WeatherResponse getTodayWeather() {
        // startOf gives local midnight, and inPeriod then spans to the next midnight; of several
        // responses saved today the latest one wins.
        Date today = startOf(new Date(), Calendar.DAY_OF_MONTH);
        return inPeriod(getDaoSession().getWeatherResponseDao().queryBuilder(), WeatherResponseDao.Properties.Date,
                today, Calendar.DAY_OF_MONTH).orderDesc(WeatherResponseDao.Properties.Date).limit(1).unique();
    }

    /**
     * The forecast for today's date ("yyyy-MM-dd"), the newest one kept.
     */
    public static WeatherForecastResponse getTodayWeatherForecast() {
        // Forecast rows are matched on their text date, so this pattern must produce the same
        // string the forecast holds; Locale.ENGLISH keeps the output independent of the phone's
        // language.
        String today = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
        return getDaoSession().getWeatherForecastResponseDao().queryBuilder()
                .where(WeatherForecastResponseDao.Properties.Date.eq(today))
                .orderDesc(WeatherForecastResponseDao.Properties.Id).limit(1).unique();
    }

    // ---------------------------------------------------------------- measurements

    public static void saveMeasureValue(MeasureDetailsModel model) {
        // Each save is a new row that can carry several values, with 0 marking a value not taken
        // in that measurement.
        getDaoSession().getMeasureDetailsModelDao().insert(model);
    }

    public static List<MeasureHeartModel> getMeasureOfHeart() {
        // With null bounds, measures adds no date filter, so this returns every heart reading
        // stored, oldest first.
        return toHearts(measures(HEART, null, null).orderAsc(MEASURE_DATE).list());
    }

    public static List<MeasureHeartModel> getMeasureHeartOfOneDayByAscDate(Date date) {
        return toHearts(measuresOfDay(HEART, date).orderAsc(MEASURE_DATE).list());
    }

    public static List<MeasureHeartModel> getMeasureHeartOfOneDayByDescHeart(Date date) {
        return toHearts(measuresOfDay(HEART, date).orderDesc(HEART).list());
    }

    public static List<MeasureHeartModel> getMeasureHeartOfDurationOrderByDescHeart(Date start, Date end) {
        // measures uses between, so readings exactly at start or at end are both included, unlike
        // the day queries, which leave out the following midnight.
        return toHearts(measures(HEART, start, end).orderDesc(HEART).list());
    }

    /**
     * The resting heart rate of each day in the range (its lowest reading), highest first.
     */
    public static List<MeasureHeartModel> getMeasureQuietHeartOfDurationOrderByDescHeart(Date start, Date end) {
        List<MeasureHeartModel> quiet = new ArrayList<>();
        MeasureHeartModel dayMin = null;
        // Readings come oldest first, so each day's readings are contiguous; when a reading falls
        // on a new day, the minimum of the previous day is added and a new day begins. For example
        // 70 and 62 on one day and 65 on the next give 62 and 65, which the sort below turns into
        // 65, 62.
        for (MeasureHeartModel m : toHearts(measures(HEART, start, end).orderAsc(MEASURE_DATE).list())) {
            if (dayMin != null && !startOf(dayMin.getDate(), Calendar.DAY_OF_MONTH).equals(startOf(m.getDate(), Calendar.DAY_OF_MONTH))) {
                quiet.add(dayMin);
                dayMin = null;
            }
            // A strict less-than keeps the earliest reading when a day's lowest value occurs more
            // than once.
            if (dayMin == null || m.getHeart() < dayMin.getHeart()) {
                dayMin = m;
            }
        }
        // The last day is never followed by another, so its minimum is added here; a range without
        // readings gives an empty list.
        if (dayMin != null) {
            quiet.add(dayMin);
        }
        // Comparing b minus a puts the highest resting rate first.
        Collections.sort(quiet, (a, b) -> b.getHeart() - a.getHeart());
        return quiet;
    }

    public static MeasureHeartModel getLastMeasureHeart() {
        MeasureDetailsModel m = lastMeasure(HEART);
        // With no reading stored, a model with heart 0 and a null date is returned instead of
        // null, so callers must treat 0 as no reading.
        return m == null ? new MeasureHeartModel(0, null) : new MeasureHeartModel(m.getHeart(), m.getDate());
    }

    /**
     * {max, min} of the day's heart readings, or null when the day has none.
     */
    public static MeasureHeartModel[] getMeasureHeartMaxAndMinByDate(Date date) {
        List<MeasureHeartModel> hearts = getMeasureHeartOfOneDayByDescHeart(date);
        // The list is ordered highest heart first, so the first entry is the maximum and the last
        // the minimum; a day with one reading gives the same reading twice.
        return hearts.isEmpty() ? null : new MeasureHeartModel[]{hearts.get(0), hearts.get(hearts.size() - 1)};
    }

    /** The day's heart readings, latest first. */
    public static List<MeasureDetailsModel> getMeasureHeartDetailsOfOneDayByDescDate(Date date) {
        // Returns the raw rows, so the other values measured together with each heart rate are
        // available to the caller as well.
        return measuresOfDay(HEART, date).orderDesc(MEASURE_DATE).list();
    }

    public static List<MeasureBloodModel> getMeasureOfBlood() {
        // Blood pressure rows are selected by the high value alone; the low value is copied as
        // stored, even when it is 0.
        return toBloods(measures(HBLOOD, null, null).orderAsc(MEASURE_DATE).list());
    }

    public static List<MeasureBloodModel> getMeasureBloodOfOneDay(Date date) {
        return toBloods(measuresOfDay(HBLOOD, date).orderAsc(MEASURE_DATE).list());
    }

    public static MeasureBloodModel getLastMeasureBlood() {
        MeasureDetailsModel m = lastMeasure(HBLOOD);
        // As with heart rate, no reading gives a zero model rather than null.
        return m == null ? new MeasureBloodModel(0, 0, null) : new MeasureBloodModel(m.getHblood(), m.getLblood(), m.getDate());
    }

    public static MeasureSpoModel getLastMeasureSpo() {
        MeasureDetailsModel m = lastMeasure(SPO);
        // Without any SpO2 reading a default model is returned instead of null.
        return m == null ? new MeasureSpoModel() : new MeasureSpoModel(m.getSpo(), m.getDate());
    }

    public static List<MeasureSpoModel> getMeasureOfSpo() {
        List<MeasureSpoModel> list = new ArrayList<>();
        for (MeasureDetailsModel m : measures(SPO, null, null).orderAsc(MEASURE_DATE).list()) {
            list.add(new MeasureSpoModel(m.getSpo(), m.getDate()));
        }
        return list;
    }

    public static List<MeasureSpoModel> getMeasureSpoOfOneDay(Date date) {
        List<MeasureSpoModel> list = new ArrayList<>();
        for (MeasureDetailsModel m : measuresOfDay(SPO, date).orderAsc(MEASURE_DATE).list()) {
            list.add(new MeasureSpoModel(m.getSpo(), m.getDate()));
        }
        return list;
    }

    // ---------------------------------------------------------------- daily steps, sleep, watch sports

    /** The day's body temperatures, oldest first. */
    public static List<TempModel> getTempsOfOneDay(Date date) {
        // Local midnight to the next midnight, by the time each temperature was measured.
        return inPeriod(getDaoSession().getTempModelDao().queryBuilder(), TempModelDao.Properties.MeasureTime,
                date, Calendar.DAY_OF_MONTH).orderAsc(TempModelDao.Properties.MeasureTime).list();
    }

    public static void saveDetailsSport(SportDetailsModel model) {
        getDaoSession().getSportDetailsModelDao().insert(model);
    }

    public static List<SportDetailsModel> getSportsDetailsByOneDayByOrderDesc(Date date) {
        // The day's watch sport rows, latest first.
        return inPeriod(getDaoSession().getSportDetailsModelDao().queryBuilder(), SportDetailsModelDao.Properties.Date,
                date, Calendar.DAY_OF_MONTH).orderDesc(SportDetailsModelDao.Properties.Date).list();
    }

    public static void saveSleepDetailsDatas(SleepDetailsModel model) {
        getDaoSession().getSleepDetailsModelDao().insert(model);
    }

    public static List<SleepDetailsModel> getSleepDetailsDatasOfOneDay(Date date) {
        return inPeriod(getDaoSession().getSleepDetailsModelDao().queryBuilder(), SleepDetailsModelDao.Properties.Date,
                date, Calendar.DAY_OF_MONTH).orderAsc(SleepDetailsModelDao.Properties.Date).list();
    }

    public static void saveWatchSportsData(WatchSportsDataModel model) {
        // Watch sports are kept in RECORD under their own date, which
        // getWatchSportsDataModelOfOneDay uses to find them by day.
        saveRecord(model, model.getDate());
    }

    public static List<WatchSportsDataModel> getWatchSportsDataModelOfOneDay(Date date) {
        Date start = startOf(date, Calendar.DAY_OF_MONTH);
        // The next midnight is the exclusive upper bound, so a sport at 23:59 belongs to this day
        // and one at 00:00 to the next.
        return getRecords(WatchSportsDataModel.class, start.getTime(), endOf(start, Calendar.DAY_OF_MONTH).getTime());
    }

    // ---------------------------------------------------------------- ECG, settings and device info

    public static void saveECGData(ECGRecordModel model) {
        saveRecord(model, model.getDate());
    }

    public static List<ECGRecordModel> queryECGDatas() {
        // The full long range makes the date filter keep every ECG record, oldest first.
        return getRecords(ECGRecordModel.class, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public static void saveSleepWarn(SleepWarnModel model) {
        // Deleting this type's rows before inserting leaves one stored sleep warning;
        // getSleepWarnModel reads the row with the highest _id.
        getDaoSession().getDatabase().execSQL("DELETE FROM RECORD WHERE TYPE = ?", new Object[]{SleepWarnModel.class.getSimpleName()});
        saveRecord(model, new Date());
    }

    public static SleepWarnModel getSleepWarnModel() {
        SleepWarnModel model = getLastRecord(SleepWarnModel.class);
        // A new model stands in when nothing was saved, so callers always get an object.
        return model == null ? new SleepWarnModel() : model;
    }

    public static void saveGestureControlConfig(GestureControlConfigModel model) {
        // Same replace-then-insert as the sleep warning, leaving a single gesture setting row.
        getDaoSession().getDatabase().execSQL("DELETE FROM RECORD WHERE TYPE = ?", new Object[]{GestureControlConfigModel.class.getSimpleName()});
        saveRecord(model, new Date());
    }

    public static GestureControlConfigModel getGestureControlConfig() {
        GestureControlConfigModel model = getLastRecord(GestureControlConfigModel.class);
        return model == null ? new GestureControlConfigModel() : model;
    }

    public static void saveDrinkConfig(DrinkConfigModel model) {
        // Same replace-then-insert, leaving a single drink setting row.
        getDaoSession().getDatabase().execSQL("DELETE FROM RECORD WHERE TYPE = ?", new Object[]{DrinkConfigModel.class.getSimpleName()});
        saveRecord(model, new Date());
    }

    public static DrinkConfigModel getDrinkConfig() {
        DrinkConfigModel model = getLastRecord(DrinkConfigModel.class);
        return model == null ? new DrinkConfigModel() : model;
    }

    /** The user's drink list, in its order (empty before the user first keeps one). */
    public static List<DrinkModel> getDrinkList() {
        // Rows are ordered by DATE then _id; saveDrinkList gives every item the same date, so the
        // _id order, which is the order of insertion, keeps the user's order.
        return getRecords(DrinkModel.class, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public static void saveDrinkList(List<DrinkModel> list) {
        // The whole list is replaced: an empty list clears it, and each item is inserted in the
        // list's order under one shared time.
        getDaoSession().getDatabase().execSQL("DELETE FROM RECORD WHERE TYPE = ?", new Object[]{DrinkModel.class.getSimpleName()});
        Date now = new Date();
        for (DrinkModel model : list) {
            saveRecord(model, now);
        }
    }

    public static ProductInfoModel getProductInfo() {
        // Null when never saved, unlike the setting readers, which fall back to a new model.
        return getLastRecord(ProductInfoModel.class);
    }

    public static ClockDialInfoModel getClockDialInfo() {
        return getLastRecord(ClockDialInfoModel.class);
    }

    // ---------------------------------------------------------------- helpers

    private static Date startOf(Date date, int field) {
        Calendar c = Calendar.getInstance();
        // Begins at midnight of the given date; for MONTH and YEAR the day is then set to the 1st,
        // and for YEAR the month to January as well, so a mid-month afternoon becomes the 1st at
        // 00:00.
        c.setTime(MyTimeUtils.getStartOfOneDay(date));
        // DAY_OF_MONTH and WEEK_OF_YEAR are left at the day itself.
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (field == Calendar.YEAR) {
            c.set(Calendar.MONTH, Calendar.JANUARY);
        }
        return c.getTime();
    }

    /** The start of the next period; a week is the seven days from the given day on. */
    private static Date endOf(Date start, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        // Adding one unit of the field gives the next midnight for a day, seven days later for a
        // week, and the first of the next month or year; Calendar carries across month and year
        // ends.
        c.add(field, 1);
        return c.getTime();
    }

    private static <T> QueryBuilder<T> inPeriod(QueryBuilder<T> qb, Property dateProperty, Date date, int field) {
        // A week window starts at the given day's midnight rather than at a calendar week start,
        // because WEEK_OF_YEAR is swapped for DAY_OF_MONTH here.
        Date start = startOf(date, field == Calendar.WEEK_OF_YEAR ? Calendar.DAY_OF_MONTH : field);
        // ge and lt make the window half open, so a row exactly at the next period's start belongs
        // to that period only.
        return qb.where(dateProperty.ge(start), dateProperty.lt(endOf(start, field)));
    }

    private static List<PathRecord> getSportRecords(int mode, Date date, int field) {
        // The mode is filtered inside the date window, and results come oldest first.
        return inPeriod(getDaoSession().getPathRecordDao().queryBuilder(), PathRecordDao.Properties.Date, date, field)
                .where(PathRecordDao.Properties.Mode.eq(mode)).orderAsc(PathRecordDao.Properties.Date).list();
    }

    /** The measurements holding the given value, between start and end (both kept) when given. */
    private static QueryBuilder<MeasureDetailsModel> measures(Property value, Date start, Date end) {
        QueryBuilder<MeasureDetailsModel> qb = getDaoSession().getMeasureDetailsModelDao().queryBuilder()
                .where(value.gt(0));
        if (start != null) {
            // The date bounds are applied only when start is non-null; callers pass both bounds or
            // neither.
            qb.where(MEASURE_DATE.between(start, end));
        }
        return qb;
    }

    private static QueryBuilder<MeasureDetailsModel> measuresOfDay(Property value, Date date) {
        return inPeriod(getDaoSession().getMeasureDetailsModelDao().queryBuilder(), MEASURE_DATE,
                date, Calendar.DAY_OF_MONTH).where(value.gt(0));
    }

    private static MeasureDetailsModel lastMeasure(Property value) {
        // The newest row with a nonzero value of this kind, or null when there is none; the
        // callers turn null into an empty model.
        return getDaoSession().getMeasureDetailsModelDao().queryBuilder().where(value.gt(0))
                .orderDesc(MEASURE_DATE).limit(1).unique();
    }

    private static List<MeasureHeartModel> toHearts(List<MeasureDetailsModel> measures) {
        List<MeasureHeartModel> list = new ArrayList<>();
        for (MeasureDetailsModel m : measures) {
            list.add(new MeasureHeartModel(m.getHeart(), m.getDate()));
        }
        return list;
    }

    private static List<MeasureBloodModel> toBloods(List<MeasureDetailsModel> measures) {
        List<MeasureBloodModel> list = new ArrayList<>();
        for (MeasureDetailsModel m : measures) {
            list.add(new MeasureBloodModel(m.getHblood(), m.getLblood(), m.getDate()));
        }
        return list;
    }

    private static void saveRecord(Object record, Date date) {
        // TYPE is the simple class name and DATE the time in milliseconds; getRecords and
        // getLastRecord find rows by that same name.
        getDaoSession().getDatabase().execSQL("INSERT INTO RECORD (TYPE, DATE, JSON) VALUES (?, ?, ?)",
                new Object[]{record.getClass().getSimpleName(), date.getTime(), GSON.toJson(record)});
    }

    /** The records of a type from start (kept) to end (left out), oldest first. */
    private static <T> List<T> getRecords(Class<T> type, long start, long end) {
        List<T> list = new ArrayList<>();
        // try-with-resources closes the cursor even when parsing a row throws.
        try (Cursor c = getDaoSession().getDatabase().rawQuery(
                "SELECT JSON FROM RECORD WHERE TYPE = ? AND DATE >= ? AND DATE < ? ORDER BY DATE, _id",
                new String[]{type.getSimpleName(), String.valueOf(start), String.valueOf(end)})) {
            while (c.moveToNext()) {
                // Each row's JSON is parsed with the shared Gson, so its dates follow the pattern
                // above.
                list.add(GSON.fromJson(c.getString(0), type));
            }
        }
        return list;
    }

    private static <T> T getLastRecord(Class<T> type) {
        try (Cursor c = getDaoSession().getDatabase().rawQuery(
                "SELECT JSON FROM RECORD WHERE TYPE = ? ORDER BY _id DESC LIMIT 1", new String[]{type.getSimpleName()})) {
            // The highest _id is the row inserted last, whatever its DATE; with no row of the type
            // the result is null.
            return c.moveToFirst() ? GSON.fromJson(c.getString(0), type) : null;
        }
    }
}
