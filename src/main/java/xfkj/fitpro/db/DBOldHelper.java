/*
 * Reads the step, sleep and measurement rows of the older database, reached through
 * Constant.DBAcces, and turns each row into a model object with a null id. Each public reader asks
 * query for its table sorted by date and walks the cursor with the date and anInt helpers. It then
 * closes the cursor and returns the list. A missing table gives null rather than an empty list, so
 * callers must tell "no old data" apart from "old table with no rows".
 */
package xfkj.fitpro.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.utils.Constant;

/**
 * Reads the rows of the old database's tables (dates in milliseconds). Each read gives null when
 * the table is not there, as on an install that never had the old version.
 */
public class DBOldHelper {

    public static List<SportDetailsModel> getSteptDatas() {
        Cursor c = query("Step");
        if (c == null) {
            return null;
        }
        List<SportDetailsModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new SportDetailsModel(null, date(c), anInt(c, "step"), anInt(c, "calory"), null));
        }
        c.close();
        return list;
    }

    public static List<SleepDetailsModel> getSleepDatas() {
        Cursor c = query("Sleep");
        if (c == null) {
            return null;
        }
        List<SleepDetailsModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new SleepDetailsModel(null, date(c), anInt(c, "sleepType"), null));
        }
        c.close();
        return list;
    }

    public static List<MeasureDetailsModel> getMeasureDatas() {
        Cursor c = query("Measure");
        if (c == null) {
            return null;
        }
        List<MeasureDetailsModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new MeasureDetailsModel(null, c.getLong(c.getColumnIndexOrThrow("userId")), date(c),
                    anInt(c, "heart"), anInt(c, "lblood"), anInt(c, "hblood"), anInt(c, "spo"), null));
        }
        c.close();
        return list;
    }

    /**
     * The table name is pasted straight into the SQL text. Any SQLiteException, as when the table
     * does not exist, becomes null, and each reader passes that null on.
     */
    private static Cursor query(String table) {
        try {
            return Constant.DBAcces.getDatabase().rawQuery("SELECT * FROM " + table + " ORDER BY date", null);
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * The column holds epoch milliseconds; for example, 86400000 becomes one day after the epoch.
     */
    private static Date date(Cursor c) {
        return new Date(c.getLong(c.getColumnIndexOrThrow("date")));
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, and query
     * does not catch it.
     */
    private static int anInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }
}
