package com.heytap.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.main.MainFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The start, as Android starts the app: the manifest's application (IotApplication) and launcher
 * (LauncherActivity) with its privacy consent (LauncherPrivacyPresenter, the privacy dialogs, PrivacyManager
 * recording the consent with the cloud stand-in); agreeing opens MainActivity (IAppMode.jumpMainActivity),
 * which comes up on its Home tab (MainFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Static because the application reads the cloud's host and key once, before any test.
     */
    private static CloudStandIn sCloud;

    /** Before the application starts: it reads the cloud's host and the account server's key at its start. */
    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        sCloud.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // one per process, registered with its application (which unregisters them when it ends): drop the ones an
        // earlier test's application made
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class}) {
            // Each class keeps a static sInstance. Setting it to null makes the next use build one
            // for this test's application.
            Field instance = c.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The property is set once per class, but both UrlConfig classes get the host again before
        // every test.
        String host = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensTheHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        // With no @Config application here, Robolectric starts the manifest's application.
        assertTrue(app instanceof IotApplication);
        // This is the manifest's launch intent, so the launcher activity is found through its
        // intent filter.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("a first start shows the privacy consent", consent);
        assertTrue(consent.isShowing());
        assertNotNull(find(consent.getWindow().getDecorView(), text(R.string.privacy_policy_full_perms_cta_title)));

        // The count before agreeing; the new record is the one at this index.
        int records = sCloud.privacyRecords().size();
        find(consent.getWindow().getDecorView(), text(R.string.half_screen_confirm_cta)).performClick();
        Intent main = awaitStarted(launcher.get());

        // The intent is resolved through the package manager, so it passes even if it does not
        // name the class directly.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        assertTrue(launcher.get().isFinishing());
        assertEquals("1", BasePrefUtil.getPrivacyState());
        assertTrue(PrefUtil.getPermissionCTA(launcher.get()));
        awaitRecord(records);
        JsonObject record = sCloud.privacyRecords().get(records);
        assertEquals(1, record.get("action").getAsInt());
        assertEquals("privacy.cn", record.get("agreementName").getAsString());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Idling lets the pending fragment transactions commit before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NearBottomNavigationView tabs = activity.findViewById(R.id.navi_menu_tool);
        assertEquals(R.id.tab_main, tabs.getSelectedItemId());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue("the Home tab is shown", shown instanceof MainFragment && shown.isVisible());
        assertNotNull(shown.getView().findViewById(R.id.main_header));
    }

    @Test
    public void decliningBothConsentsLeavesTheApp() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog full = ShadowDialog.getLatestDialog();
        find(full.getWindow().getDecorView(), text(R.string.cta_disagree)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog basic = ShadowDialog.getLatestDialog();
        // getLatestDialog() would return the same dialog again if no new one had shown.
        assertTrue("declining the full consent offers the basic one", basic != full && basic.isShowing());
        assertNotNull(find(basic.getWindow().getDecorView(), text(R.string.privacy_policy_basic_perms_cta_title)));
        find(basic.getWindow().getDecorView(), text(R.string.force_exit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.get().isFinishing());
        // Declining starts no other screen.
        assertNull(shadowOf(launcher.get().getApplication()).getNextStartedActivity());
        assertEquals("0", BasePrefUtil.getPrivacyState());
        // One declined round counts one refusal.
        assertEquals(1, PrefUtil.getCtaRefuseCount(launcher.get()));
    }

    @Test
    public void aLaterStartSkipsTheConsent() {
        // "1" is what agreeing stores, so the launcher goes straight on.
        BasePrefUtil.setPrivacyState("1");
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();

        // Robolectric clears its record of dialogs between tests, so null means this start showed
        // none.
        assertNull(ShadowDialog.getLatestDialog());
        Intent main = shadowOf(launcher.get().getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void aNewerPolicyVersionAsksForTheUpdatedConsent() {
        // "3" is neither "0" nor "1", and with it the launcher asks for the updated consent.
        BasePrefUtil.setPrivacyState("3");
        Robolectric.buildActivity(LauncherActivity.class).setup();

        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertNotNull(find(update.getWindow().getDecorView(), text(R.string.privacy_policy_update_title)));
    }

    private static String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the given one. Views
     * that are not VISIBLE, and everything under them, are skipped. It returns null if none
     * matches.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The consent is stored on an IO thread, then the main screen opens from the main thread. */
    private static Intent awaitStarted(Activity activity) {
        // Polls for up to 60 s, idling the main looper each round, and fails if no activity was
        // started.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        throw new AssertionError("the main screen did not open");
    }

    private static void awaitRecord(int before) {
        // Waits until a record beyond the earlier count arrives, or 60 s pass.
        for (long end = System.currentTimeMillis() + 60000;
             System.currentTimeMillis() < end && sCloud.privacyRecords().size() <= before; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("the consent is recorded with the cloud", sCloud.privacyRecords().size() > before);
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
