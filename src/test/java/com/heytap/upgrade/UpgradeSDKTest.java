package com.heytap.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Self-upgrade, SDK side: a newer version on the upgrade stand-in is found by the check and its apk
 * downloads (with progress) into the download dir; the rules it rests on (no newer version, a damaged apk).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeSDKTest {
    /**
     * The downloaded bytes need not form a real package: the tests compare the file with this
     * array byte for byte.
     */
    private static final byte[] APK = "not really an apk, but bytes to download".getBytes();
    private CloudStandIn cloud;
    private File downloadDir;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn();
        // start() returns the host the SDK is pointed at. It is set before any check, so every
        // upgrade request in these tests goes to this server.
        System.setProperty(Constants.UPGRADE_HOST_PROPERTY, cloud.start());
        Application app = RuntimeEnvironment.getApplication();
        // This is a subdirectory of the cache dir. The download test asserts the file lands
        // directly in it.
        downloadDir = new File(app.getCacheDir(), "upgrade-test");
        UpgradeSDK.instance.init(app, InitParam.create().setDownloadDir(downloadDir));
    }

    @After
    public void tearDown() throws Exception {
        // the download's thread lets go of the package after its answer: the next test may download it again
        awaitMain(() -> !UpgradeSDK.instance.isDownloading("com.heytap.smarthome"));
        System.clearProperty(Constants.UPGRADE_HOST_PROPERTY);
        cloud.shutdown();
    }

    /**
     * Runs one check and answers its result. An onCheckError is rethrown, so a test fails with the
     * SDK's own exception. If onResult gives null, the wait below runs out and fails with "timed
     * out".
     */
    private UpgradeInfo check() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        UpgradeSDK.instance.checkUpgrade(CheckParam.create("com.heytap.smarthome",
                new CheckParam.UpgradeId().setOpenId("duid-1"), new ICheckUpgradeCallback() {
                    @Override
                    public void onStartCheck() {
                    }

                    @Override
                    public void onResult(UpgradeInfo upgradeInfo) {
                        result.set(upgradeInfo);
                    }

                    @Override
                    public void onCheckError(UpgradeException exception) {
                        result.set(exception);
                    }
                }));
        // The callbacks reach the test only while the main looper is idled, so this must poll
        // rather than block.
        awaitMain(() -> result.get() != null);
        if (result.get() instanceof UpgradeException) {
            throw (UpgradeException) result.get();
        }
        return (UpgradeInfo) result.get();
    }

    /**
     * Polls every 10 ms, idling the main looper after each sleep. The limit is 60000 ms, which is
     * at most about 6000 rounds. On timeout it asserts once more, so a late success still passes.
     */
    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000; // a loaded CI box is slow
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void newerVersionIsFoundAndItsApkDownloads() throws Exception {
        // Version code 99999 is there to be newer than the installed app's, which the next
        // assertions rely on.
        cloud.setUpgrade(99999, "9.9.9", "Faster homes", 0, APK);

        UpgradeInfo info = check();
        assertTrue(info.isUpgradeAvailable());
        assertEquals("9.9.9", info.versionName);
        assertEquals(99999, info.versionCode);
        assertTrue(cloud.calls().contains(CloudStandIn.UPGRADE_CHECK_PATH));

        List<Integer> progress = new ArrayList<>();
        AtomicReference<File> done = new AtomicReference<>();
        UpgradeSDK.instance.startDownload(DownloadParam.create("com.heytap.smarthome", info, new Listener() {
            @Override
            public void onUpdateDownloadProgress(int p, long totalSize) {
                progress.add(p);
            }

            @Override
            public void onDownloadSuccess(File file) {
                done.set(file);
            }
        }));
        // Waits for the package to be released as well as for the file, since isDownloading is
        // asserted false below.
        awaitMain(() -> done.get() != null && !UpgradeSDK.instance.isDownloading("com.heytap.smarthome"));
        assertArrayEquals(APK, Files.readAllBytes(done.get().toPath()));
        assertEquals(downloadDir, done.get().getParentFile());
        // The last report must be 100. If no progress was reported at all, get(-1) throws instead
        // of failing the assertion.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertFalse(UpgradeSDK.instance.isDownloading("com.heytap.smarthome"));
    }

    @Test
    public void noNewerVersionIsNoUpgrade() throws Exception {
        // The server is given no upgrade here. The check still answers a non-null info, not an
        // error.
        UpgradeInfo info = check();
        assertNotNull(info);
        assertFalse(info.isUpgradeAvailable());
    }

    @Test
    public void apkNotMatchingItsMd5FailsWithTheMd5Code() throws Exception {
        cloud.setUpgrade(99999, "9.9.9", "Faster homes", 0, APK);
        UpgradeInfo info = check();
        // A well-formed 32-hex-digit MD5 that does not match APK, so the download completes but
        // fails verification.
        info.apkFileMD5 = "0123456789abcdef0123456789abcdef";
        AtomicReference<Integer> failed = new AtomicReference<>();
        UpgradeSDK.instance.startDownload(DownloadParam.create("com.heytap.smarthome", info, new Listener() {
            @Override
            public void onDownloadFail(int errorCode) {
                failed.set(errorCode);
            }
        }));
        awaitMain(() -> failed.get() != null);
        // 22 is the listener's failure code that the test's name ties to an MD5 mismatch.
        assertEquals(Integer.valueOf(22), failed.get());
        // The mismatching file must not be left where getDownloadFile points, or a later start
        // could take it as downloaded.
        assertFalse(UpgradeSDK.instance.getDownloadFile("com.heytap.smarthome", info).exists());
    }

    /**
     * All callbacks do nothing, so each test overrides only the ones it checks.
     */
    private static class Listener implements IUpgradeDownloadListener {
        @Override
        public void onStartDownload() {
        }

        @Override
        public void onPauseDownload() {
        }

        @Override
        public void onUpdateDownloadProgress(int progress, long totalSize) {
        }

        @Override
        public void onDownloadFail(int errorCode) {
        }

        @Override
        public void onDownloadSuccess(File file) {
        }

        @Override
        public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        }
    }
}
