/*
 * Creates a new CallIPCComponentInterceptorCompat on each call and returns it typed as Object.
 */
package com.oplus.epona.internal;

import com.oplus.epona.interceptor.CallIPCComponentInterceptorCompat;

public class RealCallOplusCompat {

    public static Object getIPCComponentInterceptorCompat() {
        return new CallIPCComponentInterceptorCompat();
    }
}
