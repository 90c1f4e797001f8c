/*
 * Lazily creates one shared instance with double-checked locking on a volatile field. clazz calls
 * are forwarded to the NativeMethodInjectHelper singleton, and that helper's result is returned.
 */
package com.heytap.store.web.jsbridge;

import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;

public class RainbowBridge {

    private static volatile RainbowBridge sInstance;

    private RainbowBridge() { }

    public static RainbowBridge getInstance() {
        if (sInstance == null) {
            synchronized (RainbowBridge.class) {
                if (sInstance == null) {
                    sInstance = new RainbowBridge();
                }
            }
        }
        return sInstance;
    }

    public NativeMethodInjectHelper clazz(Class<?> clazz) {
        return NativeMethodInjectHelper.getInstance().clazz(clazz);
    }

}
