package com.heytap.smarthome.domain.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.domain.db.IotTables;
import com.heytap.smarthome.domain.db.entity.ScanDeviceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * When each discovered device was seen (table_scan_device); the key selects one device, or all when empty.
 */
public class DbScanDeviceUtil {

    private static final String TAG = "DbScanDeviceUtil";

    /**
     * Newest first by time stamp. A null or empty key lists every device. Never returns null; a
     * failed read keeps the rows read before the failure.
     */
    public static List<ScanDeviceItem> getScanDeviceList(Context context, String deviceKey) {
        List<ScanDeviceItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            boolean all = TextUtils.isEmpty(deviceKey);
            cursor = IotDbProvider.getInstance(context).query(IotTables.ScanDeviceRecord.CONTENT_URI, null,
                    all ? null : IotTables.ScanDeviceRecord.DEVICE_KEY + "=?", all ? null : new String[]{deviceKey},
                    IotTables.ScanDeviceRecord.TIME_STAMP + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                list.add(new ScanDeviceItem(
                        cursor.getString(cursor.getColumnIndexOrThrow(IotTables.ScanDeviceRecord.DEVICE_KEY)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(IotTables.ScanDeviceRecord.TIME_STAMP))));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getScanDeviceList: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Each item is upserted on its device key. An exception stops the loop, leaving earlier items
     * written and later ones not. A null list does nothing, and a null item throws inside the try
     * and is logged.
     */
    public static void insertScanDevice(Context context, List<ScanDeviceItem> items) {
        if (items == null) {
            return;
        }
        try {
            IotDbProvider provider = IotDbProvider.getInstance(context);
            for (ScanDeviceItem item : items) {
                ContentValues values = new ContentValues();
                values.put(IotTables.ScanDeviceRecord.DEVICE_KEY, item.getDeviceKey());
                values.put(IotTables.ScanDeviceRecord.TIME_STAMP, item.getTimeStamp());
                int n = provider.update(IotTables.ScanDeviceRecord.CONTENT_URI, values,
                        IotTables.ScanDeviceRecord.DEVICE_KEY + "=?", new String[]{item.getDeviceKey()});
                if (n <= 0) {
                    provider.insert(IotTables.ScanDeviceRecord.CONTENT_URI, values);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "insertScanDevice: " + e.getMessage());
        }
    }

    /**
     * A null or empty key deletes every row, not none. Returns the number of rows removed, or 0 on
     * failure.
     */
    public static int deleteScanDevice(Context context, String deviceKey) {
        try {
            boolean all = TextUtils.isEmpty(deviceKey);
            return IotDbProvider.getInstance(context).delete(IotTables.ScanDeviceRecord.CONTENT_URI,
                    all ? null : IotTables.ScanDeviceRecord.DEVICE_KEY + "=?", all ? null : new String[]{deviceKey});
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteScanDevice: " + e.getMessage());
            return 0;
        }
    }
}
