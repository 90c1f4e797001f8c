/*
 * Holds the app's service URLs as global static fields. They are chosen once in the static block
 * from AppUtil's environment type, and setCloudHost can override them at any time. The request
 * classes read apiHost and c2sPath directly and build endpoints through buildSignedUrl or
 * buildRequestUrl, so a change to these fields affects every later request. The static block fills
 * the fields for the environment, then copies apiHost to baseUrl, and last applies the system
 * property if it is set, so the property takes priority over the environment. The class also
 * builds the locale-specific privacy policy URL and returns fixed endpoint paths.
 */
package com.heytap.smarthome.domain.net;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;

import java.util.Locale;
import java.util.Map;

public class UrlConfig {

    /**
     * Empty until the static block runs. It stays empty for the reserved environment and for
     * unknown environments, unless setCloudHost is called.
     */
    public static String apiHost = "";
    public static String baseUrl = "";
    public static String locationBaseUrl = "";
    public static String weatherBaseUrl = "";
    public static String sessionKeyUrl = "";
    public static String activityBaseUrl = "";
    public static String ordersUrl = "";
    public static String privacyPolicyUrl = "";
    public static String privacyPolicyOutsideUrl = "";
    public static String directPath = "/v2/direct/c2s";
    /**
     * Unlike the other URL fields, this starts as null rather than an empty string.
     */
    public static String dataCenterUrl;
    public static String taskUrl = "";
    public static String redeemUrl = "";
    /** Where CheckWifiPortalTransaction asks for "204 No Content" (a captive portal answers otherwise). */
    public static String portalCheckUrl = "https://conn1.coloros.com/generate_204";

    public static final String testHost = "http://testahome.iot.test-env.example";
    public static final String dataCenterHost = "https://dc.iot.cloud.example";

    private static final String activityUrl = "https://hd.vendor.example/act/m/iot/index.html?is_simple=1&utm_source=iot";
    private static final String activityUrlAlt = "https://hd.vendor.example/act/m/iot/index.html?is_simple=1&utm_source=iot";
    private static final String smarthomeHost = "https://smarthome.iot.cloud.example";
    private static final String debugHost = "http://testahome.iot.test-env.example";

    private static final String sessionKeyUrlTest = "http://java-test.test-env.example/security/v1/token/getSessionKey";// 测试域名
    private static final String sessionKeyUrlProd = "https://msec.store.example/security/v1/token/getSessionKey";// 现网域名
    private static final String ordersUrlProd = "https://www.store.example/orders?is_simple=1&utm_source=iot";// 现网订单
    private static final String ordersUrlTest = "https://test-store.test-env.example/orders"; // 测试订单
    private static final String privacyPolicyUrlBase = "https://ocs-cn-south1.cloud-storage.example/iot-static/protocol/mobile/privacy_policy/";// 相关权限地址
    private static final String privacyPolicyOutsideUrlBase = "https://ocs-cn-south1.cloud-storage.example/iot-static/protocol/mobile/privacy_policy/outside/";// 海外相关权限地址

    public static final String domainVendor = ".vendor.example";
    public static final String domainStore = ".store.example";

    /**
     * These hosts are read only once, during class initialization, so assigning them later does
     * not change apiHost.
     */
    public static String debugApiHost = testHost;
    public static String releaseApiHost = smarthomeHost;
    private static final String taskPath = "/ops-h5/#/task";
    private static final String redeemPath = "/ops-h5/#/redeem";
    /**
     * Inserted between apiHost and the endpoint by the request builders in this package.
     */
    public static String c2sPath = "/v1/c2s";

    /**
     * These codes are compared with AppUtil.getEnvType(). Beta and alpha set the same production
     * values as release and differ only in the log line.
     */
    private static final int envRelease = 0;
    private static final int envBeta = 1;
    private static final int envAlpha = 2;
    private static final int envDebug = 3;
    private static final int envReserved = 4;


    public static String locationHost = "https://location.apps.mobile-services.example";

    public static String weatherHost = "https://i5.weather.mobile-services.example";

    static {
        // Any environment value not listed here leaves the URLs untouched
        switch (getEnvironment()) {
            // Debug switches the API, session key, orders, data center, task and redeem URLs to
            // test hosts. Location, weather, activity and privacy URLs keep the release values.
            case envDebug:
                apiHost = debugApiHost;
                locationBaseUrl = locationHost;
                weatherBaseUrl = weatherHost;
                sessionKeyUrl = sessionKeyUrlTest;
                activityBaseUrl = activityUrl;
                ordersUrl = ordersUrlTest;
                privacyPolicyUrl = privacyPolicyUrlBase;
                privacyPolicyOutsideUrl = privacyPolicyOutsideUrlBase;
                dataCenterUrl = debugHost;
                taskUrl=debugHost+taskPath;
                redeemUrl = debugHost+redeemPath;
                LogUtil.info(NetHelper.TAG, "getEnv : " + apiHost + ",debug");
                break;
            // Reserved sets nothing, so the fields keep their declared values: empty strings and a
            // null dataCenterUrl.
            case envReserved:
                break;
            case envAlpha:
                apiHost = releaseApiHost;
                locationBaseUrl = locationHost;
                weatherBaseUrl = weatherHost;
                sessionKeyUrl = sessionKeyUrlProd;
                activityBaseUrl = activityUrl;
                ordersUrl = ordersUrlProd;
                privacyPolicyUrl = privacyPolicyUrlBase;
                privacyPolicyOutsideUrl = privacyPolicyOutsideUrlBase;
                dataCenterUrl = dataCenterHost;
                taskUrl = smarthomeHost+taskPath;
                redeemUrl= smarthomeHost+redeemPath;
                LogUtil.info(NetHelper.TAG, "getEnv : " + apiHost + ",alpha");
                break;
            case envBeta:
                apiHost = releaseApiHost;
                locationBaseUrl = locationHost;
                weatherBaseUrl = weatherHost;
                sessionKeyUrl = sessionKeyUrlProd;
                activityBaseUrl = activityUrl;
                ordersUrl = ordersUrlProd;
                privacyPolicyUrl = privacyPolicyUrlBase;
                privacyPolicyOutsideUrl = privacyPolicyOutsideUrlBase;
                dataCenterUrl = dataCenterHost;
                taskUrl = smarthomeHost+taskPath;
                redeemUrl= smarthomeHost+redeemPath;
                LogUtil.info(NetHelper.TAG, "getEnv : " + apiHost + ",beta");
                break;
            case envRelease:
                apiHost = releaseApiHost;
                locationBaseUrl = locationHost;
                weatherBaseUrl = weatherHost;
                sessionKeyUrl = sessionKeyUrlProd;
                activityBaseUrl = activityUrl;
                ordersUrl = ordersUrlProd;
                privacyPolicyUrl = privacyPolicyUrlBase;
                privacyPolicyOutsideUrl = privacyPolicyOutsideUrlBase;
                dataCenterUrl = dataCenterHost;
                taskUrl = smarthomeHost+taskPath;
                redeemUrl = smarthomeHost+redeemPath;
                LogUtil.info(NetHelper.TAG, "getEnv : " + apiHost + ",release");
                break;
        }
        // Copied after the switch, so baseUrl equals apiHost, including "" when no case matched.
        baseUrl = apiHost;
        // CLOUD_HOST_PROPERTY is a compile-time constant, so it can be used here although it is
        // declared below. System.getProperty returns null when the property is unset.
        String cloudHost = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        if (cloudHost != null && !cloudHost.isEmpty()) {
            setCloudHost(cloudHost);
        }
    }

    /** System property naming the host of the cloud API (the cloud stand-in in runs and tests). */
    public static final String CLOUD_HOST_PROPERTY = "smarthome.cloud.host";

    /** Points the cloud API (the data center and the store's session key) at the given host, e.g. "http://127.0.0.1:8080". */
    public static void setCloudHost(String host) {
        apiHost = host;
        baseUrl = host;
        dataCenterUrl = host;
        sessionKeyUrl = host + "/security/v1/token/getSessionKey";
        portalCheckUrl = host + "/generate_204";
        LogUtil.info(NetHelper.TAG, "cloud host: " + host);
    }

    public static int getEnvironment() {
        // Read again on every call, while the static block used it only once.
        int mode = AppUtil.getEnvType();
        return mode;
    }

    public static String getPolicyUrl() {
        Locale locale = Locale.getDefault();
        String languageTag = "zh-CN";
        if (locale != null) {
            // The tag is built as language-country. A locale with language zh and country TW gives
            // "zh-TW", while a locale with no country gives "zh-", which matches no listed tag.
            languageTag = locale.getLanguage() + "-" + locale.getCountry();
        }
        // Unsupported languages fall back to en-US
        if (!languageTag.equals("zh-CN")
                && !languageTag.equals("zh-TW")
                && !languageTag.equals("zh-HK")
                && !languageTag.equals("en-US")
                && !languageTag.equals("bo-CN")
                && !languageTag.equals("ug-CN")) {
            languageTag = "en-US";
        }
        StringBuilder urlBuilder = new StringBuilder();
        // Overseas devices use the outside base, and each base ends with "/". A domestic en-US
        // device gets privacyPolicyUrl + "en-US.html".
        urlBuilder.append(DeviceUtil.isOverseas() ? privacyPolicyOutsideUrl : privacyPolicyUrl);
        urlBuilder.append(languageTag);
        urlBuilder.append(".html");
        LogUtil.info(NetHelper.TAG, "getPolicyUrl=" + urlBuilder.toString());
        return urlBuilder.toString();
    }

    public static boolean isDebugEnv() {
        return getEnvironment() == envDebug;
    }

    public static String buildSignedUrl(String url, Map<String, String> params) {
        // The exact form of the query and its signature is decided by InstantManager.buildUrl.
        return InstantManager.buildUrl(url, params);
    }

    /** The full url with its query parameters (as {@link #buildSignedUrl}). */
    public static String buildRequestUrl(String url, Map<String, String> params) {
        // Gives the same result as buildSignedUrl for the same arguments.
        return buildSignedUrl(url, params);
    }

    /** The url with the parameters added to its query. */
    public static String appendParams(String url, Map<String, String> params) {
        // Also delegates to buildSignedUrl, so the result is identical to it.
        return buildSignedUrl(url, params);
    }

    /** The whole-house H5 page (on the API host, beside the task and redeem pages). */
    public static String getWholeHouseUrl() {
        // Built from the current apiHost on each call, so it follows setCloudHost. taskUrl and
        // redeemUrl, by contrast, are fixed at class initialization.
        return apiHost + "/ops-h5/#/wholeHouse";
    }

    /**
     * With needHttps true, the path goes directly after apiHost. With false, c2sPath is inserted,
     * so "/home/leave" becomes apiHost + "/v1/c2s/home/leave". Only the path is logged, not the
     * full URL.
     */
    public static String buildRequestUrl(String fullRequestType, boolean needHttps) {
        StringBuilder builder = new StringBuilder();
        if (needHttps) {
            builder.append(apiHost);
            builder.append(fullRequestType);
        } else {
            builder.append(apiHost);
            builder.append(c2sPath);
            builder.append(fullRequestType);
        }
        LogUtil.info(NetHelper.TAG, "request url=" + fullRequestType);
        return builder.toString();
    }

    /**
     * These getters return paths with no host or c2s prefix; the caller adds those.
     */
    public static String getDevicePullPath() {
        return "/external/device/pull";
    }

    public static String getDeviceSyncPath() {
        return "/external/device/sync";
    }

    public static String getQuickAppPath() {
        return "/external/quickApp";
    }

    public static String getFamilyRolePath()
    {
        return "/family/role";
    }

    public static String getFamilyInviteCheckLimitPath()
    {
        return "/family/invite/check/limit";
    }

    public static String getHomeLeavePath()
    {
        return "/home/leave";
    }

    public static String getDeviceQuickAppInfoPath()
    {
        return "/device/quickAppInfo";
    }
    
    public static String getHomeRemovePath()
    {
        return "/home/remove";
    }

    /**
     * Returns the same path as getDeviceQuickAppInfoPath.
     */
    public static String getQuickAppInfoPath()
    {
        return "/device/quickAppInfo";
    }
}
