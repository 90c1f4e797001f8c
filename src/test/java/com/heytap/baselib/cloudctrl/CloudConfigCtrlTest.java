package com.heytap.baselib.cloudctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.customer.feedback.sdk.net.CloudCtrl;
import com.heytap.baselib.cloudctrl.anotation.Module;
import com.heytap.baselib.cloudctrl.device.ApkBuildInfo;
import com.heytap.baselib.cloudctrl.observable.Observable;
import com.heytap.iot.cloudstandin.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** Cloud config: the SDK asks the config server, stores the signed config database it sends and hands the config to its observers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudConfigCtrlTest {
    private static final long MODULE_ID = 151998664095834112L;

    @Module(moduleId = MODULE_ID)
    interface UrlService {
        Observable<CloudCtrl.UrlEntity> fetchUrlEntity();
    }

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn();
        cloud.start();
        // One row is served: the server URL, then the rest URL. The first test expects these
        // values back in that order.
        cloud.configs().putConfig(MODULE_ID, Collections.singletonList(
                new String[]{"https://feedback.example/server", "https://feedback.example/rest"}));
        System.setProperty("heytap.cloudconfig.url", cloud.configs().url());
        System.setProperty("heytap.cloudconfig.key", cloud.configs().publicKeyHex());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("heytap.cloudconfig.url");
        System.clearProperty("heytap.cloudconfig.key");
        cloud.shutdown();
    }

    @Test
    public void configIsFetchedStoredAndHandedToItsObserver() throws Exception {
        CloudConfigCtrl ctrl = new CloudConfigCtrl.Builder()
                .setEnv(Env.TEST)
                .setProductId(49449L)
                .setApkBuildInfo(new ApkBuildInfo("1", "1", "CN"))
                .setModules(new Class[]{UrlService.class}, null)
                .build(RuntimeEnvironment.getApplication());
        AtomicReference<CloudCtrl.UrlEntity> received = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        // A null entity is ignored. Only a non-null config releases the latch.
        ctrl.create(UrlService.class).fetchUrlEntity().subscribe(entity -> {
            if (entity != null) {
                received.set(entity);
                latch.countDown();
            }
            // The subscriber is a Kotlin function type, so the lambda must return Unit.
            return Unit.INSTANCE;
        });

        // The wait is bounded, so a config that never arrives fails the test instead of hanging
        // it.
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        assertEquals("https://feedback.example/server", received.get().serverUrl);
        assertEquals("https://feedback.example/rest", received.get().restUrl);
        assertTrue(cloud.calls().contains("/cloudconfig/checkUpdate"));
    }

    /**
     * getDeclaredField looks only at the owner's runtime class, so each field must be declared
     * there and not on a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void feedbackConfigSignedWithAnotherKeyIsDropped() throws Exception {
        // The feedback SDK reads the release server, whose files must verify under the maker's key: this server's don't.
        AtomicReference<String> url = new AtomicReference<>();
        CloudCtrl feedback = new CloudCtrl(RuntimeEnvironment.getApplication());
        feedback.init((serverUrl, picUrl) -> url.set(serverUrl));

        // the SDK marks the module's download as done (kept or dropped) once it has checked the file
        List<?> done = (List<?>) field(field(field(feedback, "cloudConfigCtrl"), "dataSourceManager"), "cachedIds");
        long deadline = System.currentTimeMillis() + 60_000;
        // Polls every 50 ms for at most 60 s.
        while (!done.contains(MODULE_ID) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Runs what is queued on the main looper, so any callback posted there has run before url
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cloud.calls().contains("/cloudconfig/file/" + MODULE_ID));
        assertTrue(done.contains(MODULE_ID));
        // The file was dropped, so no server URL was ever delivered.
        assertNull(url.get());
    }
}
