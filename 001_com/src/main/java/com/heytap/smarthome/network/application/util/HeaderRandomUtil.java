/*
 * Stores and reads the random value used in request headers through the IotDbProvider table behind
 * IotTables.RandomColumns. setRandom inserts a row. getRandom queries every row and keeps the last
 * value the cursor yields. It returns null when the table is empty or the query throws.
 */
package com.heytap.smarthome.network.application.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.heytap.smarthome.basic.provider.BaseDBProvider;

public class HeaderRandomUtil {

    private static String getHeaderRandom(Context context, String selection, String[] selectionArgs) {
        String random = null;
        Cursor cursor = null;

        BaseDBProvider dbProvider = IotDbProvider.getInstance(context);
        try {
            cursor = dbProvider.query(IotTables.RandomColumns.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Each pass overwrites random, so only the last row's value survives.
                    do {
                        random = cursor.getString(cursor.getColumnIndex(IotTables.RandomColumns.RANDOM));
                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            // A query failure is only printed, and the method then returns null or the last value
            // it read.
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return random;
    }

    public static String getRandom(Context context){
        String random = getHeaderRandom(context, null, null);
        return random;
    }

    public static void setRandom(Context context, String randomValue) {
        BaseDBProvider dbProvider = IotDbProvider.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(IotTables.RandomColumns.RANDOM, randomValue);
        // Each call inserts a new row rather than replacing one, so the table grows and reads
        // depend on which row the cursor yields last.
        dbProvider.insert(IotTables.RandomColumns.CONTENT_URI, values);
    }

    /**
     * Close failures are swallowed, so a cursor problem never escapes the read.
     */
    private static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
