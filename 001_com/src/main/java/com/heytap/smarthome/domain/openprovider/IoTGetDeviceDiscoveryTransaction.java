package com.heytap.smarthome.domain.openprovider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;

/**
 * Reads the smart-scene device-discovery switch from the open table (off until the user turns it on).
 */
public class IoTGetDeviceDiscoveryTransaction extends BaseTransaction<Object> {

    public static void checkSystemDeviceDiscovery(TransactionListener<Object> listener) {
        IoTGetDeviceDiscoveryTransaction transaction = new IoTGetDeviceDiscoveryTransaction();
        transaction.setListener(listener);
        SchedluleManager.getInstance().getTransactionManager().startTransaction(transaction);
    }

    /**
     * Returns false when the row is missing or its value is anything but "1". The key is UNIQUE,
     * so there is at most one row. Try-with-resources closes the cursor.
     */
    static boolean read() {
        SQLiteDatabase db = IoTOpenHelper.getInstance().getReadableDatabase();
        try (Cursor c = db.query(IoTOpenTable.TABLE_DEVICE_DISCOVERY, new String[]{IoTOpenTable.DeviceDiscoveryColumns.VALUE},
                IoTOpenTable.DeviceDiscoveryColumns.KEY + "=?",
                new String[]{IoTOpenTable.DeviceDiscoveryColumns.KEY_CAN_DISCOVERY}, null, null, null)) {
            return c.moveToFirst() && "1".equals(c.getString(0));
        }
    }

    /**
     * Never reports failure, because a missing row reads as false.
     */
    @Override
    protected Object onTask() {
        Boolean canDiscovery = read();
        notifySuccess(canDiscovery, 200);
        return canDiscovery;
    }
}
