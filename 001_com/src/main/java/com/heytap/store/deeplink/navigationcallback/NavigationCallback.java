package com.heytap.store.deeplink.navigationcallback;

import com.heytap.store.deeplink.DeepLinkInterpreter;

/**
 * A navigation ends in one of three outcomes: it arrives, it does not arrive (with a code), or an
 * interceptor stops it.
 */
public interface NavigationCallback {
    /**
     * 到达目标
     *
     * @param deepLinkInterpreter
     */
    void onArrival(DeepLinkInterpreter deepLinkInterpreter);

    /**
     * 没有到达目标
     *
     * @param deepLinkInterpreter
     * @param code                The warning code.
     */
    void onUnArrival(DeepLinkInterpreter deepLinkInterpreter, String code);

    /**
     * 被拦截
     *
     * @param deepLinkInterpreter
     */
    void onInterrupt(DeepLinkInterpreter deepLinkInterpreter);

}
