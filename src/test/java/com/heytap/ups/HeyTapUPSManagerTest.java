package com.heytap.ups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Push, UPS side: on an OPPO phone the app's push registration goes through the HeyTap push service
 * (its stand-in hands out a push token) and the token is registered with the UPS server (the stand-in),
 * which answers the UPS registration id the app is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeyTapUPSManagerTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn();
        // Sets the UPS server's host for the SDK's push requests. It is cleared in tearDown, since
        // the property outlives this test in the JVM.
        System.setProperty(HeyTapUPSHttpUrlHelper.PUSH_HOST_PROPERTY, cloud.start());
        System.setProperty("smarthome.push.opush", "true");
        // The push token the push service hands out. The server must later hold exactly this value
        // as registrationId.
        System.setProperty("smarthome.push.opush.regid", "opush-token-1");
        // The manufacturer is set before the SDK's init, so the platform check sees it.
        ShadowBuild.setManufacturer("OPPO");
        Application app = RuntimeEnvironment.getApplication();
        // the app's push keys, as its manifest meta-data carries them on a phone
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // All three keys go on the application's meta-data, where the SDK reads the app's push
        // keys.
        Bundle meta = new Bundle();
        meta.putString("com.oppo.push.app_id", "app-key-1");
        meta.putString("com.oppo.push.app_key", "app-secret-1");
        meta.putString("com.oplus.push.app_secret", "ups-secret-1");
        info.applicationInfo.metaData = meta;
        // the OPush manager keeps the first result callback it is given (an earlier test's push registration's)
        com.heytap.smarthome.push.PushJobTest.pushManagersAnew();
        // the SDK keeps the push platform it found in memory: an earlier test's phone (opening the Me tab makes the
        // push util) is not this OPPO one
        HeyTapUPSPreferenceManager.getInstance().init(app);
        HeyTapUPSPreferenceManager.getInstance().savePlatformCode("");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HeyTapUPSHttpUrlHelper.PUSH_HOST_PROPERTY);
        System.clearProperty("smarthome.push.opush");
        System.clearProperty("smarthome.push.opush.regid");
        cloud.shutdown();
    }

    @Test
    public void opushTokenIsRegisteredWithTheUpsServer() throws Exception {
        HeyTapUPSManager.getInstance().init(RuntimeEnvironment.getApplication(), "CN");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Boolean> success = new AtomicReference<>();
        AtomicReference<String> upsId = new AtomicReference<>();
        // The answer can come off the main thread, hence the latch and the atomic holders rather
        // than looper idling.
        HeyTapUPSManager.getInstance().register((ok, token) -> {
            success.set(ok);
            upsId.set(token);
            done.countDown();
        });

        // Fails after 60 s instead of hanging when register never calls back.
        assertTrue("register finished", done.await(60, TimeUnit.SECONDS));
        assertTrue(success.get());
        // The id the app is told is the key of the server's registration. A null here means the
        // app was told an id the server never stored.
        Map<String, String> registered = cloud.upsRegistrations().get(upsId.get());
        assertNotNull(registered);
        assertEquals("opush-token-1", registered.get("registrationId"));
        // The platform recorded is the lowercase manufacturer code chosen from the manufacturer
        // set in setUp.
        assertEquals("oppo", registered.get("platform"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), registered.get("appPackage"));
    }
}
