package com.heytap.smarthome.domain.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.db.entity.BindMacItem;
import com.heytap.smarthome.domain.db.util.DbBindMacUtil;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's local database: Wi-Fi passwords are kept encrypted and answered back; quick-app mac bindings update in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IotDbProviderTest {

    @Before
    public void setUp() {
        // The database utilities reach the database through AppUtil's application context.
        AppUtil.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesAndAnswersWifiPasswordsAndMacBindings() {
        Application app = RuntimeEnvironment.getApplication();
        DbWifiUtil.updateOrInsertWifi(app, "HomeNet", "secret-1");
        // The same SSID twice updates the row instead of adding one; the count below checks this.
        DbWifiUtil.updateOrInsertWifi(app, "HomeNet", "secret-2");

        assertEquals("secret-2", DbWifiUtil.getPassword(app, "HomeNet"));
        assertEquals(1L, DbWifiUtil.getWifiItems(app).stream().filter(w -> "HomeNet".equals(w.getSsid())).count());
        // Reads the raw table, bypassing DbWifiUtil: the stored password must differ from the
        // plain one, so it is kept encrypted.
        try (Cursor c = IotDbProvider.getInstance(app).query(IotTables.WifiColumns.CONTENT_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertNotEquals("secret-2", c.getString(c.getColumnIndexOrThrow(IotTables.WifiColumns.PWD)));
        }

        // Setting an empty password clears it, and getPassword then answers null.
        DbWifiUtil.updateWifiComplex(app, "HomeNet", "");
        assertNull(DbWifiUtil.getPassword(app, "HomeNet"));

        DbBindMacUtil.updateBindMac(app, "com.vendor.lamp", 1, "AA:BB", "scan");
        // A second binding for the same package replaces the first in place, so the read sees the
        // second mac and type, and delete removes exactly one row.
        DbBindMacUtil.updateBindMac(app, "com.vendor.lamp", 2, "CC:DD", "qrcode");

        BindMacItem item = DbBindMacUtil.getBindMac(app, "com.vendor.lamp");
        assertEquals("CC:DD", item.getMac());
        assertEquals(2, item.getType());
        assertEquals(1, DbBindMacUtil.delBindMac(app, "com.vendor.lamp"));
        assertNull(DbBindMacUtil.getBindMac(app, "com.vendor.lamp"));
    }
}
