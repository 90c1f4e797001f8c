package com.heytap.uccreditlib.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.uccreditlib.UCCreditAgent;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Daily sign-in for points on the credits sign-in page: signed out, the sign-in button asks for the login first;
 * once signed in the page shows the account's points from the credits server and a sign-in adds the day's points.
 * The credits mall page opens through the credits agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditSignJobTest {
    private CloudStandIn mCloud;

    @After
    public void stopCloud() throws Exception {
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
        System.clearProperty("smarthome.cloud.host");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000; // a loaded CI box is slow
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; the following assertion then reports what was
                // not reached.
                return;
            }
        }
    }

    @Test
    public void signInForTodaysPoints() throws Exception {
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        mCloud = new CloudStandIn();
        System.setProperty("smarthome.cloud.host", mCloud.start());
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        // Signed out before the account manager is rebuilt, so the page starts with no account.
        AccountAgent.reqLogout(null, null);
        // Clears the account manager singleton so getInstance builds a new one for this test's
        // context and host, instead of keeping one from an earlier test.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountManager.getInstance();
        AccountServer.Account account = mCloud.account().addAccount("13900139000", "points123");

        CreditSignMainActivity page = Robolectric.buildActivity(CreditSignMainActivity.class).setup().get();
        // "--" is shown while no account is signed in.
        assertEquals("--", page.creditScoreText.getText().toString());
        page.signButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login is started from the application, not from the page, so it is read from the
        // application's shadow.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull("signed out, the sign-in asks for the login first", login);
        assertTrue(login.getComponent().getClassName().endsWith("UserCenterLoginActivity"));

        // the login screens sign the account in (as AccountLoginJobTest drives them)
        AccountAgent.signIn(account.mobile, account.userName, account.mobile, account.ssoid,
                mCloud.account().signIn(account.mobile));
        // Waits for both the points and the enabled button, since they are updated separately
        // after sign-in.
        waitFor(() -> "0".equals(page.creditScoreText.getText().toString()) && page.signButton.isEnabled());
        assertEquals("the page shows the account's points", "0", page.creditScoreText.getText().toString());
        assertEquals("1", page.signStatusText.getText().toString());

        page.signButton.performClick();
        waitFor(() -> !page.signButton.isEnabled());
        assertFalse("signed in today: the button is done", page.signButton.isEnabled());
        // The day's sign-in takes the account from 0 to 1 point on the credits server.
        assertEquals(1, mCloud.credits().points(account.mobile));
        assertEquals(page.getString(com.heytap.uccreditlib.R.string.activity_credit_signed_in_text),
                page.signButton.getText().toString());
    }

    /** The credits mall: the credits agent opens the mall page, which loads the mall's address in its web view. */
    @Test
    public void theCreditsMallOpensAndLoadsItsAddress() throws Exception {
        mCloud = new CloudStandIn();
        String mall = mCloud.start() + "/credits/mall";
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(UCCreditAgent.startCreditMarketActivity(from, CreditConstants.APP_CODE, mall, 0));
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(UserCreditsMarketActivity.class.getName(), open.getComponent().getClassName());
        UserCreditsMarketActivity page = Robolectric.buildActivity(UserCreditsMarketActivity.class, open).setup().get();
        waitFor(() -> mall.equals(shadowOf(page.webView).getLastLoadedUrl()));
        assertEquals(mall, shadowOf(page.webView).getLastLoadedUrl());
    }
}
