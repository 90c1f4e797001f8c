package com.heytap.httpdns.serverHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.heytap.baselib.net.IResponse;
import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.common.iinterface.IApkInfo;
import com.heytap.common.iinterface.IDevice;
import com.heytap.common.iinterface.IRequestHandler;
import com.heytap.common.iinterface.IUrlParse;
import com.heytap.common.manager.ApkInfo;
import com.heytap.httpdns.HttpDnsDao;
import com.heytap.httpdns.HttpDnsProcessState;
import com.heytap.httpdns.dns.DnsTimeConfig;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.DeviceResource;
import com.heytap.httpdns.env.EnvironmentVariant;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.iot.cloudstandin.HttpDnsEndpoints;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** httpdns: a host is resolved through the httpdns server; a server that fails gives way to the next as DnsServerClient says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DnsServerClientTest {
    private CloudStandIn cloud;
    private ExecutorService io;

    @Before
    public void setUp() throws Exception {
        // Clears the process-wide caches and database, so there is no server list before the first
        // call.
        HttpDnsProcessState.reset();
        cloud = new CloudStandIn();
        System.setProperty("heytap.httpdns.url", cloud.start());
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
        cloud.shutdown();
    }

    @Test
    public void hostIsResolvedThroughTheServerAndAFailingServerGivesWayToTheDomain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Logger logger = new Logger(LogLevel.LEVEL_DEBUG, "");
        // what HeyCenterHelper.build registers
        HeyCenter.addService(IUrlParse.class, new HttpUrlParse());
        HeyCenter.addService(IRequestHandler.class, new OKHttpRequestHandler(new DnsTimeConfig(5000L, 5000L, 5000L)));
        HeyCenter.addService(IApkInfo.class, new ApkInfo(app, logger));
        IDevice device = new IDevice() {
            @Override
            public String getCarrierName() {
                return "wifi";
            }

            @Override
            public String adg() {
                return "";
            }
        };
        EnvironmentVariant env = new EnvironmentVariant(ApiEnv.TEST, "CN");
        // The resource gets the same single-thread executor that the background server-list fetch
        // runs on.
        DeviceResource resource = new DeviceResource(app, logger,
                app.getSharedPreferences("httpdns_test", Context.MODE_PRIVATE), device, io);
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(app, logger, "", "");
        ServerHostManager hosts = new ServerHostManager(env, new HttpDnsConfig(true, "CN", "1.0", true, false),
                resource, dao, null);
        DnsServerClient client = new DnsServerClient(env, logger, null,
                DnsServerHostGet.Companion.dnsServerHost(env, hosts), resource);

        // no server list yet: the domain answers while the list is fetched in the background
        List<String> first = client.call(resolve("iot.example"));
        // Waiting on an empty task lets the single thread finish the background fetch before its
        // result is checked.
        io.submit(() -> { }).get(60, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals(2, first.size()); // the unit set, then the address
        // The preset httpdns host of the TEST env is the key under which the fetched server list
        // is kept.
        String preset = ServerConstants.INSTANCE.httpDnsHost(env);
        List<ServerHostInfo> listed = hosts.getServerHostList(preset);
        assertNotNull(listed);
        assertEquals(1, listed.size());
        // The fetched list is also stored in the database, not only held in memory.
        assertFalse(dao.queryServerListByHost(preset).isEmpty());

        // the listed server fails: the request goes on to the domain
        cloud.httpDns().failNext(HttpDnsEndpoints.RESOLVE_PATH);
        List<String> second = client.call(resolve("iot.example"));
        // The domain gives the same unit set and address as the first call.
        assertEquals(first, second);
        // Three resolves were made: the domain on the first call, then the failing listed server
        // and the domain on the second (1 + 2 = 3).
        assertEquals(3, Collections.frequency(cloud.calls(), HttpDnsEndpoints.RESOLVE_PATH));
        // The server list is fetched once. The second call uses the list already kept.
        assertEquals(1, Collections.frequency(cloud.calls(), HttpDnsEndpoints.SERVER_LIST_PATH));
    }

    private static DnsServerRequest<List<String>> resolve(String host) {
        DnsServerRequest<List<String>> request = new DnsServerRequest<>(ServerConstants.HttpDnsPath.HTTPDNS_GET,
                false, Collections.emptyMap(), false, false, true);
        request.param("dn", host);
        // An answer counts only as a non-empty list. A null from parse is rejected.
        request.check(list -> list != null && !list.isEmpty());
        request.parse(response -> {
            // A failed response or one with no body parses to null, which check then rejects.
            if (response == null || !response.getSuccess() || response.getBodyText() == null) {
                return null;
            }
            List<String> lines = new ArrayList<>();
            for (String line : response.getBodyText().split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            return lines;
        });
        return request;
    }
}
