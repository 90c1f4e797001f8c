package com.heytap.smarthome.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.policy.PolicySettingActivity;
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
 * Links from other apps: a link another app sends (iot://ohome/..., iots://ohome/...) resolves to BridgeActivity, which hands it to
 * MainJumpUtil; its page code (fact=...) is looked up in PageJumpCodeUtil and the screen opens; a page flagged for
 * login first asks for it when signed out, and opens once signed in; a link with no known action opens nothing.
 * DomainNameLimitedBridgeActivity takes only store links to the maker's event and store sites.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private CloudStandIn mCloud;
    private Application mApp;

    @Before
    public void start() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // Every test starts with the privacy state stored and signed out.
        BasePrefUtil.setPrivacyState("1");
        // Clears AccountManager's singleton so each test builds a new one instead of carrying the
        // last test's sign-in.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The login test relies on starting signed out.
        AccountAgent.reqLogout(mApp, null);
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    /**
     * Starts the activity that answers the link, as another app's VIEW intent would; answers the next screen opened
     * within the given time (a link the app knows no action for is handled at once on the main thread).
     */
    private Intent open(String link, long within) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo info = mApp.getPackageManager().resolveActivity(view, 0);
        // The link must reach BridgeActivity through the manifest's filters, not through an
        // explicit class.
        assertEquals(BridgeActivity.class.getName(), info.activityInfo.name);
        Activity bridge = Robolectric.buildActivity(BridgeActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge finishes itself once it has handed the link on.
        assertTrue(bridge.isFinishing());
        // a login is asked for on an io thread, which posts the screen to the main thread
        return nextStartedWithin(within);
    }

    /** The next screen started within the given time, running the main thread meanwhile; null if none. */
    private Intent nextStartedWithin(long millis) {
        Intent next = shadowOf(mApp).getNextStartedActivity();
        // Polls without sleeping until a screen starts or the time runs out; started intents are
        // taken off the queue as they are read.
        for (long end = System.currentTimeMillis() + millis; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(mApp).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void pageCodesOpenTheirScreens() {
        // 60 s is only an upper bound; the answer comes as soon as a screen starts.
        Intent next = open("iot://ohome/jump_action?fact=4006&utm_source=test", 60000);
        assertEquals(PolicySettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("iot://ohome/jump_action?fact=4006&utm_source=test",
                next.getStringExtra("intent_to_activity_full_jump_url"));
    }

    @Test
    public void aPageFlaggedForLoginAsksForItFirst() {
        Intent login = open("iots://ohome/jump_action?fact=4008", 60000);
        assertEquals(AccountSdk.LOGIN_ACTIVITY, login.getComponent().getClassName());
        // Only the login screen started: the page waits for the sign-in.
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // Signing in lets the waiting page open.
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStartedWithin(60000);
        assertEquals(HomeGroupManageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLinkWithNoKnownActionOpensNothing() {
        // A short wait is enough here, since an unknown action is handled at once; null means
        // nothing started.
        assertNull(open("iot://ohome/no_such_action?fact=9999", 3000));
    }

    @Test
    public void theLimitedBridgeOpensOnlyTheMakersStoreLinks() {
        Intent store = limited("https://store.vendor.example/product?id=1", 60000);
        assertTrue(store != null && store.getComponent() != null);
        assertNull(limited("https://other.example/product?id=1", 2000)); // refused in onCreate, before anything runs
    }

    private Intent limited(String link, long within) {
        // The store link is encoded into jump_link so its own ? and = stay inside that one
        // parameter.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("iot://ohome/store_action?jump_link=" + Uri.encode(link)));
        // Started by its class, not through resolution of the link.
        view.setClass(mApp, DomainNameLimitedBridgeActivity.class);
        Activity bridge = Robolectric.buildActivity(DomainNameLimitedBridgeActivity.class, view).setup().get();
        // Checked right after setup, without running the main looper.
        assertTrue(bridge.isFinishing());
        return nextStartedWithin(within);
    }
}
