package com.heytap.smarthome.domain.openprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.heytap.smarthome.basic.util.AppUtil;

/**
 * The database behind the app's open provider.
 */
public class IoTOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "iot_open.db";
    private static final int DB_VERSION = 1;
    /**
     * Double-checked locking. volatile makes the instance built under the lock visible to other
     * threads.
     */
    private static volatile IoTOpenHelper sInstance;

    private IoTOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static IoTOpenHelper getInstance() {
        if (sInstance == null) {
            synchronized (IoTOpenHelper.class) {
                if (sInstance == null) {
                    sInstance = new IoTOpenHelper(AppUtil.getAppContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is UNIQUE, so each switch has exactly one row. The set transaction relies on this to
        // replace the row rather than add another.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + IoTOpenTable.TABLE_DEVICE_DISCOVERY + " ("
                + IoTOpenTable.DeviceDiscoveryColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + IoTOpenTable.DeviceDiscoveryColumns.KEY + " TEXT UNIQUE, "
                + IoTOpenTable.DeviceDiscoveryColumns.VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with its stored switch, which then reads as off until
        // written again.
        db.execSQL("DROP TABLE IF EXISTS " + IoTOpenTable.TABLE_DEVICE_DISCOVERY);
        onCreate(db);
    }
}
