package xfkj.fitpro.db;

import android.app.Application;

import org.greenrobot.greendao.database.Database;

import xfkj.fitpro.db.build.DaoMaster;
import xfkj.fitpro.db.build.DaoSession;

/**
 * Opens the app's greenDAO database and keeps its session, which DBHelper reads and writes
 * through.
 */
public class DBModule {

    private static final String DB_NAME = "fitpro.db";

    private static DBModule instance;

    private DaoSession daoSession;

    public static synchronized DBModule getInstance() {
        if (instance == null) {
            instance = new DBModule();
        }
        return instance;
    }

    public void init(Application application) {
        Database db = new DaoMaster.DevOpenHelper(application, DB_NAME).getWritableDb();
        // Records of the newer types kept as JSON by DBHelper (no greenDAO entity of their own).
        db.execSQL("CREATE TABLE IF NOT EXISTS \"RECORD\" (\"_id\" INTEGER PRIMARY KEY,"
                + " \"TYPE\" TEXT NOT NULL, \"DATE\" INTEGER NOT NULL, \"JSON\" TEXT NOT NULL)");
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
