/*
 * Stores UserHabbitConfigModel objects in SQLite through greenDAO's AbstractDao, as a table whose
 * only column is the _id key. createTable and dropTable build or remove the schema. bindValues
 * writes an entity's id into an insert or update statement, and readEntity and readKey turn a
 * cursor row back into an entity or a key. updateKeyAfterInsert copies the row id SQLite assigns
 * back onto the entity. Property ordinal 0, bind index 1 and cursor offset + 0 all name the same
 * _id column, so any column added later must keep these positions in step.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.UserHabbitConfigModel;

/** 
 * DAO for table "USER_HABBIT_CONFIG_MODEL".
*/
public class UserHabbitConfigModelDao extends AbstractDao<UserHabbitConfigModel, Long> {

    public static final String TABLENAME = "USER_HABBIT_CONFIG_MODEL";

    /**
     * Properties of entity UserHabbitConfigModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind index 1; the true flag marks this column as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public UserHabbitConfigModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserHabbitConfigModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement leaves an existing table alone instead of failing on it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so a row inserted with a null id gets
        // the next free number.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HABBIT_CONFIG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HABBIT_CONFIG_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHabbitConfigModel entity) {
        // A statement can be reused for several entities; clearing first makes a skipped null id
        // go in as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the key itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHabbitConfigModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserHabbitConfigModel readEntity(Cursor cursor, int offset) {
        UserHabbitConfigModel entity = new UserHabbitConfigModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserHabbitConfigModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserHabbitConfigModel entity, long rowId) {
        // After an insert with a null id, the entity takes the new row id, e.g. 7, and the same 7
        // is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserHabbitConfigModel entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserHabbitConfigModel entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
