/*
 * Declares an empty final class with no fields or methods.
 */
package com.heytap.smarthome.webview;

public final class WebViewPlaceholderExtra {
}
