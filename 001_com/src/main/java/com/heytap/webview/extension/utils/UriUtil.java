package com.heytap.webview.extension.utils;

import android.net.Uri;

/**
 * What kind of link the router is handed.
 */
public final class UriUtil {
    private UriUtil() {
    }

    /** An http or https link (a web page), not a deep link. */
    public static boolean isNetworkUri(Uri uri) {
        // A uri without a scheme gives null here, and equalsIgnoreCase(null) is false, so it is
        // not a network uri.
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
