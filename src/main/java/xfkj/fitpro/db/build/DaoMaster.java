/*
 * Ties together the sixteen DAO classes of schema version 1. The constructor registers each one so
 * that every session it creates gets a DAO configuration per class. The static helpers create or
 * drop all sixteen tables in that same order. OpenHelper creates every table when the database
 * file is new. DevOpenHelper, which DBModule opens, handles a version change by dropping all
 * listed tables and creating them again, so their rows are lost on upgrade. A table made outside
 * this list, such as DBModule's RECORD, is not dropped by it.
 */
package xfkj.fitpro.db.build;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This is the SQLite database version handed to the open helper. Raising it makes
     * DevOpenHelper drop and recreate every table listed here.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity needs its DAO added here, in dropAllTables and in the constructor.
        // Otherwise its table is never created, never dropped, or it has no configuration in
        // sessions.
        ContractModelDao.createTable(db, ifNotExists);
        GpsDao.createTable(db, ifNotExists);
        MeasureDetailsModelDao.createTable(db, ifNotExists);
        PathRecordDao.createTable(db, ifNotExists);
        TrackModelDao.createTable(db, ifNotExists);
        QueryDataReponseDao.createTable(db, ifNotExists);
        SessionBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        WeatherForecastResponseDao.createTable(db, ifNotExists);
        WeatherResponseDao.createTable(db, ifNotExists);
        SleepDetailsModelDao.createTable(db, ifNotExists);
        SportDetailsModelDao.createTable(db, ifNotExists);
        TempModelDao.createTable(db, ifNotExists);
        UserHabbitConfigModelDao.createTable(db, ifNotExists);
        UserHabbitCustomModelDao.createTable(db, ifNotExists);
        UserHabbitModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that is already gone is skipped instead of raising an error,
        // which onUpgrade relies on.
        ContractModelDao.dropTable(db, ifExists);
        GpsDao.dropTable(db, ifExists);
        MeasureDetailsModelDao.dropTable(db, ifExists);
        PathRecordDao.dropTable(db, ifExists);
        TrackModelDao.dropTable(db, ifExists);
        QueryDataReponseDao.dropTable(db, ifExists);
        SessionBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        WeatherForecastResponseDao.dropTable(db, ifExists);
        WeatherResponseDao.dropTable(db, ifExists);
        SleepDetailsModelDao.dropTable(db, ifExists);
        SportDetailsModelDao.dropTable(db, ifExists);
        TempModelDao.dropTable(db, ifExists);
        UserHabbitConfigModelDao.dropTable(db, ifExists);
        UserHabbitCustomModelDao.dropTable(db, ifExists);
        UserHabbitModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and the version. Each registerDaoClass call then puts a
        // configuration for that DAO into daoConfigMap, which newSession passes to every session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContractModelDao.class);
        registerDaoClass(GpsDao.class);
        registerDaoClass(MeasureDetailsModelDao.class);
        registerDaoClass(PathRecordDao.class);
        registerDaoClass(TrackModelDao.class);
        registerDaoClass(QueryDataReponseDao.class);
        registerDaoClass(SessionBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(WeatherForecastResponseDao.class);
        registerDaoClass(WeatherResponseDao.class);
        registerDaoClass(SleepDetailsModelDao.class);
        registerDaoClass(SportDetailsModelDao.class);
        registerDaoClass(TempModelDao.class);
        registerDaoClass(UserHabbitConfigModelDao.class);
        registerDaoClass(UserHabbitCustomModelDao.class);
        registerDaoClass(UserHabbitModelDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope makes a session cache entities by key, so loading the same
        // row twice in one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, such as IdentityScopeType.None for no caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION becomes the stored database version. The platform helper calls
            // onCreate for a new file and onUpgrade when the stored version is lower.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means plain CREATE TABLE. This runs for a new file and after DevOpenHelper has
            // dropped every listed table, so none of these tables exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // For example, moving from version 1 to 2 drops all sixteen tables with IF EXISTS, and
            // onCreate then rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
