package com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.common.bean.DnsType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import okhttp3.httpdns.IpInfo;

/** The httpdns cache keeps the resolved ips per host, dns type and carrier, groups them by host and carrier, and clears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDnsDaoTest {

    @After
    public void tearDown() {
        // Closing after each test makes the next getDataBase open a fresh database.
        HttpDnsDao.Companion.close();
    }

    private static IpInfo ip(String host, String address) {
        // Every entry uses carrier "cmcc" and a ttl of 600. Only the host and address differ.
        IpInfo info = new IpInfo(host, 600L, "cmcc", address);
        info.setDnsType(DnsType.TYPE_HTTP.value());
        return info;
    }

    @Test
    public void storesGroupsAndClearsIpsOfHosts() {
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(RuntimeEnvironment.getApplication(), null, "", "");
        dao.updateIpInfo(Arrays.asList(ip("api.example", "10.0.0.1"), ip("api.example", "10.0.0.2"),
                ip("other.example", "10.0.0.9")));

        List<IpInfo> ips = dao.queryIpInfoList("api.example", DnsType.TYPE_HTTP, "cmcc");
        assertEquals(2, ips.size());
        // The same host and carrier with another dns type finds nothing, so the type is part of
        // the lookup.
        assertTrue(dao.queryIpInfoList("api.example", DnsType.TYPE_LOCAL, "cmcc").isEmpty());

        // Groups are keyed by host then carrier, joined directly: "other.example" + "cmcc" gives
        // "other.examplecmcc".
        assertEquals(1, dao.queryIpInfoByType(DnsType.TYPE_HTTP).get("other.examplecmcc").size());

        // After the clear, the rows stored above are gone for every host.
        dao.clearIpInfolist();
        assertTrue(dao.queryIpInfoList("api.example", DnsType.TYPE_HTTP, "cmcc").isEmpty());
    }
}
