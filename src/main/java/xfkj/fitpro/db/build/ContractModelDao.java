/*
 * Maps ContractModel objects to rows of CONTRACT_MODEL for greenDAO. Properties gives each field's
 * column position and name, and createTable builds the table. The two bindValues overloads write
 * an entity's fields into insert or update statements, and the two readEntity overloads rebuild an
 * entity from a cursor row. All of these depend on one column order: 0 id, 1 contractName, 2
 * phoneNumber. The id is the SQLite row id, and updateKeyAfterInsert copies it onto the entity
 * after an insert.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.ContractModel;

/** 
 * DAO for table "CONTRACT_MODEL".
*/
public class ContractModelDao extends AbstractDao<ContractModel, Long> {

    public static final String TABLENAME = "CONTRACT_MODEL";

    /**
     * Properties of entity ContractModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id property is the primary key and maps to "_id". Each property's first argument is
         * its column position, which readEntity adds to the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContractName = new Property(1, String.class, "contractName", false, "CONTRACT_NAME");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
    }


    public ContractModelDao(DaoConfig config) {
        super(config);
    }
    
    public ContractModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so it runs
        // without error against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTRACT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTRACT_NAME\" TEXT ," + // 1: contractName
                "\"PHONE_NUMBER\" TEXT);"); // 2: phoneNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTRACT_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractModel entity) {
        // Bindings stay on a statement between uses. Null fields are skipped rather than bound, so
        // without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite chooses a new row id for the INTEGER
            // PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        String contractName = entity.getContractName();
        if (contractName != null) {
            stmt.bindString(2, contractName);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractModel entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; the two
        // bodies must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contractName = entity.getContractName();
        if (contractName != null) {
            stmt.bindString(2, contractName);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContractModel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong or getString on a NULL column
        // would not give a Java null.
        ContractModel entity = new ContractModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contractName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // phoneNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContractModel entity, int offset) {
        // Fills an existing entity in place from the same column positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContractName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContractModel entity, long rowId) {
        // rowId is the row id SQLite returned for the insert; for example, 7 becomes both the
        // entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContractModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ContractModel entity) {
        // Unlike getKey, this reads the id straight off the entity, so the entity must not be
        // null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
