/*
 * Static entry points to the app's SQLite storage that check their arguments and then hand off to
 * the DbManager instance for the given context. Every method except init rejects a null context or
 * a null or zero-length table name before touching DbManager, returning the same failure value the
 * underlying call uses: -1, null or false. init passes the database name, version and schema
 * callback on to DbManager.
 */
package com.mirimex.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.SparseArray;

import com.mirimex.cb.SQLiteOpenHandle;

import com.blankj.utilcode.util.StringUtils;

public class DbUtils {

    /**
     * -1 when the context or table is invalid; values are not checked here and go straight to
     * DbManager.
     */
    public static int update(Context context, String table, String where, String[] args, ContentValues values) {
        int result = -1;
        if (isValid(context, table)) {
            result = DbManager.getInstance(context).update(table, values, where, args);
        }
        return result;
    }

    // Inserts the row if no row matches, otherwise updates the matching rows
    public static <T extends DbItem> long upsert(Context context, String table, String where, String[] args, DbManager.Order order, ContentValues values, DbManager.CursorHandler<T> extra) {
        // Chooses between insert and update by running queryFirst with the same where clause: with
        // where "id=?" and args {"7"}, it inserts when no row has id 7 and updates every such row
        // otherwise. The result is therefore a new row ID in one case and a changed-row count in
        // the other.
        long result = -1;
        if (isValid(context, table) && (values != null) && (extra != null)) {
            Object obj = queryFirst(context, table, where, args, extra);
            // A handler that returns null for an existing row makes that row look absent, so an
            // insert happens instead of an update.
            result = obj == null
                    ? DbManager.getInstance(context).insert(table, values)
                    : update(context, table, where, args, values);
        }
        return result;
    }

    public static <T extends DbItem> SparseArray<T> query(Context context, String table, String[] cols, String selection, String[] args, DbManager.Order order,
            DbManager.CursorHandler<T> cb) {
        SparseArray<T> result = null;
        // A null handler is rejected here and gives null rather than an empty array.
        if (isValid(context, table) && (cb != null)) {
            result = DbManager.getInstance(context).query(table, cols, selection, args, order, cb);
        }
        return result;
    }

    public static <T extends DbItem> T queryFirst(Context context, String table, String selection, String[] args, DbManager.CursorHandler<T> cb) {
        T obj = null;
        if (isValid(context, table) && (cb != null)) {
            obj = DbManager.getInstance(context).queryFirst(table, selection, args, cb);
        }
        return obj;
    }

    /**
     * Unlike the other methods it performs no checks, so a null context goes straight to
     * DbManager.getInstance.
     */
    public static void init(Context context, String dbName, int version, SQLiteOpenHandle handle) {
        DbManager.getInstance(context).init(dbName, version, handle);
    }

    public static boolean clearTable(Context context, String tableName) {
        boolean bResult = false;
        if (isValid(context, tableName)) {
            // Passes no where clause and no arguments, so no condition narrows the delete.
            bResult = DbManager.getInstance(context).delete(tableName, null, null);
        }
        return bResult;
    }

    public static boolean delete(Context context, String table, String where, String[] args) {
        boolean bDeleted = false;
        if (isValid(context, table)) {
            bDeleted = DbManager.getInstance(context).delete(table, where, args);
        }
        return bDeleted;
    }

    /**
     * Shared guard: the context must be non-null and the table name neither null nor zero-length.
     */
    private static boolean isValid(Context context, String table) {
        return (context != null) && (!StringUtils.isEmpty(table));
    }
}
