package com.heytap.smarthome.domain.openprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The smart-scene device-discovery switch the app keeps in its open table: off ColorOS the system cannot use it
 * (the Me screen hides the row); the switch starts off and reads back what the user set. The system's scene service
 * reads it through the exported provider (IoTOpenBaseProvider) and hears each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceDiscoverySwitchTest {

    /**
     * Unlike a plain poll, a timeout or an interrupt here fails the test at once.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;   // a loaded machine is slow, not wrong
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A fresh install: the open table's database helper is one per process and would keep an earlier test's switch. */
    @Before
    public void freshOpenTable() throws Exception {
        // With the static instance nulled, the next caller creates a new helper over an empty
        // table.
        Field instance = IoTOpenHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The answer is posted to the main thread, so waitFor has to idle the looper. An answer of
     * null would wait until the timeout.
     */
    private static Object read() {
        AtomicReference<Object> result = new AtomicReference<>();
        IoTGetDeviceDiscoveryTransaction.checkSystemDeviceDiscovery(new TransactionUIListener<Object>() {
            @Override
            public void onTransactionSuccessUI(int type, int id, int code, Object value) {
                result.set(value);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void unsupportedOffColorOsAndTheSwitchReadsBackWhatWasSet() {
        AppUtil.setContext(RuntimeEnvironment.getApplication());

        AtomicReference<Boolean> supported = new AtomicReference<>();
        IoTSupportDiscoveryCheckTransaction.checkSupportDeviceDiscovery(new TransactionUIListener<Boolean>() {
            @Override
            public void onTransactionSuccessUI(int type, int id, int code, Boolean value) {
                supported.set(value);
            }
        });
        waitFor(() -> supported.get() != null);
        // The test runtime is not a system that can use the switch, so the check answers false.
        assertEquals(Boolean.FALSE, supported.get());

        assertEquals("off until the user turns it on", Boolean.FALSE, read());
        IoTSetDeviceDiscoveryTransaction.updateSystemDeviceDiscovery(true);
        // The set runs in the background; reading back until it shows true avoids racing the
        // write.
        waitFor(() -> Boolean.TRUE.equals(read()));
        assertEquals(Boolean.TRUE, read());
        IoTSetDeviceDiscoveryTransaction.updateSystemDeviceDiscovery(false);
        waitFor(() -> Boolean.FALSE.equals(read()));
        assertEquals(Boolean.FALSE, read());
    }

    @Test
    public void anotherAppReadsTheSwitchThroughTheOpenProviderAndHearsItChange() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        // Resolved through the package manager the way another app would find it, not by calling
        // the provider class.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(IoTOpenTable.AUTHORITY, 0);
        assertTrue("declared and open to other apps", info != null && info.exported);

        AtomicBoolean changed = new AtomicBoolean();
        // With a null handler, onChange is delivered without posting to a looper.
        app.getContentResolver().registerContentObserver(IoTOpenTable.DeviceDiscoveryColumns.CONTENT_URI, false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changed.set(true);
                    }
                });
        IoTSetDeviceDiscoveryTransaction.updateSystemDeviceDiscovery(true);
        waitFor(changed::get);

        // The row is selected by its key, and the value column holds "1" as text when the switch
        // is on.
        try (Cursor c = app.getContentResolver().query(IoTOpenTable.DeviceDiscoveryColumns.CONTENT_URI, null,
                IoTOpenTable.DeviceDiscoveryColumns.KEY + "=?",
                new String[]{IoTOpenTable.DeviceDiscoveryColumns.KEY_CAN_DISCOVERY}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1", c.getString(c.getColumnIndexOrThrow(IoTOpenTable.DeviceDiscoveryColumns.VALUE)));
        }
    }
}
