/*
 * SQLite helper for the networking database, which holds the table of header random values. A
 * single helper instance is created lazily and shared through IotDbProvider. Fresh installs create
 * the table in onCreate, and databases below version 11 get it during onUpgrade.
 */
package com.heytap.smarthome.network.application.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.heytap.smarthome.basic.util.LogUtil;

public class IotDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "com_heytap_smarthome_net.db";
    
    /**
     * Raising this triggers onUpgrade, whose check compares against 11.
     */
    private static final int DB_VERSION = 11;

    private static IotDbHelper instance = null;

    private void createTableRandom(SQLiteDatabase db) {
        // The table has an autoincrement _id key and a text random column; IF NOT EXISTS makes a
        // repeat call harmless.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_RANDOM).append(" (").append(BaseColumns._ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.RandomColumns.RANDOM).append(" TEXT")
                .append(")");
        db.execSQL(sql.toString());
        LogUtil.d("smarthomedb", "createTableRandom");
    }

    public IotDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static IotDbHelper getInstance(Context context) {
        if (instance == null) {
            // Locks on IotDbProvider's class object, the same lock IotDbProvider.getInstance uses.
            synchronized (IotDbProvider.class) {
                if (instance == null) {
                    instance = new IotDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTableRandom(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any database older than version 11 gets the table; one that already has it is left as
        // is.
        if (oldVersion < 11) {
            createTableRandom(db);
        }
    }

}
