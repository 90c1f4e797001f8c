/*
 * Holds a process-wide business system name that defaults to "HeyTap" and can be replaced through
 * the static setter.
 */
package com.platform.usercenter.data.repository;

import android.text.TextUtils;

public class SDKAccountConfig {



    private static String X_BUSINESS_SYSTEM = "HeyTap";

    private static class Singleton {
        private static SDKAccountConfig sInstance = new SDKAccountConfig();
    }

    public static SDKAccountConfig getInstance() {
        return Singleton.sInstance;
    }

    public static String getxBusinessSystem() {
        // Null or empty values fall back to "HeyTap", so after setxBusinessSystem("") this still
        // returns "HeyTap".
        return TextUtils.isEmpty(X_BUSINESS_SYSTEM) ? "HeyTap" : X_BUSINESS_SYSTEM;
    }

    public static void setxBusinessSystem(String xBusinessSystem) {
        SDKAccountConfig.X_BUSINESS_SYSTEM = xBusinessSystem;
    }
}
