package com.heytap.smarthome.me.accountauthorize;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Brand accounts, the linked account's devices come into the home: the brand's relate page gets a HeyTap code through the app's
 * OAuth pages and its cloud links the brand's account with it; back on the home tab, the refresh the tab makes when it
 * shows again lists the brand's device.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandDevicesJobTest {
    /**
     * Shared by every test in the class. It is started once because its host and public key go
     * into JVM-wide system properties.
     */
    private static CloudStandIn sCloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        // The host and key are published as system properties before any activity is built.
        // stopCloud clears them so a later class never reads a server that has gone.
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        System.clearProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        System.clearProperty(AccountServer.PUBLIC_KEY_PROPERTY);
        sCloud.shutdown();
    }

    @After
    public void signOut() {
        // Signs out after the test so the next class does not start signed in to an account that
        // only this server knew.
        AccountAgent.reqLogout(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void theLinkedBrandsDeviceComesIntoTheHome() throws Exception {
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        // Drops the cached singletons so they are built again for the account signed in below. The
        // field is looked up by the name "sInstance", so renaming it fails here with
        // NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class}) {
            Field instance = c.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        String host = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        // Each UrlConfig class keeps its own host, and both must point at this server.
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        AccountAuthJobTest.omsAt(host);
        BasePrefUtil.setPrivacyState("1");
        Application app = RuntimeEnvironment.getApplication();
        PrefUtil.setPermissionCta(app, true);
        sCloud.account().addAccount("13900139000", "secret1");
        // Takes the ssoid from the server's own record, so the home below and the sign-in belong
        // to the same account.
        String ssoid = sCloud.account().account("13900139000").ssoid;
        AccountAgent.signIn("13900139000", "Tester", "13900139000", ssoid, sCloud.account().signIn("13900139000"));
        sCloud.addHome("Flat", ssoid);
        sCloud.brandAccounts().addBrand("midea", "Midea");
        sCloud.brandAccounts().addBrandDevice("midea", "Midea AC", "aircon");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // The launcher only starts MainActivity. Building it from the started intent gives it the
        // same extras the app passes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MainActivity home = main.get();
        // The empty-home list shows once the first load is done and has no devices, so the brand's
        // device is absent before linking.
        waitFor(() -> home.findViewById(R.id.no_device_content_list).getVisibility() == View.VISIBLE);

        main.pause(); // Me -> brand accounts -> Midea: the brand's relate page
        String code = AccountAuthJobTest.codeThroughTheOAuthPages(sCloud, "midea-client");
        // The link is made while the tab is paused, so only the refresh on resume can bring the
        // device in.
        sCloud.brandAccounts().link("midea", code); // what the brand's cloud does with the code its page got
        main.resume();

        View root = home.getWindow().getDecorView();
        waitFor(() -> card(root, "Midea AC") != null);
        assertTrue(card(root, "Midea AC") != null);
    }

    /**
     * Depth-first search for the GridContentCard whose tv_label equals label. A card's own
     * children are not searched. Returns null when there is no match.
     */
    private static View card(View v, String label) {
        if (v instanceof GridContentCard) {
            return label.contentEquals(((TextView) v.findViewById(R.id.tv_label)).getText()) ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = card(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Unlike the other classes' helpers, this one throws after 60 s instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Advances the looper clock 20 ms so delayed posts run. The real sleep below lets the
            // network threads answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
