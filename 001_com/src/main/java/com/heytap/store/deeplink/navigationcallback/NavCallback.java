package com.heytap.store.deeplink.navigationcallback;

import com.heytap.store.deeplink.DeepLinkInterpreter;

/**
 * Adapter with empty bodies, so subclasses override only the events they need. onNavigate is extra
 * and not part of NavigationCallback.
 */
public abstract class NavCallback implements NavigationCallback {
    /**
     * Callback when find the destination.
     *
     * @param deepLinkInterpreter {@link DeepLinkInterpreter}
     */
    @Override
    public void onArrival(DeepLinkInterpreter deepLinkInterpreter) {

    }

    /**
     * Callback when lost your way.
     *
     * @param deepLinkInterpreter {@link DeepLinkInterpreter}
     * @param code The warning code.
     */
    @Override
    public void onUnArrival(DeepLinkInterpreter deepLinkInterpreter, String code) {

    }


    @Override
    public void onInterrupt(DeepLinkInterpreter deepLinkInterpreter) {

    }

    /** Callback when the link is about to be opened as a web page (url). */
    public void onNavigate(DeepLinkInterpreter deepLinkInterpreter, String url) {

    }
}
