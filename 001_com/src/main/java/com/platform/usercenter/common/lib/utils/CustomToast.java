package com.platform.usercenter.common.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 用户中心提示
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Uses the application context so the toast does not hold on to an Activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String text) {
        // Null context or empty text shows nothing.
        if (context != null && !TextUtils.isEmpty(text)) {
            makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        // A resId of 0 is treated as "no message" and shows nothing.
        if (context != null && resId != 0) {
            showToast(context, context.getString(resId));
        }
    }

    /** Shows the text at the gravity (Gravity.CENTER, ...). */
    public static void showToast(Context context, int gravity, int resId) {
        // Unlike the text overload, an empty resolved string is still shown here.
        if (context != null && resId != 0) {
            Toast toast = makeText(context, resId, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }
}
