package com.heytap.okhttp.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.common.iinterface.HttpDns;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.HttpDnsProcessState;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.util.KitSPUtils;
import com.heytap.okhttp.extension.timeouts.TimeoutsLogic;
import com.heytap.okhttp.extension.timeouts.TimeoutsLogicCache;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An HTTP client with the app's TapHttp setup (as the HeyConfig HttpsManager builds it: httpdns, cloud-config
 * product 66938) in the test environment its debug builds use: the client's cloud config asks the server (the stand-in) for the
 * product's configs, downloads the newer one, verifies and stores it and hands it to the client's timeouts logic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapHttpCloudConfigTest {
    /**
     * The product id shows up in the expected paths and in the TAP-APP-CONF-VER header value.
     */
    private static final long CLOUD_ID = 66938;

    private CloudStandIn cloud;
    private String cloudUrl;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn();
        cloudUrl = cloud.start();
        // The cloud config reads its server url and verification key from these properties. They
        // must be set before a client is built and are cleared in tearDown.
        System.setProperty("heytap.cloudconfig.url", cloud.configs().url());
        System.setProperty("heytap.cloudconfig.key", cloud.configs().publicKeyHex());
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        // This runs both before and after each test, so no product state crosses tests either way.
        resetProductState();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("heytap.cloudconfig.url");
        System.clearProperty("heytap.cloudconfig.key");
        System.clearProperty("heytap.httpdns.url");
        resetProductState();
        cloud.shutdown();
    }

    /**
     * The SDK keeps one config control and one timeouts logic per product for the process: a client an earlier
     * test built (HttpsManager's) would be reused with its environment and server. Start from none.
     */
    private static void resetProductState() throws Exception {
        lazyMap(TangramConfigCtrl.class, "ccMap").clear();
        lazyMap(TimeoutsLogicCache.class, "cache").clear();
        KitSPUtils.INSTANCE.updateSpLong("error_cache_time", 0L);
        HttpDnsProcessState.reset();
    }

    private static Map<?, ?> lazyMap(Class<?> owner, String name) throws Exception {
        // A Kotlin lazy property is held in a static field whose name ends in $delegate.
        // getValue() creates the map if nothing has yet, so clearing works either way.
        Field field = owner.getDeclaredField(name + "$delegate");
        field.setAccessible(true);
        return (Map<?, ?>) ((Lazy<?>) field.get(null)).getValue();
    }

    /**
     * Polls for up to 60 s, running main-looper tasks between checks because the SDK posts work
     * there. On timeout it returns silently and the assertion after it fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void clientFetchesItsProductsTimeoutsConfigAndHandsItToTheTimeoutsLogic() throws Exception {
        // One row for getHomes over http. timeout() is expected to give 4321 for it, and -1 for a
        // method without a row.
        cloud.configs().putProductConfig(String.valueOf(CLOUD_ID), "CallTimeoutsConfig",
                Collections.singletonList(new String[] {"getHomes", "http", "0", "4321", "-1", "-1", "-1"}));

        // HttpsManager's setup, with the environment of its debug builds
        HeyConfig config = new HeyConfig.Builder()
                .useHttpDns(new HttpDnsConfig(true, "CN", "1.0", true))
                .setCloudConfig(CLOUD_ID, AreaCode.CN)
                .setLogLevel(LogLevel.LEVEL_DEBUG)
                .setEnv(ApiEnv.DEV)
                .build(RuntimeEnvironment.getApplication());
        OkHttpClient client = HeyClientConfig.config(new OkHttpClient.Builder(), config).build();
        // Using httpdns makes the client's dns a DnsStub, which the last test relies on.
        assertTrue(client.dns() instanceof DnsStub);

        // The timeouts logic is kept per product id, so this is the instance the client's cloud
        // config feeds.
        TimeoutsLogic timeouts = TimeoutsLogicCache.INSTANCE.get(String.valueOf(CLOUD_ID));
        // The check, download, verification and storing happen asynchronously, so the test waits
        // for the value.
        waitFor(() -> timeouts.timeout(config, "http", "getHomes", 0) == 4321);

        assertEquals(4321, timeouts.timeout(config, "http", "getHomes", 0));
        // getRooms has no row in the config, so there is no timeout for it.
        assertEquals(-1, timeouts.timeout(config, "http", "getRooms", 0));
        // Both the update check and the file download went to the cloud server under the product
        // id.
        assertTrue(cloud.calls().contains("/cloudconfig/v5/sdk/66938/checkUpdate"));
        assertTrue(cloud.calls().contains("/cloudconfig/v5/file/66938/CallTimeoutsConfig"));
    }

    /**
     * The client's calls pass its SpecialCallServerStub: an answer that announces a newer version of the client's cloud-config
     * product (header TAP-APP-CONF-VER, as the gateway sends it) makes the cloud config fetch it, and the new timeouts
     * reach the client's timeouts logic.
     */
    @Test
    public void anAnswerAnnouncingANewerProductVersionMakesTheClientFetchIt() throws Exception {
        // The minimum interval between gateway-triggered requests is a process-wide value. It is
        // zeroed so the announcement right after the first fetch is not held back, and it is
        // restored in finally.
        int gatewayInterval = TangramConfigCtrl.Companion.getMIN_REQUEST_INTERVAL_GATEWAY();
        TangramConfigCtrl.Companion.setMIN_REQUEST_INTERVAL_GATEWAY(0);
        try {
            cloud.configs().putProductConfig(String.valueOf(CLOUD_ID), "CallTimeoutsConfig",
                    Collections.singletonList(new String[] {"getHomes", "http", "0", "4321", "-1", "-1", "-1"}));
            HeyConfig config = new HeyConfig.Builder()
                    .useHttpDns(new HttpDnsConfig(true, "CN", "1.0", true))
                    .setCloudConfig(CLOUD_ID, AreaCode.CN)
                    .setEnv(ApiEnv.DEV)
                    .build(RuntimeEnvironment.getApplication());
            OkHttpClient client = HeyClientConfig.config(new OkHttpClient.Builder(), config).build();
            TimeoutsLogic timeouts = TimeoutsLogicCache.INSTANCE.get(String.valueOf(CLOUD_ID));
            waitFor(() -> timeouts.timeout(config, "http", "getHomes", 0) == 4321);
            assertEquals(4321, timeouts.timeout(config, "http", "getHomes", 0));

            // The server now holds a newer version with 1234. Nothing fetches it until an answer
            // announces it.
            cloud.configs().putProductConfig(String.valueOf(CLOUD_ID), "CallTimeoutsConfig",
                    Collections.singletonList(new String[] {"getHomes", "http", "0", "1234", "-1", "-1", "-1"}));
            // the app keeps calling; an announcement while the first check is still closing is passed over
            HttpUrl url = HttpUrl.parse(cloudUrl).newBuilder().encodedPath("/generate_204").build();
            // The call is repeated until the new value lands, and every answer must name version 2
            // of the product.
            waitFor(() -> {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // Adding the long and the string gives "66938:2".
                    assertEquals(CLOUD_ID + ":2", response.header("TAP-APP-CONF-VER"));
                } catch (java.io.IOException e) {
                    // BooleanSupplier cannot throw a checked exception, so the IOException is
                    // rethrown as an AssertionError.
                    throw new AssertionError(e);
                }
                return timeouts.timeout(config, "http", "getHomes", 0) == 1234;
            });
            assertEquals(1234, timeouts.timeout(config, "http", "getHomes", 0));
        } finally {
            TangramConfigCtrl.Companion.setMIN_REQUEST_INTERVAL_GATEWAY(gatewayInterval);
        }
    }

    /**
     * The app's own client (HttpsManager's TapHttp setup, the release environment the app runs in): its
     * dns is the centre's, so a host on the httpdns white list resolves through the httpdns server (the stand-in).
     */
    @Test
    public void theAppsClientResolvesAWhiteListedHostThroughHttpDns() throws Exception {
        // This is set before HttpsManager builds its client, so its httpdns server is the cloud
        // server. It is cleared in tearDown.
        System.setProperty("heytap.httpdns.url", cloudUrl);
        cloud.httpDns().serveHost("iot.example");

        OkHttpClient client = HttpsManager.getInstance().getOkHttpClientBuilder().build();
        HttpDns httpDns = ((DnsStub) client.dns()).getHeyCenter().getComponent(HttpDns.class);
        // The white list arrives asynchronously from the httpdns server.
        waitFor(() -> httpDns.inWhiteList("iot.example"));

        // iot.example lies under the reserved .example name, so the call reaches the cloud server
        // only if httpdns resolved it.
        HttpUrl url = HttpUrl.parse(cloudUrl).newBuilder().host("iot.example").encodedPath("/generate_204").build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(204, response.code());
        }
        // /d is the httpdns lookup path the cloud server recorded.
        assertTrue(cloud.calls().contains("/d"));
    }
}
