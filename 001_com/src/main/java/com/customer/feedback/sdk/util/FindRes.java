/*
 * Looks up resource ids by name at runtime in the context's own package, with one helper per
 * resource type. Each helper returns 0 when no resource of that name and type exists.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;

/**
 * 获取各种资源id
 * 1. getStringRes
 * 2. getStyleRes
 * 3. getIdRes
 * 4. getLayoutRes
 * 5. getDrawableRes
 */
public class FindRes {
    public static int getStringRes(Context context, String name) {
        // A renamed or stripped resource yields 0 at runtime rather than a build error.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getIdRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getDrawableRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
