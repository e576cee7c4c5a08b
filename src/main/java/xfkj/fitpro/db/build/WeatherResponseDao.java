/*
 * Stores WeatherResponse objects in SQLite through greenDAO's AbstractDao. Each row has the _id
 * key, a DATE kept as INTEGER milliseconds, and COND_CODE and TMP as text; every column except the
 * key may be NULL. bindValues converts the Date with getTime and binds parameters 1 to 4.
 * readEntity reads offsets 0 to 3 and rebuilds the Date with new Date, so a stored date comes back
 * as an equal Date. updateKeyAfterInsert copies the row id SQLite assigns onto the entity, and the
 * Properties ordinals, CREATE TABLE order, bind indexes and cursor offsets must stay aligned.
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

import xfkj.fitpro.model.sever.reponse.WeatherResponse;

/** 
 * DAO for table "WEATHER_RESPONSE".
*/
public class WeatherResponseDao extends AbstractDao<WeatherResponse, Long> {

    public static final String TABLENAME = "WEATHER_RESPONSE";

    /**
     * Properties of entity WeatherResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Maps a java.util.Date to an INTEGER column of milliseconds.
         */
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
        public final static Property Cond_code = new Property(2, String.class, "cond_code", false, "COND_CODE");
        public final static Property Tmp = new Property(3, String.class, "tmp", false, "TMP");
    }


    public WeatherResponseDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With _id as INTEGER PRIMARY KEY, a row inserted with a null id receives SQLite's next
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_RESPONSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER ," + // 1: date
                "\"COND_CODE\" TEXT ," + // 2: cond_code
                "\"TMP\" TEXT);"); // 3: tmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_RESPONSE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherResponse entity) {
        // Clearing the bindings makes every null field skipped below go in as NULL, even when the
        // statement was used before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null date is skipped and stored as NULL; otherwise its getTime milliseconds go in,
        // e.g. new Date(1000) is stored as 1000.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String cond_code = entity.getCond_code();
        if (cond_code != null) {
            stmt.bindString(3, cond_code);
        }
 
        String tmp = entity.getTmp();
        if (tmp != null) {
            stmt.bindString(4, tmp);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherResponse entity) {
        // Makes the same bindings as the DatabaseStatement overload, for Android's
        // SQLiteStatement; a change to one must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String cond_code = entity.getCond_code();
        if (cond_code != null) {
            stmt.bindString(3, cond_code);
        }
 
        String tmp = entity.getTmp();
        if (tmp != null) {
            stmt.bindString(4, tmp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeatherResponse readEntity(Cursor cursor, int offset) {
        // offset + 1 holds milliseconds, which are turned back into a Date; a NULL becomes null.
        WeatherResponse entity = new WeatherResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cond_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeatherResponse entity, int offset) {
        // Refreshes an existing entity from the row, using the same conversions as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setCond_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTmp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeatherResponse entity, long rowId) {
        // The id SQLite assigned, e.g. 3, is set on the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeatherResponse entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WeatherResponse entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
