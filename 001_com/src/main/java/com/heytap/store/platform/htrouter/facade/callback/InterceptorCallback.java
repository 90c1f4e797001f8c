package com.heytap.store.platform.htrouter.facade.callback;

import com.heytap.store.platform.htrouter.facade.Postcard;

/** How an interceptor ends: the navigation goes on, or it stops with why. */
public interface InterceptorCallback {
    /**
     * The postcard passed on, changed or not, goes to the next interceptor.
     */
    void onContinue(Postcard postcard);

    /**
     * Later interceptors do not run.
     */
    void onInterrupt(Throwable exception);
}
