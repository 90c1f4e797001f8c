/*
 * Database provider for the networking tables that wires IotTables' authority and table names into
 * BaseDBProvider. It supplies the shared IotDbHelper as its SQLite helper. getInstance creates one
 * provider lazily under the class lock.
 */
package com.heytap.smarthome.network.application.util;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.heytap.smarthome.basic.provider.BaseDBProvider;

public class IotDbProvider extends BaseDBProvider {

    private static IotDbProvider mDBProvider;

    public IotDbProvider() {
    }

    private IotDbProvider(Context context) {
        super(context, IotTables.AUTHORITY, IotTables.TableNames);
    }

    public static IotDbProvider getInstance(Context context) {
        if (mDBProvider == null) {
            synchronized (IotDbProvider.class) {
                if (mDBProvider == null) {
                    // The first caller's context is kept; later contexts are ignored.
                    mDBProvider = new IotDbProvider(context);
                }
            }
        }

        return mDBProvider;
    }

    /**
     * Always returns the singleton helper, so every provider use shares one database connection
     * helper.
     */
    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return IotDbHelper.getInstance(getSQLiteContext());
    }

}
