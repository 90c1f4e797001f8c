/*
 * Navigation callback whose only override passes onUnArrival to NavCallback's empty body, so every
 * event does nothing.
 */
package com.heytap.store.deeplink.navigationcallback;

import com.heytap.store.deeplink.DeepLinkInterpreter;

/**
 * 深链导航回调的实现类
 */
public class NavCallbackImpl extends NavCallback {
    @Override
    public void onUnArrival(DeepLinkInterpreter deepLinkInterpreter, String errorCode) {
        super.onUnArrival(deepLinkInterpreter, errorCode);
    }
}
