package com.heytap.store.platform.htrouter.facade.callback;

import com.heytap.store.platform.htrouter.facade.Postcard;

/**
 * Told how a navigation of the store router went.
 */
public interface NavigationCallback {
    /** A page for the link was found. */
    void onFound(Postcard postcard);

    /** No page handles the link. */
    void onLost(Postcard postcard);

    /** The page was opened. */
    void onArrival(Postcard postcard);

    /** An interceptor (sign-in) stopped the navigation. */
    void onInterrupt(Postcard postcard);
}
