package com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.common.bean.DnsType;
import com.heytap.common.iinterface.IApkInfo;
import com.heytap.common.iinterface.IDevice;
import com.heytap.common.iinterface.IRequestHandler;
import com.heytap.common.iinterface.IUrlParse;
import com.heytap.common.manager.ApkInfo;
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig;
import com.heytap.httpdns.dns.DnsTimeConfig;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.EnvironmentVariant;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.okhttp.extension.request.OKHttpRequestHandler;
import com.heytap.okhttp.extension.util.HttpUrlParse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.httpdns.IpInfo;

/**
 * httpdns lookup: a white-listed host resolves through the server; when the server fails the client's own dns answers.
 * The all-net dns asks its server for a host it has no address for at most once a minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDnsCoreTest {
    private CloudStandIn cloud;
    private ExecutorService io;

    @Before
    public void setUp() throws Exception {
        HttpDnsProcessState.reset();
        cloud = new CloudStandIn();
        System.setProperty("heytap.httpdns.url", cloud.start());
        cloud.httpDns().serveHost("iot.example");
        cloud.httpDns().serveHost("store.example");
        // never shut down: the SDK's caches keep the first executor they are given for the whole process (as the app's
        // HeyCenter.IOExcPool), so a later test class would be refused by a stopped one
        io = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "httpdns-test-io");
            thread.setDaemon(true);
            return thread;
        });
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("heytap.httpdns.url");
        System.clearProperty("heytap.extdns.url");
        cloud.shutdown();
    }

    @Test
    public void whiteListedHostResolvesThroughTheServerAndFallsBackToTheLocalDns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Logger logger = new Logger(LogLevel.LEVEL_DEBUG, "");
        HeyCenter center = center(app, logger);
        HttpDnsCore core = new HttpDnsCore(center, new EnvironmentVariant(ApiEnv.TEST, "CN"),
                new HttpDnsConfig(true, "CN", "1.0", true, false), new AllnetDnsConfig(false, "CN", "", "", null),
                HttpDnsDao.Companion.getDataBase(app, logger, "", ""),
                app.getSharedPreferences("httpdns_core_test", Context.MODE_PRIVATE), null, io);
        io.submit(() -> { }).get(60, TimeUnit.SECONDS);
        core.init();
        assertTrue(core.inWhiteList("store.example"));

        List<IpInfo> resolved = center.lookup("iot.example", 80, false, "http://iot.example/", HttpDnsCoreTest::local);
        assertEquals(1, resolved.size());
        assertEquals(DnsType.TYPE_HTTP.value(), resolved.get(0).getDnsType());
        assertEquals("127.0.0.1", resolved.get(0).getInetAddress().getHostAddress());
        assertEquals("cloudstandin", core.getDnUnitSet("iot.example"));

        // the server is gone: a host it has not resolved yet goes to the client's own dns
        cloud.shutdown();
        List<IpInfo> fallback = center.lookup("store.example", 80, false, "http://store.example/", HttpDnsCoreTest::local);
        assertEquals(DnsType.TYPE_LOCAL.value(), fallback.get(0).getDnsType());
    }

    @Test
    public void allnetLookupWithoutAnswerAsksTheServerOnlyOnceAMinute() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Logger logger = new Logger(LogLevel.LEVEL_DEBUG, "");
        System.setProperty("heytap.extdns.url", System.getProperty("heytap.httpdns.url"));
        HeyCenter center = center(app, logger);
        new HttpDnsCore(center, new EnvironmentVariant(ApiEnv.TEST, "CN"), new HttpDnsConfig(false, "CN", "1.0", true, false),
                new AllnetDnsConfig(true, "CN", "app", "secret", null), HttpDnsDao.Companion.getDataBase(app, logger, "", ""),
                app.getSharedPreferences("httpdns_core_test", Context.MODE_PRIVATE), null, io);

        // the server has no answer for the host: the lookup falls to the local dns, and one within a minute does not ask again
        assertEquals(DnsType.TYPE_LOCAL.value(),
                center.lookup("other.example", 443, true, "https://other.example/", HttpDnsCoreTest::local).get(0).getDnsType());
        long asked = cloud.calls().stream().filter("/httpdns/get"::equals).count();
        assertTrue(asked > 0);
        center.lookup("other.example", 443, true, "https://other.example/", HttpDnsCoreTest::local);
        assertEquals(asked, cloud.calls().stream().filter("/httpdns/get"::equals).count());
    }

    // what HeyCenterHelper.build sets up before it creates the httpdns
    private static HeyCenter center(Context app, Logger logger) {
        HeyCenter.addService(IUrlParse.class, new HttpUrlParse());
        HeyCenter.addService(IRequestHandler.class, new OKHttpRequestHandler(new DnsTimeConfig(5000L, 5000L, 5000L)));
        HeyCenter.addService(IApkInfo.class, new ApkInfo(app, logger));
        HeyCenter center = new HeyCenter(app, logger);
        center.regComponent(IDevice.class, new IDevice() {
            @Override
            public String getCarrierName() {
                return "wifi";
            }

            @Override
            public String adg() {
                return "";
            }
        });
        return center;
    }

    private static List<IpInfo> local(String host) {
        return Collections.singletonList(new IpInfo(host, DnsType.TYPE_LOCAL.value(), 60, "", "10.0.0.2"));
    }
}
