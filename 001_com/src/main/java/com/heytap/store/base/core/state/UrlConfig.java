package com.heytap.store.base.core.state;

import android.text.TextUtils;

/**
 * Where the store's servers are. The hosts come from the "heytap.store.host" setting (a system
 * property; the cloud stand-in sets it to its loopback address), by default the local loopback.
 */
public class UrlConfig {

    public static boolean DEBUG = false;
    public static boolean WEB_DEBUG = false;
    public static boolean STATISTICS_IS_DEBUG = false;
    public static final UrlConfig INSTANCE = new UrlConfig();
    /**
     * Read once, when the class loads; later changes to the property have no effect.
     */
    public static final Env ENV = new Env(System.getProperty("heytap.store.host", "http://127.0.0.1"));

    public boolean isRelease() {
        return ENV.isRelease();
    }

    public static String getH5Url(String path) {
        // A null path gives the bare host.
        return ENV.host + (path == null ? "" : path);
    }

    public static String getH5ProductDetailUrl(String skuId) {
        // skuId is appended as it is; a null one becomes the text "null".
        return ENV.host + "/product/index.html?skuId=" + skuId;
    }

    public static String getMallProtectPolicyUrl() {
        return ENV.host + "/policy/mall-protect.html";
    }

    public static String getPolicyUrl() {
        return ENV.host + "/policy/privacy.html";
    }

    public static String getUserAgreementUrl(boolean store) {
        return ENV.host + "/policy/agreement.html";
    }

    /** The hosts of one environment. */
    public static class Env {
        public final String host;
        public final String serverApiHost;
        public final String liveApiHost;
        public final boolean isProduction;

        Env(String base) {
            String b = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
            this.host = b;
            this.serverApiHost = b + "/";
            this.liveApiHost = b + "/";
            // Every Env is production, so isRelease is always true and isTestEnv always false.
            this.isProduction = true;
        }

        public boolean isRelease() {
            return isProduction;
        }

        public boolean isTestEnv() {
            return !isProduction;
        }

        public boolean isUdeskUrl(String url) {
            // Matches the text anywhere in the url, not only in the host.
            return !TextUtils.isEmpty(url) && url.contains("udesk");
        }
    }
}
