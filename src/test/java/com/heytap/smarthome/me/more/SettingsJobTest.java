package com.heytap.smarthome.me.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.me.legaldocuments.LegalDocumentsActivity;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.webview.PolicyWebviewActivity;
import com.heytap.upgrade.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Settings, about, upgrade check: the Me tab's settings page shows the version, asks the upgrade server
 * (stand-in) when asked and offers the newer version it has; the plugin auto-upgrade switch is kept; the legal
 * documents open with the version and open the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsJobTest {

    private CloudStandIn mCloud;

    private static void waitFor(BooleanSupplier done) {
        // Returns quietly after 60 s or on interrupt. The asserts that follow report a timeout.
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

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test runs with plain Application, so the context and router registration are done by
        // hand.
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        mCloud = new CloudStandIn();
        // Only the upgrade host is pointed at this server. stop clears it again.
        System.setProperty(Constants.UPGRADE_HOST_PROPERTY, mCloud.start());
        SmartRouter.getInstance().registerComponent("smartmain"); // what IotApplication registers
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(Constants.UPGRADE_HOST_PROPERTY);
        mCloud.shutdown();
    }

    @Test
    public void showsTheVersionFindsTheUpgradeAndKeepsTheSwitch() {
        // Offers 9.9.9 against the installed 1.0, so the check finds a newer version.
        mCloud.setUpgrade(99999, "9.9.9", "Faster homes", 0, new byte[]{1, 2, 3});
        MeMoreActivity page = Robolectric.buildActivity(MeMoreActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.upgrade_item) != null);
        page.findViewById(R.id.upgrade_item).performClick();
        // The subtitle changes only after the check's answer arrives, so this waits for the reply,
        // not the click.
        waitFor(() -> page.getString(R.string.update_immediately).contentEquals(
                ((TextView) page.findViewById(R.id.tv_upgrade_subtitle)).getText()));
        assertTrue(mCloud.calls().contains(CloudStandIn.UPGRADE_CHECK_PATH));
        assertEquals(page.getString(R.string.update_immediately),
                ((TextView) page.findViewById(R.id.tv_upgrade_subtitle)).getText().toString());

        // Read before the click. The wait then only needs the stored value to flip, whichever way
        // it started.
        boolean before = PrefUtil.getPluginPreDownloadSwitchStatus(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.smart_plguin_auto_upgrade_layout).performClick();
        waitFor(() -> PrefUtil.getPluginPreDownloadSwitchStatus(page) != before);
        assertEquals(!before, PrefUtil.getPluginPreDownloadSwitchStatus(page));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.me_more_legal_documents).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LegalDocumentsActivity.class.getName(), next.getComponent().getClassName());
        // 1.0 is the version both the about row shows and the legal documents page receives as
        // "version_num".
        assertEquals("the about row shows the version, the legal documents get it", "1.0",
                ((TextView) page.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("1.0", next.getStringExtra("version_num"));

        // Built from the started intent so the page receives the version extra.
        LegalDocumentsActivity legal = Robolectric.buildActivity(LegalDocumentsActivity.class, next).setup().get();
        waitFor(() -> legal.findViewById(R.id.version_num) != null);
        // The page formats upgrade_app_version with the version it received, so "1.0" must reach
        // it.
        assertEquals(legal.getString(R.string.upgrade_app_version, "1.0"),
                ((TextView) legal.findViewById(R.id.version_num)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        legal.findViewById(R.id.policy_user).performClick();
        // The user agreement opens in PolicyWebviewActivity.
        Intent agreement = shadowOf(legal).getNextStartedActivity();
        assertEquals(PolicyWebviewActivity.class.getName(), agreement.getComponent().getClassName());
    }
}
