package com.oppo.store.web.jsbridge.javacalljs;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Native-to-page notifications of the store web page (calendar state, tab clicks, share, version).
 */
public class JavaCallJsUtil {

    /**
     * Runs window.<function>(arg) only when the page defines that function, so other pages ignore
     * the call. arg always travels as one quoted JS string. Nothing is posted, so callers must
     * already be on the main thread.
     */
    private static void callPage(WebView webView, String function, String arg) {
        if (webView == null) return;
        String js = "javascript:if(window." + function + "){window." + function + "(" + JSONObject.quote(arg) + ");}";
        webView.loadUrl(js);
    }

    public static void setCalendarStatu(boolean inCalendar, WebView webView) {
        callPage(webView, "setCalendarStatus", inCalendar ? "1" : "0");
    }

    public static void getCalendarJs(String code, String message, WebView webView) {
        // The argument is JSON text inside that string; code is inserted raw and message is
        // quoted.
        callPage(webView, "calendarCallback", "{\"code\":\"" + code + "\",\"msg\":" + JSONObject.quote(message) + "}");
    }

    public static void clickTab(String position, String result, WebView webView) {
        // Both values join into one string, e.g. "2,ok".
        callPage(webView, "clickTab", position + "," + result);
    }

    public static void navShare(String result, WebView webView) {
        callPage(webView, "navShare", result);
    }

    public static void setVersionValue(WebView webView) {
        callPage(webView, "setVersionValue", "1");
    }
}
