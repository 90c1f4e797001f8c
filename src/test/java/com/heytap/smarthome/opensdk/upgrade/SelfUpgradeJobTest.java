package com.heytap.smarthome.opensdk.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.me.more.MeMoreActivity;
import com.heytap.smarthome.minerouter.R;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Self-upgrade: the settings page finds the newer version the upgrade stand-in offers; "update now" goes
 * through the upgrade monitor service to UpgradeActivity, whose dialog offers it; "upgrade" downloads it under
 * the service's notification and hands it to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelfUpgradeJobTest.ManagedDialogs.class)
public class SelfUpgradeJobTest {
    /**
     * Android's Activity.showDialog(id, args) makes the dialog with onCreateDialog(id, args), which UpgradeActivity
     * overrides; Robolectric's shadow calls onCreateDialog(id) only. This one runs Android's own managed dialogs.
     */
    @Implements(Activity.class)
    public static class ManagedDialogs extends ShadowActivity {
        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            return reflector(Real.class, realActivity).showDialog(id, args);
        }

        @Implementation
        protected void removeDialog(int id) {
            reflector(Real.class, realActivity).removeDialog(id);
        }

        @ForType(Activity.class)
        interface Real {
            @Direct
            boolean showDialog(int id, Bundle args);

            @Direct
            void removeDialog(int id);
        }
    }

    private static final byte[] APK = "the newer app".getBytes();
    private CloudStandIn mCloud;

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

    /** Runs the upgrade monitor service on the intent it was started with for the command (10 show UI, 14 download). */
    private static UpgradeMonitorService runService(Application app, int cmd) {
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null || started.getIntExtra("extra.cmd", -1) != cmd
                || !UpgradeMonitorService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        IntentServiceController<UpgradeMonitorService> service =
                Robolectric.buildIntentService(UpgradeMonitorService.class, started).create();
        service.handleIntent();
        return service.get();
    }

    @Before
    public void start() throws Exception {
        BasePrefUtil.setPrivacyState("1");
        mCloud = new CloudStandIn();
        System.setProperty(Constants.UPGRADE_HOST_PROPERTY, mCloud.start());
        UpgradeAutoManager.getInstanceAndInit().init(); // a fresh process: the upgrade SDK on this app's download dir
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear(); // nor another test's dirs
    }

    @After
    public void stop() throws Exception {
        // the download's thread lets go of the app after its answer: the next settings page may check again
        String app = RuntimeEnvironment.getApplication().getPackageName();
        waitFor(() -> !UpgradeSDK.instance.isDownloading(app));
        System.clearProperty(Constants.UPGRADE_HOST_PROPERTY);
        mCloud.shutdown();
    }

    @Test
    public void theNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mCloud.setUpgrade(99999, "9.9.9", "Faster homes", 0, APK);
        MeMoreActivity page = Robolectric.buildActivity(MeMoreActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.upgrade_item) != null);
        page.findViewById(R.id.upgrade_item).performClick();
        waitFor(() -> page.getString(R.string.update_immediately).contentEquals(
                ((TextView) page.findViewById(R.id.tv_upgrade_subtitle)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.upgrade_item).performClick(); // "update now"

        runService(app, 10);
        Intent ui = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), ui.getComponent().getClassName());
        Robolectric.buildActivity(UpgradeActivity.class, ui).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull("the upgrade dialog shows", offer);
        assertTrue(offer.isShowing());
        assertEquals("Faster homes", ((TextView) offer.findViewById(com.heytap.smarthome.opensdk.R.id.upgrade_dialog_comment))
                .getText().toString());

        offer.findViewById(com.heytap.smarthome.opensdk.R.id.upgrade_dialog_upgrade).performClick();
        assertNotNull("it downloads under its notification", shadowOf(runService(app, 14)).getLastForegroundNotification());
        Intent[] install = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        assertNotNull("the downloaded apk goes to the installer", install[0]);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("the installer reads it through the app's file provider", "content", install[0].getData().getScheme());
        assertArrayEquals(APK, app.getContentResolver().openInputStream(install[0].getData()).readAllBytes());
    }
}
