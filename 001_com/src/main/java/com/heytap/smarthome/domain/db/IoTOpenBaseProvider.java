/*
 * A content provider over the IoTOpenTable authority and table names whose database comes from
 * IoTOpenHelper.getInstance(). The public no-argument constructor passes a null Context, for when
 * the platform instantiates the provider. getInstance() instead builds one lazily from the
 * application context under a class lock, for in-process callers.
 */
package com.heytap.smarthome.domain.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.heytap.smarthome.basic.provider.BaseDBProvider;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.openprovider.IoTOpenHelper;
import com.heytap.smarthome.domain.openprovider.IoTOpenTable;

public class IoTOpenBaseProvider extends BaseDBProvider {
    private static IoTOpenBaseProvider sProvider;

    public IoTOpenBaseProvider() {
        this(null);
    }

    private IoTOpenBaseProvider(Context context) {
        super(context, IoTOpenTable.AUTHORITY, IoTOpenTable.TableNames);
    }

    public static IoTOpenBaseProvider getInstance() {
        if (sProvider == null) {
            synchronized (IoTOpenBaseProvider.class) {
                if (sProvider == null) {
                    sProvider = new IoTOpenBaseProvider(AppUtil.getAppContext());
                }
            }
        }
        return sProvider;
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return IoTOpenHelper.getInstance();
    }
}
