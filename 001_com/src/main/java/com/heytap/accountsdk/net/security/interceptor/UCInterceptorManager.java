package com.heytap.accountsdk.net.security.interceptor;

import java.util.Map;
import java.util.TreeMap;

/**
 *  Interceptor manage  and statics Key Type
 */
public class UCInterceptorManager {
    /**
     * A TreeMap, so iteration follows ascending integer keys.
     */
    public static Map<Integer, String> interceptors = new TreeMap<>();
}
