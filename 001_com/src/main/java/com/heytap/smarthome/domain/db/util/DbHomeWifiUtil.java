package com.heytap.smarthome.domain.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.domain.db.IotTables;

/**
 * The Wi-Fi network each home uses (table_home_wifi).
 */
public class DbHomeWifiUtil {

    private static final String TAG = "DbHomeWifiUtil";

    /**
     * Upsert keyed on the home id. An empty home id or SSID stores nothing. A null password is
     * stored as null; any other is encrypted with the key DbWifiUtil uses.
     */
    public static void updateOrInsertHomeNetwork(Context context, String homeId, String ssid, String pwd) {
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(ssid)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(IotTables.HomeWifiColumns.HOME_ID, homeId);
            values.put(IotTables.HomeWifiColumns.HOME_SSID, ssid);
            values.put(IotTables.HomeWifiColumns.HOME_PWD, pwd == null ? null : AESEncoder.encrypt(DbWifiUtil.WIFI_SECRET, pwd));
            IotDbProvider provider = IotDbProvider.getInstance(context);
            int n = provider.update(IotTables.HomeWifiColumns.CONTENT_URI, values,
                    IotTables.HomeWifiColumns.HOME_ID + "=?", new String[]{homeId});
            if (n <= 0) {
                provider.insert(IotTables.HomeWifiColumns.CONTENT_URI, values);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "updateOrInsertHomeNetwork: " + e.getMessage());
        }
    }
}
