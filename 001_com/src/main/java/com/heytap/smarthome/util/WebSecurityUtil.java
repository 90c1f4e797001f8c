/*
 * Decides whether a web URL's host is on an allow-list and whether that host may use a named
 * plugin. The list starts with built-in domains that carry every plugin permission.
 * checkDomainList, once per process and only after getPermissionCTA returns true, requests more
 * entries from the server and appends them when the response arrives. Both checks parse the host
 * with java.net.URI and compare it using matchDomain; the permission check also needs the plugin
 * name among that entry's space-separated permissions. In a debuggable build with the no-intercept
 * preference set, both checks pass for any non-empty URL.
 */
package com.heytap.smarthome.util;

import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.other.WebSecurityResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: H5安全白名单
 */
public class WebSecurityUtil {
    private static final String TAG = "WebSecurityUtil";
    /**
     * Space-separated plugin names; because hasPermission splits on whitespace, every built-in
     * domain grants all of them.
     */
    private static final String ALL_SECURITY_PLUGIN_PERMISSION =
            "comm account wifi ble components gps host cloudDevice iotDevice matter";
    private static WebSecurityUtil sSecurityUtil;
    /**
     * Server entries are appended after the built-in ones; nothing is ever removed from the list.
     */
    private List<WebSecurityResponse.SecurityDomain> mSecurityDomainList = new ArrayList<>();
    private RequestHttpSingleInterface mGetWebSecurityDomainsPresenter;
    /**
     * Set only after the CTA check passes, so calls made before consent do not use up the single
     * request.
     */
    private static boolean sHasRequestDomain;

    /**
     * A null response or a null domain list leaves the allow-list unchanged.
     */
    private OnRequestResultMainDefaultCallback<WebSecurityResponse> mWebSecurityMainDefaultCallback = new OnRequestResultMainDefaultCallback<WebSecurityResponse>() {

        @Override
        protected void onMainData(WebSecurityResponse s) {
            if (s == null || s.getWebSecurityDomains() == null) {
                return;
            }
            mSecurityDomainList.addAll(s.getWebSecurityDomains());
        }
    };

    /**
     * Entries that start with a dot match any host ending with them; other entries match the exact
     * host or any of its subdomains.
     */
    private WebSecurityUtil() {
        String[] defaultDomains = {"hd.vendor.example", "store.vendor.example",
                "smarthome.iot.platform.example", "things-iot.staging.example",
                "things-ops.staging.example", ".vendor.example",
                ".shop.example", "java-test-vendor.staging.example",
                "www.shop.example", "test-shop.staging.example",
                "ocs-cn-south1.cloudstore.example", "dc.iot.platform.example",
                "testahome.iot.staging.example", "msec.shop.example",
                "isso.staging.example", "www.things-iot.example",
                "iot-things-cn.images.example", "qrcode.appliance-partner.example",
                "passport.tv-partner.example", "render.alipay.com",
                "policies.google.com", "www.allaboutcookies.org",
                "brand.platform-brand.example", "testahome.iot.staging.exampleops-h5",
                "ohome", "beian.miit.gov.cn"
        };
        // Each built-in domain is given the full permission string.
        for (String defaultDomain : defaultDomains) {
            mSecurityDomainList.add(new WebSecurityResponse.SecurityDomain(defaultDomain,
                    ALL_SECURITY_PLUGIN_PERMISSION));
        }
    }

    public static WebSecurityUtil getInstance() {
        if (sSecurityUtil == null) {
            synchronized (WebSecurityUtil.class) {
                if (sSecurityUtil == null) {
                    sSecurityUtil = new WebSecurityUtil();
                }
            }
        }
        return sSecurityUtil;
    }

    /**
     * Second guard: once a request object exists, no new request is made, whatever the state of
     * sHasRequestDomain.
     */
    private void requestDomainList() {
        if (mGetWebSecurityDomainsPresenter != null) {
            return;
        }
        mGetWebSecurityDomainsPresenter = new RequestHttpRx(null);
        mGetWebSecurityDomainsPresenter.requestData(UrlToNetBeanHelper.Other.getNetBeanNetWebviewPermission(),
                mWebSecurityMainDefaultCallback);
    }

    public void checkDomainList() {
        if (!BasePrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
            return;
        }
        if (!sHasRequestDomain) {
            sHasRequestDomain = true;
            requestDomainList();
        }
    }

    public boolean isSecurityDomain(String url) {
        LogUtil.v(TAG, "isSecurityDomain url:" + url);
        if (StringUtil.isNullOrEmpty(url)) {
            return true;
        }
        if (LogUtil.isDebuggable() && PrefUtil.isWebSecurityNoIntercept()) {
            return true;
        }
        if (url.startsWith("file:///")) {
            return true;
        }
        // A URISyntaxException is only logged; host stays null and the URL is rejected just below.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("iot://")) {
            String host = null;
            try {
                URI uri = new URI(url);
                host = uri.getHost();
            } catch (URISyntaxException e) {
                LogUtil.d(TAG, "isSecurityDomain url:" + url + "  URISyntaxException:" + e.getMessage());
            }
            if (host == null) {
                return false;
            }
            if (mSecurityDomainList.size() <= 0) {
                return false;
            }
            for (WebSecurityResponse.SecurityDomain security : mSecurityDomainList) {
                if (matchDomain(host, security.getDomain())) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public boolean isSecurityPermission(String url, String plugin) {
        LogUtil.v(TAG, "isSecurityPermission url:" + url + "  plugin:" + plugin);
        if (StringUtil.isNullOrEmpty(url)) {
            return false;
        }
        if (mSecurityDomainList.size() <= 0) {
            return false;
        }
        if (LogUtil.isDebuggable() && PrefUtil.isWebSecurityNoIntercept()) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            String host = null;
            try {
                URI uri = new URI(url);
                host = uri.getHost();
            } catch (URISyntaxException e) {
                LogUtil.d(TAG, "isSecurityDomain url:" + url + "  URISyntaxException:" + e.getMessage());
            }
            if (host == null) {
                return false;
            }
            for (WebSecurityResponse.SecurityDomain security : mSecurityDomainList) {
                // Domain and permission must match on the same entry; a host that matches one
                // entry and a plugin listed only on another entry does not pass.
                if (matchDomain(host, security.getDomain()) && hasPermission(security.getPermission(), plugin)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Example: domain 'ohome' matches the hosts 'ohome' and 'x.ohome' but not 'myohome'; domain
     * '.vendor.example' matches 'a.vendor.example' but not 'vendor.example' itself. Matching is
     * case-sensitive.
     */
    private static boolean matchDomain(String host, String domain) {
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Trims, splits on runs of whitespace and needs an exact, case-sensitive token; 'wifi' passes
     * against the full list, while 'WiFi' does not.
     */
    private static boolean hasPermission(String permission, String plugin) {
        return Arrays.asList(permission.trim().split("\\s+")).contains(plugin);
    }
}
