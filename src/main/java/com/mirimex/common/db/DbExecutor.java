/*
 * Carries out the SQLite work for the db package. Each of the five operations takes one static
 * lock, opens a connection through DbOpenHelper, runs a single statement and closes the connection
 * again, so no connection is held between calls and operations from every instance run one at a
 * time. Exceptions are caught and printed, and callers see only the method's failure value: -1,
 * null or false.
 */
package com.mirimex.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.mirimex.cb.SQLiteOpenHandle;

import com.blankj.utilcode.util.StringUtils;

// The DbExecutor class handles the direct interaction with the SQLite database
class DbExecutor {

    /**
     * Created once in the constructor; openDatabase does nothing while it is null.
     */
    private DbOpenHelper helper = null; // Database open helper
    /**
     * Reassigned by each openDatabase call and closed after each operation, so it only refers to
     * an open connection between openDatabase and closeDatabase inside a locked block.
     */
    private SQLiteDatabase database = null; // SQLite database instance
    /**
     * Static, so it serializes operations across every DbExecutor instance, not just this one; the
     * zero-length array only serves as a monitor object.
     */
    private static byte[] lock = new byte[0]; // Synchronization lock for safe concurrent access

    // Constructor to initialize the DbExecutor with database details
    DbExecutor(Context context, String dbName, int version, SQLiteOpenHandle cb) {
        // Locks on the class object rather than on lock, so building an executor does not wait for
        // running operations.
        synchronized (DbExecutor.class) {
            this.helper = new DbOpenHelper(context, dbName, version, cb);
        }
    }

    // Opens the database for writing, or reading if writing is not possible
    private void openDatabase() {
        // If getWritableDatabase throws, the read-only fallback is tried; an exception from that
        // fallback is not caught here and reaches the calling operation's catch block.
        if (helper != null) {
            try {
                database = helper.getWritableDatabase(); // Try to open for writing
            } catch (Exception e) {
                database = helper.getReadableDatabase(); // Fallback to read-only
                e.printStackTrace();
            }
        }
    }

    /**
     * Close errors are printed and swallowed, so they never change the result an operation
     * returns.
     */
    private void closeDatabase() {
        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Updates the table with the given values
    int update(String table, ContentValues values, String where, String[] args) {
        // Returns -1 for an empty table name, null values or any exception; otherwise the number
        // of rows the update changed.
        int result = -1;
        if (StringUtils.isEmpty(table)) {
            return result;
        }
        try {
            if (values != null) {
                synchronized (lock) {
                    openDatabase();
                    result = database.update(table, values, where, args);
                    closeDatabase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Inserts a new row into the table
    long insert(String table, ContentValues values) {
        // -1 covers null values, an empty table name and caught exceptions; SQLiteDatabase.insert
        // also returns -1 when the row cannot be inserted, so callers cannot tell these cases
        // apart.
        long result = -1;
        if ((values == null) || StringUtils.isEmpty(table)) {
            return result;
        }
        try {
            synchronized (lock) {
                openDatabase();
                // With a null nullColumnHack, an empty ContentValues makes SQLite reject the
                // insert, which comes back as -1.
                result = database.insert(table, null, values);
                closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Queries the table and returns a SparseArray of results
    <T> SparseArray<T> query(String table, String[] cols, String selection, String[] args, DbManager.Order orderBy, DbManager.CursorHandler<T> cb) {
        // Null means an empty table name or a failure before results were collected; an empty
        // array means no rows matched or no handler was given.
        SparseArray<T> result = null;
        if (StringUtils.isEmpty(table)) {
            return result;
        }
        try {
            synchronized (lock) {
                openDatabase();
                Cursor cursor = database.query(table, cols, selection, args,
                        null, null,
                        orderBy == null ? null : orderBy.order());
                if (cursor != null) {
                    // Keys go only to parsed items, so rows the handler rejects leave no gaps: for
                    // rows A, B, C where B parses to null, A is stored at key 0 and C at key 1.
                    int i = 0;
                    result = new SparseArray<>();
                    // On an empty cursor moveToFirst leaves it after the last row, so the loop
                    // body never runs.
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) { // Check the end of the cursor
                        if (cb != null) {
                            T item = cb.parse(cursor);
                            if (item != null) {
                                result.put(i++, item);
                            }
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Queries the table and returns the first result
    <T> T queryFirst(String table, String selection, String[] args, DbManager.CursorHandler<T> cb) {
        // Selects every column with no ordering, so the first matching row is whichever SQLite
        // returns first; null results when nothing matches, the handler is null or parses to null,
        // or on failure.
        T result = null;
        if (StringUtils.isEmpty(table)) {
            return result;
        }
        try {
            synchronized (lock) {
                openDatabase();
                Cursor cursor = database.query(table, null, selection, args,
                        null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && (cb != null)) {
                        T tmp = cb.parse(cursor);
                        if (tmp != null) {
                            result = tmp;
                        }
                    }
                    cursor.close();
                }
                closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Deletes rows from the table based on the given criteria
    boolean delete(String table, String selection, String[] args) {
        // True only when at least one row was removed; an empty table name, zero matches and
        // exceptions all give false.
        boolean bDeleted = false;
        if (StringUtils.isEmpty(table)) {
            return bDeleted;
        }
        try {
            synchronized (lock) {
                openDatabase();
                // A null selection removes every row of the table.
                bDeleted = database.delete(table, selection, args) > 0;
                closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bDeleted;
    }
}
