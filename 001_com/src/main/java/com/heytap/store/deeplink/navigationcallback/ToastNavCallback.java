/*
 * Navigation callback that adds no behaviour of its own: onNavigate passes straight through to the
 * NavCallback implementation.
 */
package com.heytap.store.deeplink.navigationcallback;

import com.heytap.store.deeplink.DeepLinkInterpreter;

public class ToastNavCallback extends NavCallback {

    public ToastNavCallback() {
    }

    @Override
    public void onNavigate(DeepLinkInterpreter interpreter, String url) {
        super.onNavigate(interpreter, url);
    }
}
