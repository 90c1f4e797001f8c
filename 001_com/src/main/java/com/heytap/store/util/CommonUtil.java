package com.heytap.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.heytap.store.config.ContextGetter;

/** Small helpers of the store's web pages: night mode and the soft keyboard. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean isDarkTheme() {
        Context context = ContextGetter.getContext();
        // Without an app context the light theme is assumed.
        if (context == null) return false;
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A detached view has no window token, and then nothing is hidden.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
