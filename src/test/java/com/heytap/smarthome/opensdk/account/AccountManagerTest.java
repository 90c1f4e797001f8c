package com.heytap.smarthome.opensdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The account as every module sees it through AccountManager. It starts signed out; login opens the
 * app's login screen and succeeds once that flow signs an account in; the token follows; sign-out reaches
 * the listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountManagerTest {

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000; // a loaded CI box is slow
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Each test starts as a fresh app start: signed out, the account manager built on this test's application. */
    @Before
    public void freshStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        // Signs out before dropping the singleton, so the new AccountManager is built on a
        // signed-out account.
        AccountAgent.reqLogout(null, null);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // getInstance then builds a new manager on this test's application.
        instance.set(null, null);
    }

    @Test
    public void signInThroughTheLoginScreenThenSignOut() {
        Application app = RuntimeEnvironment.getApplication();
        IAccountManager accountManager = AccountManager.getInstance();

        AtomicReference<Boolean> status = new AtomicReference<>();
        // The answer comes asynchronously. Null means it has not arrived yet.
        accountManager.getLoginStatus(status::set);
        waitFor(() -> status.get() != null);
        assertFalse("a new user starts signed out", status.get());

        AtomicBoolean loggedIn = new AtomicBoolean();
        AtomicBoolean loggedOut = new AtomicBoolean();
        // Registered before startLogin, so the onLogin from the coming sign-in is not missed.
        accountManager.registerLoginListener(new BaseAccountListener() {
            @Override
            public void onLogin() {
                loggedIn.set(true);
            }

            @Override
            public void onLogout() {
                loggedOut.set(true);
            }
        });
        AtomicBoolean success = new AtomicBoolean();
        accountManager.startLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {
                success.set(true);
            }

            @Override
            public void onLoginFail() {
            }
        });
        // Peeks while waiting, so the intent is still there for the get below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull("login opens the login screen", login);
        assertEquals(AccountSdk.LOGIN_ACTIVITY, login.getComponent().getClassName());
        // Opening the login screen alone is not success.
        assertFalse(success.get());

        // the login screen accepted the credentials
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        waitFor(() -> success.get() && loggedIn.get());
        assertTrue(success.get());
        assertTrue(loggedIn.get());

        // Drops cached state, so the token is read for the account just signed in.
        accountManager.resetCache();
        AtomicReference<AccountTokenEntity> token = new AtomicReference<>();
        accountManager.getUCToken(token::set);
        waitFor(() -> token.get() != null);
        assertTrue(token.get().isLogin());
        assertEquals(AccountAgent.getToken(app, null), token.get().getToken());

        accountManager.logout();
        waitFor(loggedOut::get);
        assertTrue("sign-out reaches the listeners", loggedOut.get());
        // Cleared again, so the status is read after the sign-out rather than from cache.
        accountManager.resetCache();
        AtomicReference<Boolean> after = new AtomicReference<>();
        accountManager.getLoginStatus(after::set);
        waitFor(() -> after.get() != null);
        assertFalse(after.get());
    }

    /** Signed out, a brand's OAuth page gets no authorization code (the grant: AccountAuthJobTest). */
    @Test
    public void authorizationCodeOnlyWhenSignedIn() {
        IAccountManager accountManager = AccountManager.getInstance();

        AtomicReference<String> refused = new AtomicReference<>();
        // Status and message are joined with a colon. Signed out, they must be 0 and -1.
        accountManager.queryAuthorize("brand-client", (status, msg) -> refused.set(status + ":" + msg));
        waitFor(() -> refused.get() != null);
        assertEquals("0:-1", refused.get());
    }
}
