package com.heytap.smarthome.domain.openprovider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;

/**
 * Writes the smart-scene device-discovery switch into the open table and tells the provider's readers.
 */
public class IoTSetDeviceDiscoveryTransaction extends BaseTransaction<Boolean> {
    private final boolean mCanDiscovery;

    public IoTSetDeviceDiscoveryTransaction(boolean canDiscovery) {
        mCanDiscovery = canDiscovery;
    }

    /**
     * Nothing is told of the result; the write is simply queued.
     */
    public static void updateSystemDeviceDiscovery(boolean canDiscovery) {
        SchedluleManager.getInstance().getTransactionManager().startTransaction(new IoTSetDeviceDiscoveryTransaction(canDiscovery));
    }

    @Override
    protected Boolean onTask() {
        SQLiteDatabase db = IoTOpenHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IoTOpenTable.DeviceDiscoveryColumns.KEY, IoTOpenTable.DeviceDiscoveryColumns.KEY_CAN_DISCOVERY);
        values.put(IoTOpenTable.DeviceDiscoveryColumns.VALUE, mCanDiscovery ? "1" : "0");
        // CONFLICT_REPLACE on the UNIQUE key overwrites the existing switch row instead of failing
        // or adding a second one.
        db.insertWithOnConflict(IoTOpenTable.TABLE_DEVICE_DISCOVERY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Notify only after the write, so observers read the new value.
        AppUtil.getAppContext().getContentResolver().notifyChange(IoTOpenTable.DeviceDiscoveryColumns.CONTENT_URI, null);
        notifySuccess(mCanDiscovery, 200);
        return mCanDiscovery;
    }
}
