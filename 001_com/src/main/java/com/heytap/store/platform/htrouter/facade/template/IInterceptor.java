package com.heytap.store.platform.htrouter.facade.template;

import android.content.Context;

import com.heytap.store.platform.htrouter.facade.Postcard;
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback;

/** Looks at a navigation before it opens its page: goes on, changes it, or stops it. */
public interface IInterceptor extends IProvider {
    /**
     * Must end with exactly one callback call; with none, the navigation neither opens nor
     * reports.
     */
    void process(Postcard postcard, InterceptorCallback callback);

    @Override
    void init(Context context);
}
