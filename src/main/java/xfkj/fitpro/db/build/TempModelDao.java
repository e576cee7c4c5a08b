/*
 * Maps TempModel objects to the TEMP_MODEL table for greenDAO's AbstractDao, which calls these
 * overrides when it inserts, loads and updates rows. The columns keep a fixed order (id 0, tmp 1,
 * measureTime 2), used alike by the Properties ordinals, createTable, bindValues (index plus one)
 * and readEntity (offset plus index). measureTime is kept as epoch milliseconds and turned back
 * into a Date on load, while tmp is a primitive int and is always written. After an insert, the
 * row id SQLite chose is copied into the entity.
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

import xfkj.fitpro.model.TempModel;

/** 
 * DAO for table "TEMP_MODEL".
*/
public class TempModelDao extends AbstractDao<TempModel, Long> {

    public static final String TABLENAME = "TEMP_MODEL";

    /**
     * Properties of entity TempModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tmp = new Property(1, int.class, "tmp", false, "TMP");
        /**
         * Ordinal 2 places measureTime last, so it binds at index 3 and reads at offset + 2.
         */
        public final static Property MeasureTime = new Property(2, Date.class, "measureTime", false, "MEASURE_TIME");
    }


    public TempModelDao(DaoConfig config) {
        super(config);
    }
    
    public TempModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TMP is NOT NULL because it maps to an int; MEASURE_TIME is a nullable INTEGER holding
        // milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TMP\" INTEGER NOT NULL ," + // 1: tmp
                "\"MEASURE_TIME\" INTEGER);"); // 2: measureTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TempModel entity) {
        // Resetting the bindings is what lets a null id or measureTime become NULL instead of
        // reusing the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTmp());
 
        java.util.Date measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            // For example, a measureTime whose getTime() is 5000 is stored as 5000.
            stmt.bindLong(3, measureTime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTmp());
 
        java.util.Date measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindLong(3, measureTime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TempModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; a NULL MEASURE_TIME gives a null Date rather than the
        // epoch.
        TempModel entity = new TempModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tmp
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // measureTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempModel entity, int offset) {
        // Refreshes an existing object using the same offsets and null handling as the other
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTmp(cursor.getInt(offset + 1));
        entity.setMeasureTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TempModel entity, long rowId) {
        // A TempModel inserted with a null id gets the assigned row id here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TempModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TempModel entity) {
        // Dereferences entity, so a null argument throws, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
