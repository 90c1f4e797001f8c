package com.heytap.httpdns;

import com.heytap.httpdns.dnsList.DnsIPServiceLogic;
import com.heytap.httpdns.whilteList.DomainWhiteLogic;

import java.lang.reflect.Field;

/**
 * The httpdns SDK keeps its caches (white list, addresses, headers) and its database for the process; a test that builds
 * an httpdns starts from none, whichever test class built one before it in this JVM.
 */
public final class HttpDnsProcessState {

    private HttpDnsProcessState() {
    }

    public static void reset() throws Exception {
        // Each cache is a static field. Setting it to null makes the next httpdns build a new one
        // instead of reusing the last test's.
        clear(DomainWhiteLogic.class, "SINGLE_CACHE");
        clear(DnsIPServiceLogic.class, "SINGLE_CACHE");
        clear(HttpDnsCore.class, "HEADE_CACHE");
        // The database is process-wide too, so it is closed for the next getDataBase to reopen.
        HttpDnsDao.Companion.close();
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The field is static, so the owner argument is null. setAccessible lets a private field
        // be written.
        field.set(null, null);
    }
}
