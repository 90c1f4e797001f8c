package com.heytap.store.platform.htrouter.facade.template;

import android.content.Context;

/** A service the store router hands out by its interface (HTAliasRouter.getService). */
public interface IProvider {
    /**
     * The router calls this only for interceptors, with the application context.
     */
    default void init(Context context) {
    }
}
