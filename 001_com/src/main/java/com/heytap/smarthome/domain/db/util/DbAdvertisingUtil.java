package com.heytap.smarthome.domain.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.domain.db.IotTables;

/**
 * When each banner or pop-up was last shown (table_advertising), so it is not shown again too soon.
 */
public class DbAdvertisingUtil {

    private static final String TAG = "DbAdvertisingUtil";

    /** The time (ms, as text) the advertising was last shown, or null if never. */
    public static String getShownTime(Context context, String advertisingId) {
        // String.valueOf makes a null id match the text "null".
        Cursor cursor = null;
        try {
            cursor = IotDbProvider.getInstance(context).query(IotTables.AdvertisingColumns.CONTENT_URI, null,
                    IotTables.AdvertisingColumns.ADVERTISING_ID + "=?", new String[]{String.valueOf(advertisingId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is read.
                return cursor.getString(cursor.getColumnIndexOrThrow(IotTables.AdvertisingColumns.SHOW_TIME));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getShownTime: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static void insertAdvertising(Context context, String advertisingId) {
        try {
            ContentValues values = new ContentValues();
            values.put(IotTables.AdvertisingColumns.ADVERTISING_ID, String.valueOf(advertisingId));
            // Stored as a long (ms); getShownTime reads it back as text.
            values.put(IotTables.AdvertisingColumns.SHOW_TIME, System.currentTimeMillis());
            IotDbProvider.getInstance(context).insert(IotTables.AdvertisingColumns.CONTENT_URI, values);
        } catch (Throwable e) {
            LogUtil.e(TAG, "insertAdvertising: " + e.getMessage());
        }
    }

    /**
     * Returns the number of rows deleted; 0 also when the delete failed.
     */
    public static int deleteAdvetising(Context context, String advertisingId) {
        try {
            return IotDbProvider.getInstance(context).delete(IotTables.AdvertisingColumns.CONTENT_URI,
                    IotTables.AdvertisingColumns.ADVERTISING_ID + "=?", new String[]{String.valueOf(advertisingId)});
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteAdvetising: " + e.getMessage());
            return 0;
        }
    }
}
