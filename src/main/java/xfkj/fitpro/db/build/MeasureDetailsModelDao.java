/*
 * Maps MeasureDetailsModel objects to rows of the MEASURE_DETAILS_MODEL table for greenDAO. Each
 * row holds an optional id, a user id, an optional Date, four int readings named heart, lblood,
 * hblood and spo, and an optional devid string. createTable and dropTable manage the schema, the
 * bindValues pair writes an entity into a prepared statement, and the readEntity pair rebuilds one
 * from a cursor row. Dates travel as epoch milliseconds: bindValues stores getTime() and the
 * readers wrap the long in a new Date. Column order, Property ordinals, bind indexes (ordinal + 1)
 * and cursor offsets (offset + ordinal) must change together.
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

import xfkj.fitpro.model.MeasureDetailsModel;

/** 
 * DAO for table "MEASURE_DETAILS_MODEL".
*/
public class MeasureDetailsModelDao extends AbstractDao<MeasureDetailsModel, Long> {

    public static final String TABLENAME = "MEASURE_DETAILS_MODEL";

    /**
     * Properties of entity MeasureDetailsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key, date and devid are the only properties that may be null; the rest are
         * primitives stored in NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, Date.class, "date", false, "DATE");
        public final static Property Heart = new Property(3, int.class, "heart", false, "HEART");
        public final static Property Lblood = new Property(4, int.class, "lblood", false, "LBLOOD");
        public final static Property Hblood = new Property(5, int.class, "hblood", false, "HBLOOD");
        public final static Property Spo = new Property(6, int.class, "spo", false, "SPO");
        public final static Property Devid = new Property(7, String.class, "devid", false, "DEVID");
    }


    public MeasureDetailsModelDao(DaoConfig config) {
        super(config);
    }
    
    public MeasureDetailsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid, and SQLite
        // may reuse the highest id after that row is deleted. DATE holds milliseconds as a
        // nullable INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_DETAILS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"DATE\" INTEGER," + // 2: date
                "\"HEART\" INTEGER NOT NULL ," + // 3: heart
                "\"LBLOOD\" INTEGER NOT NULL ," + // 4: lblood
                "\"HBLOOD\" INTEGER NOT NULL ," + // 5: hblood
                "\"SPO\" INTEGER NOT NULL ," + // 6: spo
                "\"DEVID\" TEXT);"); // 7: devid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_DETAILS_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureDetailsModel entity) {
        // Cleared first so that a null id, date or devid leaves its slot NULL instead of carrying
        // the previous entity's value in the reused statement; a null id lets SQLite pick the
        // rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        // A Date is bound as milliseconds since the epoch; for a date 1500 ms after the epoch,
        // slot 3 receives 1500.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
        // The four readings are ints, widened to long for binding.
        stmt.bindLong(4, entity.getHeart());
        stmt.bindLong(5, entity.getLblood());
        stmt.bindLong(6, entity.getHblood());
        stmt.bindLong(7, entity.getSpo());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(8, devid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureDetailsModel entity) {
        // Same bindings as the overload above, for the Android SQLiteStatement path; the two must
        // stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
        stmt.bindLong(4, entity.getHeart());
        stmt.bindLong(5, entity.getLblood());
        stmt.bindLong(6, entity.getHblood());
        stmt.bindLong(7, entity.getSpo());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(8, devid);
        }
    }

    /**
     * A NULL _id in the cursor reads as a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeasureDetailsModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 7 in ordinal order; the nullable columns are
        // checked with isNull first so that NULL becomes null rather than a number or empty value.
        MeasureDetailsModel entity = new MeasureDetailsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // date
            cursor.getInt(offset + 3), // heart
            cursor.getInt(offset + 4), // lblood
            cursor.getInt(offset + 5), // hblood
            cursor.getInt(offset + 6), // spo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // devid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeasureDetailsModel entity, int offset) {
        // Refills an existing instance using the same positions and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setHeart(cursor.getInt(offset + 3));
        entity.setLblood(cursor.getInt(offset + 4));
        entity.setHblood(cursor.getInt(offset + 5));
        entity.setSpo(cursor.getInt(offset + 6));
        entity.setDevid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MeasureDetailsModel entity, long rowId) {
        // Writes the assigned rowid back so the entity carries its key once inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeasureDetailsModel entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MeasureDetailsModel entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
