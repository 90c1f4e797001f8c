package com.heytap.store.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.heytap.store.http.GlobalParams;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.util.statistics.StatisticsUtil;

/**
 * Cookies the store's web pages get: the sign-in token and the common parameters, and the statistics distinct id.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    private static String host(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    private static void set(String url, String name, String value) {
        String host = host(url);
        if (host == null || value == null) return;
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, name + "=" + value + "; domain=" + host + "; path=/");
    }

    /** Puts the token (when signed in, or cleared when {@code clear}) and the common parameters into the url's cookies. */
    public static void setParams2Cookie(String url, Context context, boolean clear) {
        if (host(url) == null) return;
        String token = clear ? "" : UserCenterProxy.getInstance().getToken();
        set(url, "TOKENSID", token == null ? "" : token);
        set(url, "appId", GlobalParams.APP_ID);
        set(url, "channel", GlobalParams.APP_CHANNEL);
        set(url, "packageName", GlobalParams.PACKAGE_NAME);
    }

    /** Puts the statistics distinct id into the url's cookies. */
    public static void setDistinctCookie(String url, Context context) {
        set(url, "distinct_id", StatisticsUtil.getDistinctId());
    }

    /** Puts the signed-in user's id into the url's cookies as the statistics distinct id. */
    public static void updateCookieDistinctId(Context context, String url, String distinctId) {
        if (TextUtils.isEmpty(distinctId)) return;
        set(url, "distinct_id", distinctId);
    }

    /** Drops all cookies (on sign-out). */
    public static void removeCookie(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
