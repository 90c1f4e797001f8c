package com.heytap.store.util.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.heytap.store.util.DisplayUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Status bar and navigation bar looks of the store's pages: light or dark status bar text, a translucent
 * status bar, the navigation bar colour.
 */
public final class SystemUiHelper {
    private SystemUiHelper() {
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.getStatusBarHeight(context);
    }

    /** Dark text and icons on a light status bar. */
    public static void setStatusBarTextBlack(Context context) {
        // A context that is not an Activity, such as the application context, leaves the status
        // bar untouched.
        setStatusBarDarkMode(true, context instanceof Activity ? (Activity) context : null);
    }

    /** White text and icons on a dark status bar. */
    public static void setStatusBarTextWhite(Context context) {
        setStatusBarDarkMode(false, context instanceof Activity ? (Activity) context : null);
    }

    /** {@code darkText}: dark status bar text and icons (for a light background). */
    public static void setStatusBarDarkMode(boolean darkText, Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes. The view's other system UI flags are kept.
        flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Lays the page out under a transparent status bar. */
    public static void setActivityTranslucent(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence these two steps first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets the content extend under the status bar. LAYOUT_STABLE keeps the
        // insets the same while bars show or hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        if (activity != null) activity.getWindow().setNavigationBarColor(color);
    }

    /** A web page's status bar: tinted in the page's colour (alpha 0..1), with text that reads on it. */
    public static void setStatusBarWebView(Activity activity, SystemBarTintManager tintManager, float alpha, String color) {
        if (activity == null) return;
        int c;
        // A null or unparseable colour falls back to white.
        try {
            c = Color.parseColor(color);
        } catch (RuntimeException e) {
            c = Color.WHITE;
        }
        activity.getWindow().setStatusBarColor(c);
        setStatusBarTint(activity, tintManager, alpha);
        if (tintManager != null) tintManager.setStatusBarTintColor(c);
        // Light colours get dark text. For example, "#FFFFFF" has luminance 1, giving dark text,
        // while "#000000" has 0, giving white text.
        setStatusBarDarkMode(Color.luminance(c) > 0.5f, activity);
    }

    /** Shows (alpha above 0) or hides the status bar's tint. */
    public static void setStatusBarTint(Activity activity, SystemBarTintManager tintManager, float alpha) {
        if (activity == null || tintManager == null) return;
        // An alpha of 0 or below turns the tint off.
        tintManager.setStatusBarTintEnabled(alpha > 0);
        tintManager.setStatusBarAlpha(alpha);
    }

    /** A page drawn under the status bar (no tint); darkPage: the page's top is dark, so the bar's text is light. */
    public static void setStatusBarHome(Activity activity, SystemBarTintManager tintManager, boolean darkPage) {
        setStatusBarTint(activity, tintManager, 0f);
        // A dark page top gets light text, so the flag is the inverse of darkPage.
        setStatusBarDarkMode(!darkPage, activity);
    }

    /** Lays the page out under a transparent status bar, keeping dark status bar text. */
    public static void setActivityTranslucent3(Activity activity) {
        setActivityTranslucent(activity);
        setStatusBarDarkMode(true, activity);
    }

    /** Hides the status bar (a full-screen page). */
    public static void setFullscreen(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        // The flag is added to the existing ones. Nothing in this class clears it again.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
