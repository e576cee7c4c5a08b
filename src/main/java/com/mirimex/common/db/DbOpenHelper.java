package com.mirimex.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirimex.cb.SQLiteOpenHandle;

// The DbOpenHelper class helps in opening or creating the database schema based on the provided callback methods
class DbOpenHelper extends SQLiteOpenHelper {
    private SQLiteOpenHandle handle = null; // Callback handler for database operations

    // Constructor with context, database name, and version, without cursor factory
    public DbOpenHelper(Context context, String name, int version, SQLiteOpenHandle handle) {
        this(context, name, null, version, handle);
    }

    // Constructor with context, database name, cursor factory, and version
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, SQLiteOpenHandle handle) {
        super(context, name, factory, version);
        this.handle = handle;
    }

    // Called when the database is created for the first time
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (this.handle != null) {
            this.handle.onCreate(db); // Invoke the callback to create the necessary components
        }
    }

    // Called when the database needs to be upgraded to a new version
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (this.handle != null) {
            this.handle.onUpgrade(db, oldVersion, newVersion); // Invoke the callback to upgrade
        }
    }
}
