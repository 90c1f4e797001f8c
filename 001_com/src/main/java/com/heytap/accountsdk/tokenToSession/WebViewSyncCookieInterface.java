/*
 * Script-callable contract through which a page passes its redirect URL.
 */
package com.heytap.accountsdk.tokenToSession;

import android.webkit.JavascriptInterface;

public interface WebViewSyncCookieInterface {

    @JavascriptInterface
    void loadRedirectUrl(String redirectUrl);
}
