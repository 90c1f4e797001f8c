/*
 * Computes the heights available to a bottom panel from the real screen size, the status bar, the
 * navigation bar and, in multi-window mode, the window's visible display frame. getPanelHeight is
 * the main path. It unwraps the Context to an Activity and gets the available height from the
 * visible frame in multi-window mode, or otherwise from the screen height minus the bars. It then
 * subtracts a top padding chosen by whether the window is top-aligned. The two padding values are
 * cached in static fields shared by all callers.
 */
package com.heytap.nearx.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.R;

public class NearPanelMultiWindowUtils {
    /**
     * Pixel values from dimen resources, loaded the first time they are seen as 0. Later calls
     * reuse them whatever context is passed.
     */
    private static int normalPaddingTop;
    private static int fullScreenPaddingTop;

    public static int getDecorViewHeight(Activity activity) {
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            // This is the measured height, so it is 0 before the decor view's first measure.
            return decorView.getMeasuredHeight();
        }
        return 0;
    }

    public static int getVisibleFrameHeight(Activity context) {
        if (context != null) {
            // Multi-window uses the visible frame's height; full-screen uses getContentHeight,
            // which is built from the screen size.
            if (isInMultiWindowMode(context)) {
                Rect visibleFrame = getVisibleFrame(context);
                if (visibleFrame != null) {
                    return visibleFrame.bottom - visibleFrame.top;
                }
            } else {
                return getContentHeight(context);
            }
        }
        return 0;
    }

    public static Rect getVisibleFrame(Activity context) {
        if (context == null) {
            return null;
        }
        View decorView = context.getWindow().getDecorView();
        Rect rect = new Rect();
        // Fills rect with the visible display frame of the window in screen coordinates.
        decorView.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public static boolean isNarrowLandscapeWindow(Activity context) {
        if (context == null) {
            return false;
        }
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!isLandscape || !isInMultiWindowMode(context)) {
            return false;
        }
        View decorView = context.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenWidth = getScreenWidth(context);
        // Narrow when the window is narrower than the full real screen, e.g. a 1200 px frame on a
        // 2400 px wide screen.
        return rect.right - rect.left < screenWidth;
    }

    public static boolean isTopAligned(Activity context) {
        if (context != null) {
            View decorView = context.getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int statusHeight = getStatusBarHeight(context);
            // Top-aligned when the frame starts no lower than the status bar height, e.g. top 80
            // with a 96 px status bar gives true; a null activity also gives true.
            return rect.top <= statusHeight;
        }
        return true;
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        // Activity.isInMultiWindowMode exists from API 24, so older devices always report false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInMultiWindowMode();
    }

    public static int getAvailableHeight(Activity activity, Configuration config) {
        if (activity != null) {
            if (!isInMultiWindowMode(activity)) {
                // The cast selects the Context overload, which uses screen and bar sizes instead
                // of the visible frame.
                return getAvailableHeight((Context) activity, config);
            } else {
                Rect visibleFrame = NearPanelMultiWindowUtils.getVisibleFrame(activity);
                if (visibleFrame != null) {
                    return visibleFrame.bottom - visibleFrame.top;
                }
            }
        }
        return 0;
    }

    public static boolean isPortrait(@NonNull Context context) {
        return isPortrait(context.getResources().getConfiguration());
    }

    public static boolean isPortrait(@NonNull Configuration config) {
        return config.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenHeight(Context context) {
        // -1 when there is no window manager; if the display is null the point stays (0,0), giving
        // 0. getRealSize includes system decoration areas.
        int screenHeight = -1;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            if (display != null) {
                display.getRealSize(point);
            }
            screenHeight = point.y;
        }
        return screenHeight;
    }

    public static int getContentHeight(Context context) {
        if (context != null) {
            int statusBarHeight = getStatusBarHeight(context);
            int screenHeight = getScreenHeight(context);
            // Subtracts the navigation bar height only when isNavigationBarHidden returns true,
            // e.g. 2400 - 96 - 132 = 2172.
            return screenHeight - statusBarHeight - (NearNavigationBarUtil.isNavigationBarHidden(context) ? NearNavigationBarUtil.getNavigationBarHeight(context) : 0);
        } else {
            return 0;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the dimen is missing, leaving the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getAvailableHeight(Context context, Configuration config) {
        int statusBarHeight;
        int screenHeight;
        if (context != null) {
            statusBarHeight = getStatusBarHeight(context);
            screenHeight = getScreenHeight(context);
            if (config == null) {
                config = context.getResources().getConfiguration();
            }
            // Like getContentHeight, except the navigation bar is subtracted only in portrait. A
            // null config falls back to the resources' current configuration.
            int height = screenHeight - statusBarHeight
                    - ((NearNavigationBarUtil.isNavigationBarHidden(context) && isPortrait(config))
                    ? NearNavigationBarUtil.getNavigationBarHeight(context) : 0);
            return height;
        } else {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        int screenWidth = -1;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            if (display != null) {
                display.getRealSize(point);
            }
            screenWidth = point.x;
        }
        return screenWidth;
    }

    public static int getPanelHeight(@NonNull Context context, Configuration config) {
        // Loads both paddings up front so that the non-Activity path below has normalPaddingTop
        // ready.
        if (normalPaddingTop == 0) {
            normalPaddingTop = (int) context.getResources().getDimension(R.dimen.nx_color_panel_normal_padding_top);
        }

        if (fullScreenPaddingTop == 0) {
            fullScreenPaddingTop = (int) context.getResources().getDimension(R.dimen.nx_color_panel_full_screen_padding_top);
        }

        Activity activity = getActivity(context);
        // With an Activity, the multi-window-aware height and padding are used; without one, the
        // normal padding is always subtracted.
        return activity != null
                ? getHeightMinusPadding(activity, getAvailableHeight(activity, config))
                : getAvailableHeight(context, config) - normalPaddingTop;
    }

    public static Activity getActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found. An application context or a
        // non-wrapper context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getHeightMinusPadding(@NonNull Activity activity, int availableHeight) {
        int paddingTop;
        // The full-screen padding is used only for a multi-window window that does not start at
        // the top of the screen; every other case uses the normal padding.
        if (isInMultiWindowMode(activity) && !NearPanelMultiWindowUtils.isTopAligned(activity)) {
            if (fullScreenPaddingTop == 0) {
                fullScreenPaddingTop = (int) activity.getResources().getDimension(R.dimen.nx_color_panel_full_screen_padding_top);
            }
            paddingTop = fullScreenPaddingTop;
        } else {
            if (normalPaddingTop == 0) {
                normalPaddingTop = (int) activity.getResources().getDimension(R.dimen.nx_color_panel_normal_padding_top);
            }
            paddingTop = normalPaddingTop;
        }
        return availableHeight - paddingTop;
    }
}
