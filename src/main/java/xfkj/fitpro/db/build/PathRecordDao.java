/*
 * Maps PathRecord objects to rows of PATH_RECORD, with eight columns in the order given by
 * Properties. The id, userId and date are boxed types that may be null, so their columns allow
 * NULL and are bound only when set. mode, distance, duration, pace and calory are primitives, so
 * their columns are NOT NULL and are always bound. The date is stored as epoch milliseconds in an
 * INTEGER column and converted in both directions by bindValues and readEntity. The key is the
 * SQLite row id, copied back after an insert.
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

import xfkj.fitpro.model.motion.PathRecord;

/** 
 * DAO for table "PATH_RECORD".
*/
public class PathRecordDao extends AbstractDao<PathRecord, Long> {

    public static final String TABLENAME = "PATH_RECORD";

    /**
     * Properties of entity PathRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are column position, Java type, property name, primary-key flag and column
         * name. Position 0 is the "_id" key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * int.class here and float.class or long.class below are primitives, which is why
         * createTable gives their columns NOT NULL.
         */
        public final static Property Mode = new Property(2, int.class, "mode", false, "MODE");
        /**
         * A Date property is stored as a long, not as text.
         */
        public final static Property Date = new Property(3, Date.class, "date", false, "DATE");
        public final static Property Distance = new Property(4, float.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property Pace = new Property(6, float.class, "pace", false, "PACE");
        public final static Property Calory = new Property(7, int.class, "calory", false, "CALORY");
    }


    public PathRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PathRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE allows NULL because the entity's date may be null. The float fields distance and
        // pace use REAL, and the long duration uses INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"PATH_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"MODE\" INTEGER NOT NULL ," + // 2: mode
                "\"DATE\" INTEGER ," + // 3: date
                "\"DISTANCE\" REAL NOT NULL ," + // 4: distance
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"PACE\" REAL NOT NULL ," + // 6: pace
                "\"CALORY\" INTEGER NOT NULL);"); // 7: calory
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATH_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PathRecord entity) {
        // Clearing matters because the nullable fields below are skipped when null; a stale
        // binding from the previous entity would otherwise stay in their place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // Parameter numbers are column position plus one; for example, mode at position 2 binds to
        // parameter 3. Primitives are bound without a null check.
        stmt.bindLong(3, entity.getMode());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // getTime gives milliseconds since the epoch; a null date leaves parameter 4 unbound,
            // which stores NULL.
            stmt.bindLong(4, date.getTime());
        }
        // The float is widened to double for binding and read back with getFloat.
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindLong(6, entity.getDuration());
        stmt.bindDouble(7, entity.getPace());
        stmt.bindLong(8, entity.getCalory());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PathRecord entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; the two
        // bodies must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindLong(3, entity.getMode());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindLong(6, entity.getDuration());
        stmt.bindDouble(7, entity.getPace());
        stmt.bindLong(8, entity.getCalory());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PathRecord readEntity(Cursor cursor, int offset) {
        // Only the nullable columns (id, userId, date) are checked with isNull. The NOT NULL
        // columns are read directly into primitives.
        PathRecord entity = new PathRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // mode
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.getFloat(offset + 4), // distance
            cursor.getLong(offset + 5), // duration
            cursor.getFloat(offset + 6), // pace
            cursor.getInt(offset + 7) // calory
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PathRecord entity, int offset) {
        // Fills an existing entity in place, using the same positions and NULL handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMode(cursor.getInt(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDistance(cursor.getFloat(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setPace(cursor.getFloat(offset + 6));
        entity.setCalory(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PathRecord entity, long rowId) {
        // The row id SQLite returned for the insert becomes the entity's id and key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PathRecord entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PathRecord entity) {
        // Reads the id straight off the entity, so the entity must not be null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
