/*
 * Maps SleepDetailsModel objects to the SLEEP_DETAILS_MODEL table for greenDAO's AbstractDao,
 * which calls these overrides to insert, load and update rows. Each field has a fixed position (id
 * 0, date 1, sleepType 2, devid 3), and createTable, the Properties ordinals, bindValues (position
 * plus one) and readEntity (offset plus position) must all keep that order. The date is stored as
 * epoch milliseconds in an INTEGER column and rebuilt as a Date on load. After an insert,
 * updateKeyAfterInsert writes the SQLite row id back into the object.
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

import xfkj.fitpro.model.SleepDetailsModel;

/** 
 * DAO for table "SLEEP_DETAILS_MODEL".
*/
public class SleepDetailsModelDao extends AbstractDao<SleepDetailsModel, Long> {

    public static final String TABLENAME = "SLEEP_DETAILS_MODEL";

    /**
     * Properties of entity SleepDetailsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Date property is persisted as a long of milliseconds, not as text.
         */
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property SleepType = new Property(2, int.class, "sleepType", false, "SLEEP_TYPE");
        public final static Property Devid = new Property(3, String.class, "devid", false, "DEVID");
    }


    public SleepDetailsModelDao(DaoConfig config) {
        super(config);
    }
    
    public SleepDetailsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SLEEP_TYPE is NOT NULL, because it maps to a primitive int; the key, date and devid
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_DETAILS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER ," + // 1: date
                "\"SLEEP_TYPE\" INTEGER NOT NULL ," + // 2: sleepType
                "\"DEVID\" TEXT);"); // 3: devid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_DETAILS_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepDetailsModel entity) {
        // Clears old bindings first, so any nullable field skipped below ends up NULL rather than
        // keeping a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // getTime() stores milliseconds since the epoch; for example, a Date with getTime()
            // 1000 is saved as 1000.
            stmt.bindLong(2, date.getTime());
        }
        // sleepType is a primitive int, so it is always bound; 0 is stored as 0, not as NULL.
        stmt.bindLong(3, entity.getSleepType());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(4, devid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepDetailsModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getSleepType());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(4, devid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepDetailsModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; a NULL date column becomes a null Date, and a stored 1000
        // becomes new Date(1000).
        SleepDetailsModel entity = new SleepDetailsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getInt(offset + 2), // sleepType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // devid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepDetailsModel entity, int offset) {
        // Refills an existing object in place, using the same offsets and null rules as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setSleepType(cursor.getInt(offset + 2));
        entity.setDevid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepDetailsModel entity, long rowId) {
        // Copies the row id SQLite assigned, so an entity inserted with a null id afterwards holds
        // its real key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepDetailsModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SleepDetailsModel entity) {
        // Unlike getKey, this throws if entity is null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
