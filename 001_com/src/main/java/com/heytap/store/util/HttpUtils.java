package com.heytap.store.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.heytap.store.http.GlobalParams;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.util.statistics.StatisticsUtil;

import java.util.Locale;

/**
 * Url checks and cookies of the store's web pages: the sign-in token, the common parameters and the statistics distinct id.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Not lower-cased. Null for empty or unparsable urls, and a null host stops every cookie
     * write.
     */
    private static String host(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Leading spaces and an upper-case scheme still count as http.
        String u = url.trim().toLowerCase(Locale.ROOT);
        return u.startsWith("http://") || u.startsWith("https://");
    }

    /** Privacy-policy pages get no sign-in cookies. */
    public static boolean isPrivacyUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.ROOT).contains("privacy");
    }

    /** The bank's return page of a CCB instalment payment gets no token cookie. */
    public static boolean isCCBBackUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.ROOT).contains("ccb.com");
    }

    /**
     * Each cookie is scoped to the url's exact host and to every path. A null value writes
     * nothing, while an empty one writes an empty cookie.
     */
    private static void set(String url, String name, String value) {
        String host = host(url);
        if (host == null || value == null) return;
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, name + "=" + value + "; domain=" + host + "; path=/");
    }

    /** Puts the token (when signed in, or cleared when {@code clear}) and the common parameters into the url's cookies. */
    public static void setParams2Cookie(String url, Context context, boolean clear) {
        // No host means no cookies at all.
        if (host(url) == null) return;
        // With clear, the token cookie is overwritten with an empty value, not removed.
        String token = clear ? "" : UserCenterProxy.getInstance().getToken();
        set(url, "TOKENSID", token == null ? "" : token);
        set(url, "appId", GlobalParams.APP_ID);
        set(url, "channel", GlobalParams.APP_CHANNEL);
        set(url, "packageName", GlobalParams.PACKAGE_NAME);
    }

    /** The common parameters as cookies of the url. */
    public static void setDefaultCookieAsync(String url, Context context) {
        set(url, "appId", GlobalParams.APP_ID);
        set(url, "channel", GlobalParams.APP_CHANNEL);
        set(url, "packageName", GlobalParams.PACKAGE_NAME);
    }

    /** The sign-in token as a cookie of the url (empty when signed out). */
    public static void setCookieWithToken(String url, Context context) {
        String token = UserCenterProxy.getInstance().getToken();
        set(url, "TOKENSID", token == null ? "" : token);
    }

    /** Puts the statistics distinct id into the url's cookies. */
    public static void setDistinctCookie(String url, Context context) {
        set(url, "distinct_id", StatisticsUtil.getDistinctId());
    }

    /** Puts the signed-in user's id into the url's cookies as the statistics distinct id. */
    public static void updateCookieDistinctId(Context context, String url, String distinctId) {
        // An empty id is skipped so that an existing distinct_id is not blanked.
        if (TextUtils.isEmpty(distinctId)) return;
        set(url, "distinct_id", distinctId);
    }

    /** Drops all cookies (on sign-out). */
    public static void removeCookie(Context context) {
        // Removes every cookie of every host, not only the store's; null means no callback when it
        // is done.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
