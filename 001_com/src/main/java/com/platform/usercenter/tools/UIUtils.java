package com.platform.usercenter.tools;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 尺寸换算与当前语言
 */
public class UIUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            // An empty locale list falls back to Locale.CHINA.
            return localeList.size() == 0 ? Locale.CHINA : localeList.get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
