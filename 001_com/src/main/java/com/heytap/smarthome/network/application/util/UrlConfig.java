/*
 * Builds the URLs the app talks to. A static initializer picks a set of hosts from the API
 * environment number and fills the mutable public URL fields, then lets a system property redirect
 * the cloud API hosts. The getters read those fields afterwards. Request URLs are made from a
 * host, a version path and a NetBean's path, with query parameters added through InstantManager.
 * Policy and agreement pages are localized by appending a region code from the default Locale plus
 * ".html", with inside/ or outside/ variants chosen by brand checks in DeviceUtil.
 */
package com.heytap.smarthome.network.application.util;

import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.network.BuildConfig;
import com.heytap.smarthome.opensdk.instant.InstantManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UrlConfig {
    private static final String TAG = "UrlConfig.iotnet.";
    public static String URL_VERSION = "/v1/c2s";
    public static String URL_VERSION_V2 = "/v2/c2s";
    public static String DIRECT_URL_VERSION_V1 = "/v1/direct/c2s";
    public static String DIRECT_URL_VERSION_V2 = "/v2/direct/c2s";
    public static String LOG_URL_VERSION = "/v2/direct/c2s";
    public static final String POLICY_CONTAINS_KEY_HTML = ".html";
    public static final String POLICY_REPLACE_KEY = "zh-CN";
    public static String URL_DEV = BuildConfig.URL_DEV;
    public static String URL_RELEASE = "https://smarthome.iot.example";
    public static String URL_ACCOUNT_SESSION = "";
    public static String URL_ADD_MAIN_CONFIG_HELP = "";
    public static String URL_BASE = "";
    public static String URL_DIRECT_BASE = "";
    public static String URL_INTEGRAL_REDEEM = "";
    public static String URL_INTEGRAL_TASK = "";
    public static String URL_MALL_HD = "";
    public static String URL_MALL_ORDERS = "";
    public static String URL_POLICY = "";
    public static String URL_POLICY_OUT = "";
    public static String URL_POLICY_VERSION = "";
    public static String URL_USER_AGREEMENT = "";
    /**
     * 商城域名
     */
    public static final String URL_SHOP_DOMAIN_RELEASE = ".vendor.example";
    public static final String URL_SHOP_DOMAIN2_RELEASE = ".shop.example";
    private static final String INTEGRAL_DOMAIN_RELEASE = "https://smarthome.iot.example";
    private static final String URL_ACCOUNT_SESSION_RELEASE = ("https://msec" + URL_SHOP_DOMAIN2_RELEASE) +
            "/security/v1/token/getSessionKey";
    private static final String INTEGRAL_DOMAIN_DEBUG = BuildConfig.INTEGRAL_DOMAIN_DEBUG;
    private static final String URL_ACCOUNT_SESSION_TEST = BuildConfig.URL_ACCOUNT_SESSION_TEST;
    // 测试环境通用域名RUL
    private static final String MALL_URL_HD_TEST = "https://hd" + URL_SHOP_DOMAIN_RELEASE + "/act/m/iot/index.html?is_simple=1&utm_source=iot";
    private static final String MALL_URL_ORDERS_TEST = ("https://test-shop" + ".test.example") + "/orders";
    // 生产环境通用域名RUL
    private static final String MALL_URL_HD_RELEASE = "https://hd" + URL_SHOP_DOMAIN_RELEASE + "/act/m/iot/index.html?is_simple=1&utm_source=iot";
    private static final String MALL_URL_ORDERS_RELEASE = ("https://www" + URL_SHOP_DOMAIN2_RELEASE) +
            "/orders?is_simple=1&utm_source=iot";
    public static final String URL_LOG_DEV = BuildConfig.URL_LOG_DEV;
    public static final String URL_LOG_RELEASE = "https://dc.iot.example";
    /**
     * Has no initializer, so it stays null unless the static block or setCloudHost assigns it.
     */
    public static String URL_LOG_BASE;
    public static final String URL_DIRECT_DEV = "http://direct.iot.test.example";
    public static final String URL_DIRECT_RELEASE = "https://direct.iot.example";
    /**
     * 任务中心
     */
    private static final String INTEGRAL_TASK_URL = "/ops-h5/#/task";
    /**
     * 任务中心新版网页
     */
    public static final String INTEGRAL_TASK_URL_CENTER = "https://credit.platform.example/mall/task-center/index.html";
    /**
     * 兑换
     */
    private static final String INTEGRAL_REDEEM_URL = "/ops-h5/#/redeem";
    /**
     * 优惠劵链接
     */
    public static final String COUPON_LINK_URL = "https://store.vendor.example/cn/app/coupon/index?t=1&utm_source=shop&utm_medium=wode&state=1";
    private static final String PRIVACY_POLICY_ABSTRACT = ("https://ocs-cn-south1.cs.example/iot-static" +
            "/protocol/mobile/privacy_policy/brief/");
    private static final String USER_AGREEMENT_RELEASE = ("https://iot-cn.image.example/iot-static" +
            "/protocol/mobile/user_agreement/");
    private static final String COLLECT_PERSONAL_INFO = ("https://iot-cn.image.example" +
            "/iot-static/protocol/mobile/collect_personal_info/");
    private static final String INFORMATION_SHARE = ("https://iot-cn.image.example" +
            "/iot-static/protocol/mobile/information_share/");
    public static final String H5_SUFFIX_URL_INSIDE = "inside/";
    public static final String H5_SUFFIX_URL_OUTSIDE = "outside/";
    private static final String POLICY_HEYTAP_DOMESTIC_RELEASE = ("https://ocs-cn-south1.cs" +
            ".example/iot-static/privacy_policy/protocol/2022.11.30/Android/html/2022.11.30_1_zh-CN.html");
    private static final String POLICY_HEYTAP_DOMESTIC_RELEASE_VERSION = "2022.11.30";
    private static final String POLICY_HEYTAP_DOMESTIC_RELEASE_OUT = "https://ocs-cn-south1.cs.example/iot-static/protocol/mobile/privacy_policy/outside/";
    private static final String ADD_MAIN_CONFIG_HELP_URL_PRE = ("https://pre-www" + ".smart-iot.example/config-net-h5/index.html#/scan-help");
    private static final String ADD_MAIN_CONFIG_HELP_URL_RELEASE = ("https://www" + ".smart-iot.example/config-net-h5/index.html#/scan-help");
    private static final String ADD_MAIN_CONFIG_HELP_URL_TEST = ("http" + "://smart-iot" + ".test.example/config-net-h5/index.html#/scan-help");
    /**
     * These are environment numbers as AppUtil.getApiEnv returns them. The static initializer
     * compares env against the literals 0 to 3 and not against these names.
     */
    private static final int ENV_ALPHA = 2;
    private static final int ENV_BETA = 1;
    private static final int ENV_DEBUG = 3;
    private static final int ENV_OUT = 4;
    private static final int ENV_RELEASE = 0;

    public static String generateUrl(String url, Map<String, String> map) {
        return InstantManager.generateUrl(url, map);
    }

    public static String getCollectPersonalInfoUrl() {
        // isOutSide is true only when both DeviceUtil brand checks are false, and such devices get
        // the outside/ page, e.g. COLLECT_PERSONAL_INFO + "outside/" + "en-US" + ".html".
        boolean isOutSide = !DeviceUtil.isOppoOrRealmeBrand() && !DeviceUtil.isOnePlusBrand();
        if (isOutSide) {
            return getLocaleUrl(COLLECT_PERSONAL_INFO + H5_SUFFIX_URL_OUTSIDE);
        }
        return getLocaleUrl(COLLECT_PERSONAL_INFO + H5_SUFFIX_URL_INSIDE);
    }

    public static String getDataSubjectRightsPlatformUrl() {
        return "https://brand.platform" + ".example/privacy-feedback.html";
    }

    public static int getEnv() {
        return AppUtil.getApiEnv();
    }

    /**
     * Returns an empty string when StringUtil rejects the NetBean's http url. Otherwise it returns
     * the full URL from getHttpUrl(NetBean), with the GET map appended as query parameters when
     * that map is non-null.
     */
    public static String getFinalUrlByNetBean(NetBean netBean) {
        if (!StringUtil.isNotNullOrEmpty(netBean.getHttpUrl())) {
            return "";
        }
        String httpUrl = getHttpUrl(netBean);
        return netBean.getGetMap() != null ? generateUrl(httpUrl, netBean.getGetMap()) : httpUrl;
    }

    public static String getHttpUrl(String url, boolean isFollowVersion) {
        // With isFollowVersion true, the caller's url must already start with its version path.
        // Otherwise "/v1/c2s" is inserted, e.g. "/home/list" becomes URL_BASE +
        // "/v1/c2s/home/list". Only the relative url is logged.
        String httpUrl = isFollowVersion ? URL_BASE + url : (URL_BASE + URL_VERSION) + url;
        LogUtil.d(TAG, "request url=" + url);
        return httpUrl;
    }

    public static String getInformationShareUrl() {
        boolean isOutSide = !DeviceUtil.isOppoOrRealmeBrand() && !DeviceUtil.isOnePlusBrand();
        if (isOutSide) {
            return getLocaleUrl(INFORMATION_SHARE + H5_SUFFIX_URL_OUTSIDE);
        }
        return getLocaleUrl(INFORMATION_SHARE + H5_SUFFIX_URL_INSIDE);
    }

    public static String getLocalRegion() {
        Locale locale = Locale.getDefault();
        // A null Locale counts as "zh-CN". Only six language-country pairs are kept, and anything
        // else becomes "en-US", including "fr-FR" or a locale with no country, which gives "zh-".
        String region = locale != null ? (locale.getLanguage() + "-") + locale.getCountry() : POLICY_REPLACE_KEY;
        return region.equals(POLICY_REPLACE_KEY) || region.equals("zh-TW") || region.equals("zh-HK") || region.equals("en-US") || region.equals("bo-CN") || region.equals("ug-CN") ? region : "en-US";
    }

    /**
     * Appends the region and ".html" to url as given, so url must end with a slash, e.g.
     * INFORMATION_SHARE + "inside/" under a zh-TW locale ends in "inside/zh-TW.html".
     */
    public static String getLocaleUrl(String url) {
        StringBuilder newUrl = new StringBuilder();
        newUrl.append(url);
        //获取系统语言
        String localRegion = getLocalRegion();
        newUrl.append(localRegion);
        //添加后缀
        newUrl.append(POLICY_CONTAINS_KEY_HTML);
        LogUtil.d(TAG, "getLocaleUrl=" + newUrl.toString());
        return newUrl.toString();
    }

    public static String getMallProtectPolicyUrl() {
        return "https://store.vendor" + ".example/cn/app/news/detail?contentId" + "=612&golist=0";
    }

    public static String getPolicyAbstractUrl() {
        String url = "https://ocs-cn-south1.cs.example/iot-static/protocol/mobile/privacy_policy/brief.html";
        LogUtil.d(TAG, "getPolicyAbstractUrl=" + url);
        return url;
    }

    public static String getPolicyHistoryUrl() {
        String url;
        // Only env 3 takes the debug history page, and every other env gets the second one.
        if (isDebugEnv()) {
            url = "http://iot-static" + ".ocs-cn-south1.cs.example/protocol/mobile/privacy_policy/historicVersion.html";
        } else {
            url = "https://iot-cn" + ".image.example/iot-static/protocol/mobile" + "/privacy_policy/historicVersion.html";
        }
        LogUtil.d(TAG, "getPolicyHistoryUrl=" + url);
        return url;
    }

    public static String getPolicyUrl() {
        String policyUrl = BasePrefUtil.getPrivacyPolicyLatestUrl(URL_POLICY);
        String policyVersion = BasePrefUtil.getPrivacyPolicyLatestVersion(URL_POLICY_VERSION);
        // The stored url is localized only when the stored version equals the built-in
        // URL_POLICY_VERSION. An .html url has its "zh-CN" replaced by the local region, and a url
        // without .html gets the region and ".html" appended. A different stored version is
        // returned unchanged.
        if (URL_POLICY_VERSION.equals(policyVersion)) {
            if (policyUrl.contains(POLICY_CONTAINS_KEY_HTML)) {
                if (policyUrl.contains(POLICY_REPLACE_KEY)) {
                    policyUrl = policyUrl.replace(POLICY_REPLACE_KEY, getLocalRegion());
                }
            } else {
                policyUrl = getLocaleUrl(policyUrl);
            }
        }
        LogUtil.d(TAG, "getPolicyUrl=" + policyUrl);
        return policyUrl;
    }

    public static String getUserAgreementUrl(boolean isNeedLunch) {
        Map<String, String> maps = new HashMap<>();
        // isNeedLunch becomes the string "true" or "false" and is added as a query parameter after
        // the localized .html path is built.
        maps.put("needLaunch", isNeedLunch + "");
        boolean isOutSide = !DeviceUtil.isOppoOrRealmeBrand() && !DeviceUtil.isOnePlusBrand();
        if (isOutSide) {
            return generateUrl(getLocaleUrl(URL_USER_AGREEMENT + H5_SUFFIX_URL_OUTSIDE), maps);
        }
        return generateUrl(getLocaleUrl(URL_USER_AGREEMENT + H5_SUFFIX_URL_INSIDE), maps);
    }

    public static boolean isDebugEnv() {
        return getEnv() == ENV_DEBUG;
    }

    public static String removeParam(String url, String... keys) {
        String tempUrl = url;
        for (String key : keys) {
            // Each key is placed inside a regex, so regex metacharacters in a key take effect. A
            // match removes key=value together with the & before it, e.g. removing y from
            // "a?x=1&y=2" gives "a?x=1". Removing x gives "a?&y=2", because the first pair has no
            // leading &.
            tempUrl = tempUrl.replaceAll("&?" + key + "=[^&]*", "");
        }
        return tempUrl;
    }

    public static String getHttpUrl(NetBean netBean) {
        StringBuilder url = new StringBuilder();
        // A custom host or version in the expand map replaces URL_BASE or URL_VERSION
        // independently. Each value is cast to String, so a non-String value throws
        // ClassCastException. With no expand map and http url "/device/list", the result is
        // URL_BASE + "/v1/c2s/device/list".
        if (netBean.getExpandMap() != null && netBean.getExpandMap().containsKey(NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_HOST)) {
            url.append((String) netBean.getExpandMap().get(NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_HOST));
        } else {
            url.append(URL_BASE);
        }
        if (netBean.getExpandMap() != null && netBean.getExpandMap().containsKey(NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION)) {
            url.append((String) netBean.getExpandMap().get(NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION));
        } else {
            url.append(URL_VERSION);
        }
        url.append(netBean.getHttpUrl());
        LogUtil.d(TAG, "request url=" + netBean.getHttpUrl());
        return url.toString();
    }

    static {
        // Runs once on first use of the class, before any getter reads the URL fields. Env 0, 1
        // and 2 all pick the release hosts and differ only in the log label, while 3 picks the
        // BuildConfig development and test hosts. Any other value, such as 4, assigns none of
        // them, so URL_BASE and the other URL fields stay empty and URL_LOG_BASE stays null.
        int env = getEnv();
        if (env == 0) {
            URL_BASE = URL_RELEASE;
            URL_ACCOUNT_SESSION = URL_ACCOUNT_SESSION_RELEASE;
            URL_MALL_HD = MALL_URL_HD_RELEASE;
            URL_MALL_ORDERS = MALL_URL_ORDERS_RELEASE;
            URL_LOG_BASE = URL_LOG_RELEASE;
            URL_INTEGRAL_TASK = INTEGRAL_DOMAIN_RELEASE + INTEGRAL_TASK_URL;
            URL_INTEGRAL_REDEEM = INTEGRAL_DOMAIN_RELEASE + INTEGRAL_REDEEM_URL;
            URL_DIRECT_BASE = URL_DIRECT_RELEASE;
            URL_ADD_MAIN_CONFIG_HELP = ADD_MAIN_CONFIG_HELP_URL_RELEASE;
            LogUtil.d(TAG, "getEnv : " + URL_BASE + ",release");
        } else if (env == 1) {
            URL_BASE = URL_RELEASE;
            URL_ACCOUNT_SESSION = URL_ACCOUNT_SESSION_RELEASE;
            URL_MALL_HD = MALL_URL_HD_RELEASE;
            URL_MALL_ORDERS = MALL_URL_ORDERS_RELEASE;
            URL_LOG_BASE = URL_LOG_RELEASE;
            URL_INTEGRAL_TASK = INTEGRAL_DOMAIN_RELEASE + INTEGRAL_TASK_URL;
            URL_INTEGRAL_REDEEM = INTEGRAL_DOMAIN_RELEASE + INTEGRAL_REDEEM_URL;
            URL_DIRECT_BASE = URL_DIRECT_RELEASE;
            URL_ADD_MAIN_CONFIG_HELP = ADD_MAIN_CONFIG_HELP_URL_RELEASE;
            LogUtil.d(TAG, "getEnv : " + URL_BASE + ",beta");
        } else if (env != 2) {
            if (env == 3) {
                URL_BASE = URL_DEV;
                URL_ACCOUNT_SESSION = URL_ACCOUNT_SESSION_TEST;
                URL_MALL_HD = MALL_URL_HD_TEST;
                URL_MALL_ORDERS = MALL_URL_ORDERS_TEST;
                URL_LOG_BASE = URL_LOG_DEV;
                URL_INTEGRAL_TASK = INTEGRAL_DOMAIN_DEBUG + INTEGRAL_TASK_URL;
                URL_INTEGRAL_REDEEM = INTEGRAL_DOMAIN_DEBUG + INTEGRAL_REDEEM_URL;
                URL_DIRECT_BASE = URL_DIRECT_DEV;
                URL_ADD_MAIN_CONFIG_HELP = ADD_MAIN_CONFIG_HELP_URL_TEST;
                LogUtil.d(TAG, "getEnv : " + URL_BASE + ",debug");
            }
        } else {
            URL_BASE = URL_RELEASE;
            URL_ACCOUNT_SESSION = URL_ACCOUNT_SESSION_RELEASE;
            URL_MALL_HD = MALL_URL_HD_RELEASE;
            URL_MALL_ORDERS = MALL_URL_ORDERS_RELEASE;
            URL_LOG_BASE = URL_LOG_RELEASE;
            URL_INTEGRAL_TASK = INTEGRAL_DOMAIN_RELEASE + INTEGRAL_TASK_URL;
            URL_INTEGRAL_REDEEM = INTEGRAL_DOMAIN_RELEASE + INTEGRAL_REDEEM_URL;
            URL_DIRECT_BASE = URL_DIRECT_RELEASE;
            URL_ADD_MAIN_CONFIG_HELP = ADD_MAIN_CONFIG_HELP_URL_RELEASE;
            LogUtil.d(TAG, "getEnv : " + URL_BASE + ",alpha");
        }
        // These policy and agreement bases are assigned for every env, including one that no
        // branch above handles.
        URL_POLICY = POLICY_HEYTAP_DOMESTIC_RELEASE;
        URL_POLICY_VERSION = POLICY_HEYTAP_DOMESTIC_RELEASE_VERSION;
        URL_POLICY_OUT = POLICY_HEYTAP_DOMESTIC_RELEASE_OUT;
        URL_USER_AGREEMENT = USER_AGREEMENT_RELEASE;
        // CLOUD_HOST_PROPERTY is a compile-time constant, so it can be read here before its
        // declaration. This step runs last so that a non-empty property overrides the env's c2s,
        // direct and log hosts, while the mall, account, integral and policy URLs stay as chosen
        // above.
        String cloudHost = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        if (cloudHost != null && !cloudHost.isEmpty()) {
            setCloudHost(cloudHost);
        }
    }

    /** System property naming the host of the cloud API (the cloud stand-in in runs and tests). */
    public static final String CLOUD_HOST_PROPERTY = "smarthome.cloud.host";

    /** Points the cloud API (c2s, direct and log) at the given host, e.g. "http://127.0.0.1:8080". */
    public static void setCloudHost(String host) {
        // Only these three bases change, and URL strings that callers have already built from them
        // keep the old host. Because the fields are mutable statics, this can also be called at
        // runtime.
        URL_BASE = host;
        URL_DIRECT_BASE = host;
        URL_LOG_BASE = host;
        LogUtil.d(TAG, "cloud host: " + host);
    }
}
