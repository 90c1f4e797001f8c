package com.heytap.smarthome.domain.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AESDecoder;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.domain.db.IotTables;
import com.heytap.smarthome.domain.db.entity.WifiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi passwords the user typed in (table_wifi_ssid), kept AES-encrypted.
 */
public class DbWifiUtil {

    private static final String TAG = "DbWifiUtil";
    /** AES-128 key of the stored passwords (a placeholder of the right length; the shipped key is not in the source). */
    public static final String WIFI_SECRET = "YOUR_WIFI_SECRET";

    /**
     * Null stays null, so a network can be stored with no password.
     */
    private static String encrypt(String pwd) {
        return pwd == null ? null : AESEncoder.encrypt(WIFI_SECRET, pwd);
    }

    /**
     * Null or empty values are returned as they are. When decryption gives null, the stored text
     * is returned unchanged, so a value that does not decrypt is read back as stored.
     */
    private static String decrypt(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return stored;
        }
        String clear = AESDecoder.decrypt(WIFI_SECRET, stored);
        return clear != null ? clear : stored;
    }

    /**
     * Every saved network with its password decrypted. Never returns null; a failed read keeps the
     * rows read before it.
     */
    public static List<WifiItem> getWifiItems(Context context) {
        List<WifiItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = IotDbProvider.getInstance(context).query(IotTables.WifiColumns.CONTENT_URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                items.add(new WifiItem(cursor.getString(cursor.getColumnIndexOrThrow(IotTables.WifiColumns.SSID)),
                        decrypt(cursor.getString(cursor.getColumnIndexOrThrow(IotTables.WifiColumns.PWD)))));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getWifiItems: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Null when the SSID is empty, not saved, or the read fails. Otherwise returns the decrypted
     * password, which may itself be null.
     */
    public static String getPassword(Context context, String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = IotDbProvider.getInstance(context).query(IotTables.WifiColumns.CONTENT_URI, null,
                    IotTables.WifiColumns.SSID + "=?", new String[]{ssid}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return decrypt(cursor.getString(cursor.getColumnIndexOrThrow(IotTables.WifiColumns.PWD)));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getPassword: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same result as getPassword.
     */
    public static String getWifiPass(Context context, String ssid) {
        return getPassword(context, ssid);
    }

    /**
     * Upsert keyed on SSID. An empty SSID stores nothing, and a null password is stored as null.
     */
    public static void updateOrInsertWifi(Context context, String ssid, String pwd) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(IotTables.WifiColumns.SSID, ssid);
            values.put(IotTables.WifiColumns.PWD, encrypt(pwd));
            IotDbProvider provider = IotDbProvider.getInstance(context);
            int n = provider.update(IotTables.WifiColumns.CONTENT_URI, values, IotTables.WifiColumns.SSID + "=?",
                    new String[]{ssid});
            if (n <= 0) {
                provider.insert(IotTables.WifiColumns.CONTENT_URI, values);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "updateOrInsertWifi: " + e.getMessage());
        }
    }

    /** Stores the password, or forgets the network when the password is empty. */
    public static void updateWifiComplex(Context context, String ssid, String pwd) {
        // The empty check is on the password only. An empty SSID with a password goes to
        // updateOrInsertWifi, which ignores it.
        if (TextUtils.isEmpty(pwd)) {
            delWifi(context, ssid);
        } else {
            updateOrInsertWifi(context, ssid, pwd);
        }
    }

    /**
     * Returns the number of rows removed, or 0 when the delete threw.
     */
    public static int delWifi(Context context, String ssid) {
        try {
            return IotDbProvider.getInstance(context).delete(IotTables.WifiColumns.CONTENT_URI,
                    IotTables.WifiColumns.SSID + "=?", new String[]{ssid});
        } catch (Throwable e) {
            LogUtil.e(TAG, "delWifi: " + e.getMessage());
            return 0;
        }
    }
}
