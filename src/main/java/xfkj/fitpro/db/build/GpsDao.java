/*
 * Maps Gps objects, an optional long id plus latitude and longitude doubles, to rows of the GPS
 * table for greenDAO. The static createTable and dropTable manage the schema. The bindValues pair
 * writes an entity into a prepared statement, and the readEntity pair rebuilds one from a cursor
 * row. Property ordinals, CREATE TABLE column order, bind indexes and cursor offsets must stay
 * aligned: the column with ordinal n is bound at index n + 1 and read at offset + n.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.Gps;

/** 
 * DAO for table "GPS".
*/
public class GpsDao extends AbstractDao<Gps, Long> {

    public static final String TABLENAME = "GPS";

    /**
     * Properties of entity Gps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to _id; each ordinal is the column's position
         * counted from the row's offset in a cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MLatitude = new Property(1, double.class, "mLatitude", false, "M_LATITUDE");
        public final static Property MLongitude = new Property(2, double.class, "mLongitude", false, "M_LONGITUDE");
    }


    public GpsDao(DaoConfig config) {
        super(config);
    }
    
    public GpsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any ever used in the table, so ids of
        // deleted rows are not reused. Both coordinates are NOT NULL, matching the primitive
        // doubles that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_LATITUDE\" REAL NOT NULL ," + // 1: mLatitude
                "\"M_LONGITUDE\" REAL NOT NULL );"); // 2: mLongitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Gps entity) {
        // Clearing first matters because statements are reused: with a null id, slot 1 stays NULL
        // and SQLite assigns the rowid instead of keeping the previous entity's id. Example: id
        // null, latitude 31.2, longitude 121.5 binds NULL, 31.2 and 121.5 to slots 1 to 3.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getMLatitude());
        stmt.bindDouble(3, entity.getMLongitude());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Gps entity) {
        // Same bindings for the Android SQLiteStatement path; the two overloads must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getMLatitude());
        stmt.bindDouble(3, entity.getMLongitude());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Gps readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 3, id is read
        // from column 3 and the coordinates from columns 4 and 5.
        Gps entity = new Gps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // mLatitude
            cursor.getDouble(offset + 2) // mLongitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Gps entity, int offset) {
        // Fills an existing instance in place rather than creating one, using the same column
        // positions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMLatitude(cursor.getDouble(offset + 1));
        entity.setMLongitude(cursor.getDouble(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Gps entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity; inserting an entity with a null
        // id that gets rowId 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Gps entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Gps entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
