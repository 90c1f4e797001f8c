package com.heytap.store.base.core.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.heytap.store.usercenter.UserCenterProxy;

import java.util.Locale;

/**
 * Url checks and cookies of the store's web pages (sign-in token, common parameters); the store SDK's copy of
 * com.heytap.store.util.HttpUtils for its newer modules.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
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

    private static void set(String url, String name, String value) {
        if (!isHttpUrl(url) || value == null) return;
        String host = Uri.parse(url).getHost();
        if (host == null) return;
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, name + "=" + value + "; domain=" + host + "; path=/");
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

    public static void updateCookieDistinctId(Context context, String url, String distinctId) {
        if (TextUtils.isEmpty(distinctId)) return;
        set(url, "distinct_id", distinctId);
    }

    /** Drops all cookies (on sign-out). */
    public static void removeCookie(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
