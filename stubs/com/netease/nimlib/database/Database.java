// Stand-in for the NetEase IM SDK's database wrapper (com.netease.nimlib.database): an open SQLite
// database with the calls the SDK's files make.
package com.netease.nimlib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class Database {
    private final SQLiteDatabase db;

    Database(SQLiteDatabase db) {
        this.db = db;
    }

    /** Null when the query fails. */
    public Cursor rawQuery(String sql, String... args) {
        try {
            return db.rawQuery(sql, args);
        } catch (RuntimeException e) {
            Log.e("Database", "query failed: " + sql, e);
            return null;
        }
    }

    /** The new row id, or -1. */
    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    /** Inserts, or replaces the row with the same key; the row id, or -1. */
    public long replace(String table, ContentValues values) {
        return db.replace(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String... args) {
        return db.update(table, values, where, args);
    }

    void close() {
        db.close();
    }
}
