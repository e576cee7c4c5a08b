/*
 * Maps SportDetailsModel objects to the SPORT_DETAILS_MODEL table for greenDAO's AbstractDao,
 * which calls these overrides to insert, load and update rows. Fields keep fixed positions (id 0,
 * date 1, step 2, calory 3, devid 4), shared by the Properties ordinals, the CREATE TABLE column
 * order, bindValues at position plus one and readEntity at offset plus position. Dates go to the
 * database as epoch milliseconds and come back as new Date objects. step and calory are primitive
 * ints and are always written. The row id SQLite assigns on insert is copied back into the entity
 * by updateKeyAfterInsert.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.SportDetailsModel;

/** 
 * DAO for table "SPORT_DETAILS_MODEL".
*/
public class SportDetailsModelDao extends AbstractDao<SportDetailsModel, Long> {

    public static final String TABLENAME = "SPORT_DETAILS_MODEL";

    /**
     * Properties of entity SportDetailsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals here double as cursor offsets in readEntity and, plus one, as bind
         * indexes in bindValues, so reordering one side breaks the other.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property Step = new Property(2, int.class, "step", false, "STEP");
        public final static Property Calory = new Property(3, int.class, "calory", false, "CALORY");
        public final static Property Devid = new Property(4, String.class, "devid", false, "DEVID");
    }


    public SportDetailsModelDao(DaoConfig config) {
        super(config);
    }
    
    public SportDetailsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STEP and CALORY are NOT NULL to match their int fields; DATE and DEVID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DETAILS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER ," + // 1: date
                "\"STEP\" INTEGER NOT NULL ," + // 2: step
                "\"CALORY\" INTEGER NOT NULL ," + // 3: calory
                "\"DEVID\" TEXT);"); // 4: devid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DETAILS_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDetailsModel entity) {
        // Clearing first means any field skipped below as null is written as NULL instead of a
        // stale earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Saved as milliseconds since the epoch; a Date with getTime() 1500 becomes 1500.
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getCalory());
 
        String devid = entity.getDevid();
        if (devid != null) {
            // devid goes to bind index 5 because it is column 4 and SQLite bind indexes start at
            // 1.
            stmt.bindString(5, devid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDetailsModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getCalory());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(5, devid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportDetailsModel readEntity(Cursor cursor, int offset) {
        // A NULL DATE reads back as null, and any other value as a Date of those milliseconds;
        // step and calory are read with getInt.
        SportDetailsModel entity = new SportDetailsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getInt(offset + 2), // step
            cursor.getInt(offset + 3), // calory
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // devid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportDetailsModel entity, int offset) {
        // Uses the same offsets as the constructing readEntity, but overwrites the fields of an
        // object the caller already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setStep(cursor.getInt(offset + 2));
        entity.setCalory(cursor.getInt(offset + 3));
        entity.setDevid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SportDetailsModel entity, long rowId) {
        // Gives the inserted entity its key; for example, row id 12 makes getId() return 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportDetailsModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SportDetailsModel entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing SPORT_DETAILS_MODEL rows.
        return true;
    }
    
}
