package com.heytap.store.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts of the store pages (text or string resource).
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // Null or empty text shows nothing. The application context keeps the toast from holding
        // on to an activity.
        if (context == null || text == null || text.length() == 0) return;
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) return;
        // A resource that resolves to an empty string shows nothing, through the check above.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void centerShow(Context context, CharSequence text) {
        if (context == null || text == null || text.length() == 0) return;
        Toast t = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        // Centred on screen with no offset, unlike show(), which keeps the default position.
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
}
