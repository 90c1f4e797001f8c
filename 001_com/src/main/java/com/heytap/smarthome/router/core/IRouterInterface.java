package com.heytap.smarthome.router.core;

import android.content.Context;

/**
 * A component interface reached through SmartRouter.getRouterInterface(context, path).
 */
public interface IRouterInterface {
    void init(Context context);
}
