package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells H5 pages whether the app is in dark mode: initTheme marks a web view (its user agent carries
 * the theme when followSystem), notifyThemeChanged passes a configuration change on to the pages of
 * the activity.
 */
public class H5ThemeHelper {
    private static final String UA_DARK = " theme/dark";
    private static final String UA_LIGHT = " theme/light";
    /**
     * Weak keys let a web view that is no longer used elsewhere leave the map by itself; all
     * access is synchronized on the map.
     */
    private static final Map<WebView, Boolean> sWebViews = new WeakHashMap<>();

    public static boolean isDarkMode(Configuration configuration) {
        return configuration != null
                && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void initTheme(WebView webView, boolean followSystem) {
        if (webView == null) {
            return;
        }
        synchronized (sWebViews) {
            sWebViews.put(webView, followSystem);
        }
        // The user agent is marked at once, whether or not the view follows the system.
        apply(webView, isDarkMode(webView.getResources().getConfiguration()));
    }

    public static void notifyThemeChanged(Activity activity, Configuration newConfig) {
        boolean dark = isDarkMode(newConfig);
        synchronized (sWebViews) {
            for (Map.Entry<WebView, Boolean> entry : sWebViews.entrySet()) {
                WebView webView = entry.getKey();
                // Only views that follow the system and were made with this very activity as
                // context are updated; others are skipped.
                if (webView != null && Boolean.TRUE.equals(entry.getValue()) && webView.getContext() == activity) {
                    apply(webView, dark);
                    // The page's handler is called only when the page defines one, and it gets
                    // true or false.
                    webView.evaluateJavascript("window.onThemeChanged && window.onThemeChanged(" + dark + ")", null);
                }
            }
        }
    }

    private static void apply(WebView webView, boolean dark) {
        String ua = webView.getSettings().getUserAgentString();
        if (ua == null) {
            ua = "";
        }
        // Both marks are stripped first, so repeated calls leave just one. Example: "X
        // theme/light" switched to dark becomes "X theme/dark".
        ua = ua.replace(UA_DARK, "").replace(UA_LIGHT, "");
        webView.getSettings().setUserAgentString(ua + (dark ? UA_DARK : UA_LIGHT));
    }
}
