/*
 * Small helpers that read colors, strings, the locale and display metrics from a Context's
 * resources and convert dp to pixels.
 */
package com.platform.oms.commonlib;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;

/**
 *
 * 简单的常用UI工具类
 *
 *
 */
public class UIUtils {

    public static int dp2px(Context context, int dp) {
        int length = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, getDisplayMetrics(context)) + 0.5f);
        // Rounds by adding 0.5 before truncating, but never lets a non-zero dp collapse to 0: with
        // density 1, dp -1 gives (int)(-0.5) = 0, so -1 is returned instead.
        return length != 0 ? length : dp == 0 ? 0 : (dp > 0 ? 1 : -1);
    }

    public static int getColor(Context context, int resId) {
        // Before Android M the Resources getColor overload is used, since Context.getColor only
        // exists from M.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(resId) : context.getResources().getColor(resId);
    }

    /**
     * 获取当前locale
     */
    public static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            // An empty locale list falls back to Locale.CHINA; otherwise the first,
            // highest-priority locale is used.
            if (localeList.size() == 0) {
                return Locale.CHINA;
            } else {
                return localeList.get(0);
            }
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getString(Context context, int res) {
        return context.getString(res);
    }

    public static int getColor(String hex) {
        // parseColor throws IllegalArgumentException for a string it cannot parse, and nothing
        // here catches it.
        return Color.parseColor(hex);
    }

}
