package com.heytap.nearx.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;

/** Theme helpers of the NearX kit. */
public class NearThemeUtil {

    public static int getAttrColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }

    public static int getAttrColor(Context context, int attr, int defaultColor) {
        // Recycled in finally so the typed array is returned even when getColor throws;
        // defaultColor comes back when the attribute is missing.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    public static void setTheme(Activity activity, int theme) {
        activity.setTheme(theme);
    }
}
