package com.heytap.webview.extension;

import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;

import com.heytap.webview.extension.activity.RouterData;

/**
 * The web-extension SDK's hooks: who may take a page opening over (the router interceptor) and where the pages'
 * console messages go.
 */
public final class WebExtManager {

    /** Takes the opening of a page over; false lets the router open it in its activity. */
    public interface IRouterInterceptor {
        boolean intercept(Context context, RouterData data);
    }

    /** Receives the console messages of the pages. */
    public interface IConsoleMessager {
        void output(ConsoleMessage consoleMessage);
    }

    /**
     * The default takes no page over, so the router always opens pages in its activity until an
     * app replaces this.
     */
    public static IRouterInterceptor routerInterceptor = (context, data) -> false;

    /**
     * The default logs each message at debug level as "text (source:line)".
     */
    public static IConsoleMessager consoleMessager = message ->
            Log.d("WebExt", message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");

    private WebExtManager() {
    }
}
