/*
 * Maps QueryDataReponse objects to rows of QUERY_DATA_REPONSE, with nine columns: the id key,
 * seven text fields, and the int sit_remind. Text fields may be null: they are bound only when
 * non-null and read back as null from NULL columns. sit_remind is a primitive stored in a NOT NULL
 * column and is always bound. The column positions in Properties, createTable, both bindValues
 * overloads and both readEntity overloads must agree, because rows are read and written by
 * position and not by name. The key is the SQLite row id, copied back onto the entity after an
 * insert.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.sever.reponse.QueryDataReponse;

/** 
 * DAO for table "QUERY_DATA_REPONSE".
*/
public class QueryDataReponseDao extends AbstractDao<QueryDataReponse, Long> {

    public static final String TABLENAME = "QUERY_DATA_REPONSE";

    /**
     * Properties of entity QueryDataReponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Sign = new Property(5, String.class, "sign", false, "SIGN");
        public final static Property Devid = new Property(6, String.class, "devid", false, "DEVID");
        /**
         * sit_remind is the only primitive property, so it is the only column besides the key that
         * createTable marks NOT NULL.
         */
        public final static Property Sit_remind = new Property(7, int.class, "sit_remind", false, "SIT_REMIND");
        /**
         * Token is last at position 8, so it binds to parameter 9 and is read from cursor offset
         * plus 8.
         */
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
    }


    public QueryDataReponseDao(DaoConfig config) {
        super(config);
    }
    
    public QueryDataReponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The columns are created in the order of the Properties positions, because readEntity
        // reads them by position.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUERY_DATA_REPONSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EMAIL\" TEXT ," + // 1: email
                "\"MOBILE\" TEXT ," + // 2: mobile
                "\"NICKNAME\" TEXT ," + // 3: nickname
                "\"AVATAR\" TEXT ," + // 4: avatar
                "\"SIGN\" TEXT ," + // 5: sign
                "\"DEVID\" TEXT ," + // 6: devid
                "\"SIT_REMIND\" INTEGER NOT NULL ," + // 7: sit_remind
                "\"TOKEN\" TEXT);"); // 8: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUERY_DATA_REPONSE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QueryDataReponse entity) {
        // Bindings stay on a reused statement. Since each null text field is skipped, clearing
        // first is what makes it NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            // Parameter number is position plus one; email at position 1 binds to parameter 2.
            stmt.bindString(2, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(6, sign);
        }
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(7, devid);
        }
        // Bound with no null check because it is a primitive, so a 0 is stored as 0, never as
        // NULL.
        stmt.bindLong(8, entity.getSit_remind());
 
        String token = entity.getToken();
        if (token != null) {
            // Parameter 9 is the last one; a null token leaves it NULL.
            stmt.bindString(9, token);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QueryDataReponse entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; the two
        // bodies must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(6, sign);
        }
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(7, devid);
        }
        stmt.bindLong(8, entity.getSit_remind());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QueryDataReponse readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull before reading, so a NULL column yields a null
        // field. sit_remind, at offset plus 7, is read directly with getInt.
        QueryDataReponse entity = new QueryDataReponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sign
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // devid
            cursor.getInt(offset + 7), // sit_remind
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // token
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QueryDataReponse entity, int offset) {
        // Fills an existing entity in place, using the same positions and NULL handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSign(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDevid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSit_remind(cursor.getInt(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QueryDataReponse entity, long rowId) {
        // rowId is the row id SQLite returned for the insert; for example, 3 becomes the entity's
        // id and key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QueryDataReponse entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QueryDataReponse entity) {
        // Reads the id straight off the entity, so the entity must not be null here, unlike in
        // getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
