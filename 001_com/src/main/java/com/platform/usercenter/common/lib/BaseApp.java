package com.platform.usercenter.common.lib;

import android.content.Context;

/**
 * 用户中心库持有的应用 Context
 */
public class BaseApp {
    public static Context mContext;

    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context, so no Activity is leaked; null input keeps the old
            // value.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
