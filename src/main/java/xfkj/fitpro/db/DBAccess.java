package xfkj.fitpro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Access to the app's old database, from before greenDAO, whose "Step", "Sleep" and "Measure"
 * rows are moved into the new tables at start (see DBOldHelper).
 */
public class DBAccess {

    private final Context context;
    private SQLiteDatabase database;

    public DBAccess(Context context) {
        this.context = context;
    }

    /** Opens the database of that name, creating it when missing. */
    public void open(String name) {
        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void deleteAll(String table) {
        database.delete(table, null, null);
    }
}
