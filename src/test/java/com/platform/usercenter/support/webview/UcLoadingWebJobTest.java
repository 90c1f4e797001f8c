package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.presentation.login.UserCenterLoginActivity;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.network.UCURLProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The login screen's help opens the usercenter web page (UcLoadingWebActivity hosting UcLoadingWebFragment),
 * which loads the page once the connectivity check answered; a link to another page opens a new web page, a link
 * marked LoadInCurrentPage stays in this one; the page's JS finish closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UcLoadingWebJobTest {
    private static CloudStandIn sCloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        System.setProperty("smarthome.cloud.host", sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        sCloud.shutdown();
        // Both properties are cleared so a later class in the same JVM does not pick up the host
        // and key of this stopped server.
        System.clearProperty("smarthome.cloud.host");
        System.clearProperty(AccountServer.PUBLIC_KEY_PROPERTY);
    }

    /** The login this test opened is left: no later sign-in of another class answers it. */
    @After
    public void leaveLogin() {
        AccountSdk.cancelLogin();
    }

    /**
     * Idles the main looper every 10 ms until done holds, for at most 60 s. A timeout or an
     * interrupt returns quietly, so the caller's next assertion reports the failure.
     */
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

    @Test
    public void helpPageFromTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        // Signs out and clears AccountManager's static sInstance, so startLogin runs on a fresh
        // manager rather than one an earlier test left.
        AccountAgent.reqLogout(null, null);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountManager.getInstance().startLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFail() {
            }
        });
        // The login screen is started asynchronously. Robolectric only records the intent, so the
        // test waits for it and builds the activity from it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        UserCenterLoginActivity login = Robolectric.buildActivity(UserCenterLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        login.findViewById(R.id.smart_help).performClick();
        Intent help = shadowOf(login).getNextStartedActivity();
        assertEquals(UcLoadingWebActivity.class.getName(), help.getComponent().getClassName());
        ActivityController<UcLoadingWebActivity> screen = Robolectric.buildActivity(UcLoadingWebActivity.class, help).setup();
        UcLoadingWebActivity page = screen.get();
        assertTrue(page.mFragmentWebViewLoading instanceof UcLoadingWebFragment);
        WebView web = page.mFragmentWebViewLoading.getWebView();
        // The URL is loaded only after the connectivity check answers, so the test waits for the
        // first load.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("the page loads after the connectivity check", UCURLProvider.getUserCenterDoc(),
                shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.example/faq");
        // Runs main-looper tasks due within the next 300 ms, so work the link posted has run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UcLoadingWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pages.example/faq", next.getStringExtra(UcLoadingWebActivity.EXTRA_URL));

        // LoadInCurrentPage=true in the query keeps the link in this page: no activity starts and
        // this WebView loads it.
        String inPage = "https://pages.example/step2?LoadInCurrentPage=true";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, inPage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(inPage, shadowOf(web).getLastLoadedUrl());

        // The finish event is tagged with this WebView's hashCode, which ties it to this page.
        EventBus.getDefault().post(new JSFinishEvent(web.hashCode()));
        assertTrue(page.isFinishing());
        screen.pause().stop().destroy();
    }
}
