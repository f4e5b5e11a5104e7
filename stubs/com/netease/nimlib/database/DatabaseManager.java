// Stand-in for the NetEase IM SDK's database manager (com.netease.nimlib.database.DatabaseManager):
// opens the logged-in account's SQLite database, with the call records (avchat) and the message
// history (msghistory).
package com.netease.nimlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.netease.nimlib.SdkState;

public final class DatabaseManager {
    private static final int VERSION = 1;
    private static DatabaseManager instance;

    private final Context context;
    private final String account;
    private final Database database;

    private DatabaseManager(Context context, String account) {
        this.context = context;
        this.account = account;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "nim_" + account + ".db", null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE avchat (record_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                        + " status INTEGER, direction INTEGER, record TEXT)");
                db.execSQL("CREATE TABLE msghistory (messageid INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT,"
                        + " serverid INTEGER, time INTEGER, content TEXT, msgtype INTEGER, sessiontype INTEGER,"
                        + " fromid TEXT, id TEXT, direct INTEGER, status INTEGER, status2 INTEGER, attach TEXT,"
                        + " remoteext TEXT, localext TEXT, push TEXT, payload TEXT, config TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = new Database(helper.getWritableDatabase());
    }

    /** The manager of the logged-in account; a new login opens that account's database. */
    public static synchronized DatabaseManager getInstance() {
        Context context = SdkState.getContext();
        String account = SdkState.getAccount();
        if (instance == null || instance.context != context || !TextUtils.equals(instance.account, account)) {
            if (instance != null) {
                instance.database.close();
            }
            instance = new DatabaseManager(context, account);
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }
}
