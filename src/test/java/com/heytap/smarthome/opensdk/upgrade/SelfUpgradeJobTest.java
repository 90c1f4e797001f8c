package com.heytap.smarthome.opensdk.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.upgrade.CheckParam;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.model.UpgradeInfo;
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

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * J22 (self-upgrade): the newer version the upgrade stand-in offers is downloaded by the upgrade monitor service
 * (under its notification) and handed to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfUpgradeJobTest {
    private static final byte[] APK = "the newer app".getBytes();
    private CloudStandIn mCloud;

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        mCloud = new CloudStandIn();
        System.setProperty(Constants.UPGRADE_HOST_PROPERTY, mCloud.start());
        UpgradeAutoManager.getInstanceAndInit().init();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(Constants.UPGRADE_HOST_PROPERTY);
        mCloud.shutdown();
    }

    @Test
    public void theNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mCloud.setUpgrade(99999, "9.9.9", "Faster homes", 0, APK);
        AtomicReference<UpgradeInfo> found = new AtomicReference<>();
        UpgradeSDK.instance.checkUpgrade(CheckParam.create(app.getPackageName(), new CheckParam.UpgradeId().setOpenId("duid"),
                new ICheckUpgradeCallback() {
                    @Override public void onStartCheck() { }
                    @Override public void onResult(UpgradeInfo info) { found.set(info); }
                    @Override public void onCheckError(UpgradeException e) { }
                }));
        waitFor(() -> found.get() != null);
        assertTrue(found.get().isUpgradeAvailable());

        UpgradeMonitorService.startDownload(app, found.get());
        Intent download = shadowOf(app).getNextStartedService();
        IntentServiceController<UpgradeMonitorService> service =
                Robolectric.buildIntentService(UpgradeMonitorService.class, download).create();
        service.handleIntent();
        assertNotNull("it downloads under its notification", shadowOf(service.get()).getLastForegroundNotification());

        Intent[] install = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        assertNotNull("the downloaded apk goes to the installer", install[0]);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(APK, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }
}
