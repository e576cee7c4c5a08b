/*
 * Stores WeatherForecastResponse objects in SQLite through greenDAO's AbstractDao, one row per
 * entity with the _id key and four TEXT columns: DATE, COND_CODE_DAY, TMP_MAX and TMP_MIN. Every
 * value, including the date and the temperatures, is kept as a string. Each may be NULL and is
 * read back with an isNull check, so a NULL comes back as a Java null. createTable and dropTable
 * handle the schema; bindValues fills parameters 1 to 5, readEntity and readKey read from a cursor
 * offset, and updateKeyAfterInsert puts the assigned row id on the entity.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;

/** 
 * DAO for table "WEATHER_FORECAST_RESPONSE".
*/
public class WeatherForecastResponseDao extends AbstractDao<WeatherForecastResponse, Long> {

    public static final String TABLENAME = "WEATHER_FORECAST_RESPONSE";

    /**
     * Properties of entity WeatherForecastResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The date is a String here, stored in a TEXT column, not a Date kept as milliseconds.
         */
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property CondCodeDay = new Property(2, String.class, "condCodeDay", false, "COND_CODE_DAY");
        /**
         * The temperatures are Strings as well; this class does no number conversion on them.
         */
        public final static Property TmpMax = new Property(3, String.class, "tmpMax", false, "TMP_MAX");
        public final static Property TmpMin = new Property(4, String.class, "tmpMin", false, "TMP_MIN");
    }


    public WeatherForecastResponseDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherForecastResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // None of the four data columns is NOT NULL, which matches the null checks in bindValues
        // and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_FORECAST_RESPONSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" TEXT ," + // 1: date
                "\"COND_CODE_DAY\" TEXT ," + // 2: condCodeDay
                "\"TMP_MAX\" TEXT ," + // 3: tmpMax
                "\"TMP_MIN\" TEXT);"); // 4: tmpMin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_FORECAST_RESPONSE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherForecastResponse entity) {
        // The statement may be reused, and clearing it means any field skipped below is stored as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each null field is skipped, so its parameter keeps the NULL left by clearBindings.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String condCodeDay = entity.getCondCodeDay();
        if (condCodeDay != null) {
            stmt.bindString(3, condCodeDay);
        }
 
        String tmpMax = entity.getTmpMax();
        if (tmpMax != null) {
            stmt.bindString(4, tmpMax);
        }
 
        String tmpMin = entity.getTmpMin();
        if (tmpMin != null) {
            stmt.bindString(5, tmpMin);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherForecastResponse entity) {
        // Makes the same five bindings as the overload above, for Android's SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String condCodeDay = entity.getCondCodeDay();
        if (condCodeDay != null) {
            stmt.bindString(3, condCodeDay);
        }
 
        String tmpMax = entity.getTmpMax();
        if (tmpMax != null) {
            stmt.bindString(4, tmpMax);
        }
 
        String tmpMin = entity.getTmpMin();
        if (tmpMin != null) {
            stmt.bindString(5, tmpMin);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeatherForecastResponse readEntity(Cursor cursor, int offset) {
        // Reads five columns, from offset to offset + 4, in the order the constructor takes them.
        WeatherForecastResponse entity = new WeatherForecastResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // condCodeDay
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tmpMax
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // tmpMin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeatherForecastResponse entity, int offset) {
        // Overwrites every field of an existing entity from the row, including with nulls where
        // the columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCondCodeDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTmpMax(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTmpMin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeatherForecastResponse entity, long rowId) {
        // The new row id replaces whatever id the entity held and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeatherForecastResponse entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WeatherForecastResponse entity) {
        // True when the entity carries an id, whether it was set by hand, by updateKeyAfterInsert
        // or by readEntity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
