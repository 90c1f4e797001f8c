package com.heytap.smarthome.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.util.WebSecurityUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The mall's orders page asks the store for a session key of the signed-in account, puts it in the
 * mall's cookie and then loads the orders page (of a domain the cloud lists as trusted); signed out, it loads the
 * page without one.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersJobTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // The app context is set before the cloud hosts and the web security check are used.
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        BasePrefUtil.setPrivacyState("1");
        cloud = new CloudStandIn();
        String host = cloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        UrlConfig.setCloudHost(host);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // a WebView of the app lets CookieSyncManager be had; Robolectric's needs createInstance for that
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        cloud.plugins().allowWebDomain("store.example", "");
        for (String name : new String[]{"sSecurityUtil", "sHasRequestDomain"}) {
            Field f = WebSecurityUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        WebSecurityUtil.getInstance().checkDomainList();
        // Waits up to 60 s for the orders URL to count as a trusted domain. It does not fail on a
        // timeout; the loaded-URL assert then shows it.
        for (long end = System.currentTimeMillis() + 60000;
                !WebSecurityUtil.getInstance().isSecurityDomain(UrlConfig.ordersUrl) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        // Sign out, so the signed-out test never starts with a leftover account.
        AccountAgent.reqLogout(null, null);
        cloud.shutdown();
    }

    /**
     * Polls until the WebView has loaded a URL; returns null if none is loaded within 60 s.
     */
    private static String openOrders() throws InterruptedException {
        MallOrdersActivity page = Robolectric.buildActivity(MallOrdersActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 60000;
                shadowOf(page.getWebView()).getLastLoadedUrl() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    private static String sessionCookie() {
        // Reads the NEWOPPOSID value from the cookies of .mall.example; null when the cookie is
        // absent.
        String cookies = CookieManager.getInstance().getCookie(".mall.example");
        if (cookies == null) return null;
        for (String c : cookies.split(";")) {
            if (c.trim().startsWith("NEWOPPOSID=")) return c.trim().substring("NEWOPPOSID=".length());
        }
        return null;
    }

    @Test
    public void ordersLoadWithTheStoreSessionOfTheSignedInAccount() throws Exception {
        AccountAgent.signIn("13800138000", "Tester", "13800138000");

        assertEquals(UrlConfig.ordersUrl, openOrders());
        String session = sessionCookie();
        assertNotNull(session);
        assertNotNull("the store gave this key for the account's token", cloud.store().sessionToken(session));
    }

    @Test
    public void signedOutTheOrdersLoadWithoutASession() throws Exception {
        assertEquals(UrlConfig.ordersUrl, openOrders());
        // Signed out, the session key is never even requested.
        assertFalse(cloud.calls().contains("/security/v1/token/getSessionKey"));
        assertNull(sessionCookie());
    }
}
