/*
 * Stores UserHabbitModel objects in SQLite through greenDAO's AbstractDao. Each row holds a key, a
 * required HABBIT_ID, an optional name, an optional LAST_SIGN time and two required day counts. A
 * Date is kept in the INTEGER LAST_SIGN column as the milliseconds from getTime and rebuilt with
 * new Date on reading; the ints CONTINUE_DAYS and TOTAL_DAYS are bound as longs and read back with
 * getInt. bindValues writes parameters 1 to 6, readEntity reads offsets 0 to 5, and
 * updateKeyAfterInsert sets the row id on the entity, so these positions, the Property ordinals
 * and the CREATE TABLE order must change together.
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

import xfkj.fitpro.model.UserHabbitModel;

/** 
 * DAO for table "USER_HABBIT_MODEL".
*/
public class UserHabbitModelDao extends AbstractDao<UserHabbitModel, Long> {

    public static final String TABLENAME = "USER_HABBIT_MODEL";

    /**
     * Properties of entity UserHabbitModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HabbitId = new Property(1, long.class, "habbitId", false, "HABBIT_ID");
        public final static Property HabbitName = new Property(2, String.class, "habbitName", false, "HABBIT_NAME");
        /**
         * The Date type maps to an INTEGER column holding milliseconds, not to a text date.
         */
        public final static Property LastSign = new Property(3, Date.class, "lastSign", false, "LAST_SIGN");
        /**
         * int.class together with NOT NULL means the count is always written and is read back as a
         * plain int.
         */
        public final static Property ContinueDays = new Property(4, int.class, "continueDays", false, "CONTINUE_DAYS");
        public final static Property TotalDays = new Property(5, int.class, "totalDays", false, "TOTAL_DAYS");
    }


    public UserHabbitModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserHabbitModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HABBIT_ID and both day counts are NOT NULL because their fields are primitives and
        // always hold a value; HABBIT_NAME and LAST_SIGN may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HABBIT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HABBIT_ID\" INTEGER NOT NULL ," + // 1: habbitId
                "\"HABBIT_NAME\" TEXT ," + // 2: habbitName
                "\"LAST_SIGN\" INTEGER ," + // 3: lastSign
                "\"CONTINUE_DAYS\" INTEGER NOT NULL ," + // 4: continueDays
                "\"TOTAL_DAYS\" INTEGER NOT NULL);"); // 5: totalDays
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HABBIT_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHabbitModel entity) {
        // Clearing the bindings ensures that a null name or date is stored as NULL, not as a value
        // left over from an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHabbitId());
 
        String habbitName = entity.getHabbitName();
        if (habbitName != null) {
            stmt.bindString(3, habbitName);
        }
 
        // A null date stays unbound and is therefore stored as NULL.
        java.util.Date lastSign = entity.getLastSign();
        if (lastSign != null) {
            // Stored as getTime milliseconds, e.g. new Date(5000) is stored as 5000.
            stmt.bindLong(4, lastSign.getTime());
        }
        // Both counts widen from int to long only for binding; readEntity reads them back with
        // getInt.
        stmt.bindLong(5, entity.getContinueDays());
        stmt.bindLong(6, entity.getTotalDays());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHabbitModel entity) {
        // Makes the same bindings as the DatabaseStatement overload, for Android's
        // SQLiteStatement; any change must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHabbitId());
 
        String habbitName = entity.getHabbitName();
        if (habbitName != null) {
            stmt.bindString(3, habbitName);
        }
 
        java.util.Date lastSign = entity.getLastSign();
        if (lastSign != null) {
            stmt.bindLong(4, lastSign.getTime());
        }
        stmt.bindLong(5, entity.getContinueDays());
        stmt.bindLong(6, entity.getTotalDays());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserHabbitModel readEntity(Cursor cursor, int offset) {
        // The cursor columns are read in the order the entity constructor takes them, id first and
        // totalDays last.
        UserHabbitModel entity = new UserHabbitModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // habbitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // habbitName
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // lastSign
            cursor.getInt(offset + 4), // continueDays
            cursor.getInt(offset + 5) // totalDays
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserHabbitModel entity, int offset) {
        // Refreshes an existing entity in place, with the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHabbitId(cursor.getLong(offset + 1));
        entity.setHabbitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastSign(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setContinueDays(cursor.getInt(offset + 4));
        entity.setTotalDays(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserHabbitModel entity, long rowId) {
        // The row id SQLite assigned becomes both the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserHabbitModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserHabbitModel entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
