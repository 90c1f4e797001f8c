package com.heytap.smarthome.domain.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.domain.db.IotTables;

/**
 * The push register id and the account token it was last reported with (table_push_info, one row).
 */
public class DbPushInfoUtil {

    private static final String TAG = "DbPushInfoUtil";

    /**
     * Answers the stored register id; when a register id is given, stores it (with the token) afterwards,
     * so the caller can tell whether it changed.
     */
    public static synchronized String getOrUpdatePushInfo(Context context, String registerId, String newToken) {
        // Synchronized so that the read and the write below act as one step within the process.
        // Without it, two callers could both read the old id and both see a change.
        IotDbProvider provider = IotDbProvider.getInstance(context);
        String last = null;
        Cursor cursor = null;
        try {
            // The table is read and written with no selection, so it is treated as a single row,
            // and the first row is the one answered.
            cursor = provider.query(IotTables.PushInfoColumns.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                last = cursor.getString(cursor.getColumnIndexOrThrow(IotTables.PushInfoColumns.REGISTER_ID));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "query: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The read comes before the write, so the value returned is the previous register id, not
        // the one passed in. An empty registerId only reads.
        if (!TextUtils.isEmpty(registerId)) {
            try {
                ContentValues values = new ContentValues();
                values.put(IotTables.PushInfoColumns.REGISTER_ID, registerId);
                values.put(IotTables.PushInfoColumns.LAST_TOKEN, newToken);
                // With no selection the update touches every row, so an insert happens only when
                // the table is empty.
                if (provider.update(IotTables.PushInfoColumns.CONTENT_URI, values, null, null) <= 0) {
                    provider.insert(IotTables.PushInfoColumns.CONTENT_URI, values);
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "update: " + e.getMessage());
            }
        }
        return last;
    }
}
