package com.platform.usercenter.support.webview;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 允许调用 JS 桥的网页域名 (服务端下发的白名单); 页面域名等于某项或是其子域名即可
 */
public class JSSecurityChecker {
    private static final JSSecurityChecker INSTANCE = new JSSecurityChecker();

    private final Set<String> mDomains = new HashSet<>();
    private final Set<String> mScanDomains = new HashSet<>();

    public static JSSecurityChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the whole list and copies the given entries; null clears it.
     */
    public synchronized void setJsDomainsWhitelist(Set<String> domains) {
        mDomains.clear();
        if (domains != null) {
            mDomains.addAll(domains);
        }
    }

    public synchronized void setJsDomainsScanWhitelist(Set<String> domains) {
        mScanDomains.clear();
        if (domains != null) {
            mScanDomains.addAll(domains);
        }
    }

    public synchronized boolean isAvailableDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A url without a host, such as a relative path, is never accepted.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // A whitelist entry "example.com" accepts "example.com" and "a.example.com" but not
        // "badexample.com". An empty list accepts nothing.
        for (String domain : mDomains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
