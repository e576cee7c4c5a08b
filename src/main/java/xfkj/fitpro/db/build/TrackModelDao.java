/*
 * Maps TrackModel objects to the TRACK_MODEL table for greenDAO's AbstractDao, which calls these
 * overrides to insert, load and update rows. Each field sits at a fixed position (id 0, keyId 1,
 * lat 2, lon 3), shared by the Properties ordinals, createTable, bindValues (position plus one)
 * and readEntity (offset plus position). keyId is a nullable Long stored as INTEGER, while lat and
 * lon are primitive doubles stored as REAL and always written. After an insert,
 * updateKeyAfterInsert copies the row id SQLite assigned into the entity.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.motion.TrackModel;

/** 
 * DAO for table "TRACK_MODEL".
*/
public class TrackModelDao extends AbstractDao<TrackModel, Long> {

    public static final String TABLENAME = "TRACK_MODEL";

    /**
     * Properties of entity TrackModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * KeyId is a nullable Long and not the primary key; only Id carries true.
         */
        public final static Property KeyId = new Property(1, Long.class, "keyId", false, "KEY_ID");
        public final static Property Lat = new Property(2, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(3, double.class, "lon", false, "LON");
    }


    public TrackModelDao(DaoConfig config) {
        super(config);
    }
    
    public TrackModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LAT and LON are NOT NULL to match their double fields; KEY_ID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY_ID\" INTEGER ," + // 1: keyId
                "\"LAT\" REAL NOT NULL ," + // 2: lat
                "\"LON\" REAL NOT NULL);"); // 3: lon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackModel entity) {
        // Clearing matters here because id and keyId may be skipped; without it, a reused
        // statement could keep the last row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(2, keyId);
        }
        // Doubles bind directly; for example, a lat of 31.5 is stored as REAL 31.5.
        stmt.bindDouble(3, entity.getLat());
        stmt.bindDouble(4, entity.getLon());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(2, keyId);
        }
        stmt.bindDouble(3, entity.getLat());
        stmt.bindDouble(4, entity.getLon());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TrackModel readEntity(Cursor cursor, int offset) {
        // A NULL KEY_ID reads back as null, not 0; lat and lon come from getDouble.
        TrackModel entity = new TrackModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // keyId
            cursor.getDouble(offset + 2), // lat
            cursor.getDouble(offset + 3) // lon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TrackModel entity, int offset) {
        // Overwrites an existing object with the same offsets and null handling as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLat(cursor.getDouble(offset + 2));
        entity.setLon(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TrackModel entity, long rowId) {
        // An entity inserted without an id gets the new row id here, for example 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TrackModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TrackModel entity) {
        // Dereferences the entity, so it cannot take null the way getKey can.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
