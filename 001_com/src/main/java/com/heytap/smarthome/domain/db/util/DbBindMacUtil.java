package com.heytap.smarthome.domain.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.domain.db.IotTables;
import com.heytap.smarthome.domain.db.entity.BindMacItem;

/**
 * The mac a quick app (package) bound, and how (table_bind_mac).
 */
public class DbBindMacUtil {

    private static final String TAG = "DbBindMacUtil";

    /**
     * Returns the row stored for the package, or null when there is none or the read fails. Errors
     * are logged and never thrown.
     */
    public static BindMacItem getBindMac(Context context, String pkgName) {
        Cursor cursor = null;
        try {
            cursor = IotDbProvider.getInstance(context).query(IotTables.BindMacColumns.CONTENT_URI, null,
                    IotTables.BindMacColumns.PKG_NAME + "=?", new String[]{pkgName}, null);
            // Only the first matching row is read. updateBindMac updates rows by package name
            // first and inserts only when none matched.
            if (cursor != null && cursor.moveToFirst()) {
                return new BindMacItem(
                        cursor.getString(cursor.getColumnIndexOrThrow(IotTables.BindMacColumns.PKG_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(IotTables.BindMacColumns.MAC)),
                        cursor.getString(cursor.getColumnIndexOrThrow(IotTables.BindMacColumns.FROM)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(IotTables.BindMacColumns.TYPE)));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getBindMac: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Upsert keyed on the package name. Every matching row is overwritten, and a row is inserted
     * only when the update touched none. Failures are logged and dropped.
     */
    public static void updateBindMac(Context context, String pkgName, int type, String mac, String from) {
        try {
            ContentValues values = new ContentValues();
            values.put(IotTables.BindMacColumns.PKG_NAME, pkgName);
            values.put(IotTables.BindMacColumns.TYPE, type);
            values.put(IotTables.BindMacColumns.MAC, mac);
            values.put(IotTables.BindMacColumns.FROM, from);
            IotDbProvider provider = IotDbProvider.getInstance(context);
            int n = provider.update(IotTables.BindMacColumns.CONTENT_URI, values,
                    IotTables.BindMacColumns.PKG_NAME + "=?", new String[]{pkgName});
            if (n <= 0) {
                provider.insert(IotTables.BindMacColumns.CONTENT_URI, values);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "updateBindMac: " + e.getMessage());
        }
    }

    /**
     * Returns the number of rows removed, or 0 when the delete threw.
     */
    public static int delBindMac(Context context, String pkgName) {
        try {
            return IotDbProvider.getInstance(context).delete(IotTables.BindMacColumns.CONTENT_URI,
                    IotTables.BindMacColumns.PKG_NAME + "=?", new String[]{pkgName});
        } catch (Throwable e) {
            LogUtil.e(TAG, "delBindMac: " + e.getMessage());
            return 0;
        }
    }
}
