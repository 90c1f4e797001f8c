package com.heytap.store.base.core.util.app;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Which hosts and links the store opens in its own web page, in another browser or app.
 * The lists start with the store's own domains; the server's switches extend them.
 */
public class HostDomainCenter {

    /**
     * Always part of hostDomains, because setHostDomainList adds the server's list to them and
     * never removes them.
     */
    private static final List<String> DEFAULT_DOMAINS = Arrays.asList(
            "heytap.com", "opposhop.cn", "oppo.com", "oneplus.com", "realme.com", "localhost", "127.0.0.1");
    private static final List<String> hostDomains = new ArrayList<>(DEFAULT_DOMAINS);
    private static final List<String> dynamicDomains = new ArrayList<>();
    private static final List<String> apiHosts = new ArrayList<>();
    private static final List<String> packageWhiteList = new ArrayList<>();
    private static final List<String> otherBrowserDomains = new ArrayList<>();
    /**
     * A fixed list; only the end of the url's path is compared with it, ignoring case.
     */
    private static final List<String> suffixWhiteList = Arrays.asList(".apk", ".pdf");

    /**
     * The lower-cased host, or null for an empty or unparsable url and for one without a host,
     * such as "tel:123".
     */
    private static String host(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            String h = Uri.parse(url).getHost();
            return h == null ? null : h.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isHttp(String url) {
        if (url == null) return false;
        String u = url.toLowerCase(Locale.ROOT);
        return u.startsWith("http://") || u.startsWith("https://");
    }

    /**
     * A list entry matches its own host and every subdomain: "m.example.com" matches
     * "example.com", but "badexample.com" does not, because the dot is required. A leading dot,
     * spaces and case in entries are ignored, and empty entries are skipped.
     */
    private static boolean matches(String host, List<String> domains) {
        if (host == null) return false;
        for (String d : domains) {
            if (TextUtils.isEmpty(d)) continue;
            String dd = d.trim().toLowerCase(Locale.ROOT);
            if (dd.startsWith(".")) dd = dd.substring(1);
            if (host.equals(dd) || host.endsWith("." + dd)) return true;
        }
        return false;
    }

    /**
     * Null leaves only the default domains.
     */
    public static synchronized void setHostDomainList(List<String> list) {
        hostDomains.clear();
        hostDomains.addAll(DEFAULT_DOMAINS);
        if (list != null) hostDomains.addAll(list);
    }

    /**
     * Each setter replaces its whole list; null empties it.
     */
    public static synchronized void setDynamicDomainWhiteList(List<String> list) {
        dynamicDomains.clear();
        if (list != null) dynamicDomains.addAll(list);
    }

    public static synchronized void setApiHostWhiteList(List<String> list) {
        apiHosts.clear();
        if (list != null) apiHosts.addAll(list);
    }

    public static synchronized void setPackageWhiteList(List<String> list) {
        packageWhiteList.clear();
        if (list != null) packageWhiteList.addAll(list);
    }

    /** Domains (comma separated) that open in another browser. */
    public static synchronized void setWhiteList(String remark) {
        otherBrowserDomains.clear();
        // Split on commas only; the spaces around entries are dropped later, in matches, so
        // "a.com, b.com" works.
        if (!TextUtils.isEmpty(remark)) otherBrowserDomains.addAll(Arrays.asList(remark.split(",")));
    }

    public static synchronized boolean verifyH5Url(String url) {
        String h = host(url);
        // True only for http(s) urls whose host is in the host list, the dynamic list or the API
        // host list.
        return isHttp(url) && (matches(h, hostDomains) || matches(h, dynamicDomains) || matches(h, apiHosts));
    }

    /** The store's own web page may show this url. */
    public static boolean allowWebViewActivity(String url) {
        return verifyH5Url(url);
    }

    public static boolean allowEnterStore(String url) {
        return verifyH5Url(url);
    }

    public static boolean verifyPackageNameWitheList(String pkgName) {
        // Exact, case-sensitive package name.
        return pkgName != null && packageWhiteList.contains(pkgName);
    }

    public static boolean verifyFenzidaiUrl(String url) {
        String h = host(url);
        // The text may appear anywhere in the host.
        return h != null && h.contains("fenzidai");
    }

    public static synchronized boolean verifyOtherWebBrowserDomainWhiteList(String url) {
        return isHttp(url) && matches(host(url), otherBrowserDomains);
    }

    public static boolean verifyOtherWebBrowserSuffixWhiteList(String url) {
        if (!isHttp(url)) return false;
        // Only the path counts, so "/doc/A.PDF" passes but "?f=a.pdf" does not.
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        for (String s : suffixWhiteList) {
            if (path.toLowerCase(Locale.ROOT).endsWith(s)) return true;
        }
        return false;
    }

    public static boolean verifyOtherWebBrowserHttpWhiteList(String url) {
        // Any http(s) url passes.
        return isHttp(url);
    }

    /** A link another app shows (market, phone, mail...). */
    public static boolean isViewLink(String url) {
        if (url == null) return false;
        String u = url.toLowerCase(Locale.ROOT);
        return u.startsWith("tel:") || u.startsWith("mailto:") || u.startsWith("market://") || u.startsWith("sms:");
    }

    public static boolean isNewTaskLink(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).startsWith("intent://");
    }

    public static boolean isPreferNewTaskLink(String url) {
        // Any other scheme written with "://", except the store's own, the view links and intent
        // links. The store scheme is compared as written, while the other checks ignore case.
        return url != null && !isHttp(url) && !url.startsWith("oppostore://") && url.contains("://")
                && !isViewLink(url) && !isNewTaskLink(url);
    }

    public static boolean isWebLink(String url) {
        return isHttp(url);
    }
}
