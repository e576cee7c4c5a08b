/*
 * Stores UserHabbitCustomModel objects in SQLite through greenDAO's AbstractDao, one row per
 * entity with the _id key, a required HABBIT_ID number and an optional HABBIT_NAME text.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity into
 * statement parameters 1 to 3, the readEntity pair and readKey read a cursor row back starting at
 * a given offset, and updateKeyAfterInsert stores the assigned row id on the entity. Each column's
 * Property ordinal, its place in CREATE TABLE, its bind index minus one and its cursor offset are
 * the same number, so adding or moving a column means changing all four.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.UserHabbitCustomModel;

/** 
 * DAO for table "USER_HABBIT_CUSTOM_MODEL".
*/
public class UserHabbitCustomModelDao extends AbstractDao<UserHabbitCustomModel, Long> {

    public static final String TABLENAME = "USER_HABBIT_CUSTOM_MODEL";

    /**
     * Properties of entity UserHabbitCustomModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class, a primitive, matches the NOT NULL column: habbitId is always written and is
         * read without a null check.
         */
        public final static Property HabbitId = new Property(1, long.class, "habbitId", false, "HABBIT_ID");
        public final static Property HabbitName = new Property(2, String.class, "habbitName", false, "HABBIT_NAME");
    }


    public UserHabbitCustomModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserHabbitCustomModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so inserting without an
        // id lets SQLite number the row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HABBIT_CUSTOM_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HABBIT_ID\" INTEGER NOT NULL ," + // 1: habbitId
                "\"HABBIT_NAME\" TEXT);"); // 2: habbitName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HABBIT_CUSTOM_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHabbitCustomModel entity) {
        // Clearing first matters because a reused statement would otherwise keep the last entity's
        // id or name wherever this entity has a null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive habbitId is bound every time, so 0 is stored as 0, never as NULL.
        stmt.bindLong(2, entity.getHabbitId());
 
        String habbitName = entity.getHabbitName();
        // A null name stays unbound and is therefore stored as NULL, which the nullable TEXT
        // column accepts.
        if (habbitName != null) {
            stmt.bindString(3, habbitName);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHabbitCustomModel entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for Android's own
        // SQLiteStatement; the two bodies must stay identical.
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
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserHabbitCustomModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so column n is read at offset +
        // n, in the order the constructor takes its arguments.
        UserHabbitCustomModel entity = new UserHabbitCustomModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // habbitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // habbitName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserHabbitCustomModel entity, int offset) {
        // Fills an existing entity from the row instead of creating a new one, using the same
        // offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHabbitId(cursor.getLong(offset + 1));
        entity.setHabbitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserHabbitCustomModel entity, long rowId) {
        // For example, an insert that SQLite numbered 12 leaves entity.getId() at 12 and returns
        // 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserHabbitCustomModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserHabbitCustomModel entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
