/*
 * Reads navigation bar facts from framework resources, a system property and secure settings, and
 * lets callers watch one secure setting for changes. hasNavigationBar starts from the framework
 * boolean and lets the qemu.hw.mainkeys property override it, and isNavigationBarHidden builds on
 * that result. registerNavigationBarObserver binds an observer to the immersive setting's URI. The
 * returned observer must be passed to unregisterNavigationBarObserver, which drops its listener
 * before unregistering it.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.util.Log;

import com.heytap.nearx.uikit.log.NearLog;

import java.lang.reflect.Method;

public class NearNavigationBarUtil {
    // 是否开启
    private static final String NAV_BAR_IMMERSIVE_KEY = "nav_bar_immersive";
    // 是否隐藏
    private static final String HIDE_NAVIGATION_BAR_KEY = "hide_navigationbar_enable";
    // 是否手动隐藏
    private static final String MANUAL_HIDE_NAVIGATION_BAR_KEY = "manual_hide_navigationbar";
    private static final String NAVIGATION_BAR_HEIGHT_KEY = "navigation_bar_height";
    private static final String TAG = "NavigationBarUtils";
    /**
     * Resolved once when the class loads; observer registration and the URI match in onChange both
     * use this same value.
     */
    private static final Uri NAV_BAR_IMMERSIVE_URI = Secure.getUriFor(NAV_BAR_IMMERSIVE_KEY);

    public static boolean isGestureNavigationEnabled(Context context) {
        // True only when the framework integer equals 2; getSystemInteger returns -1 when the
        // resource is missing, which gives false.
        return 2 == getSystemInteger(context, "config_navBarInteractionMode");
    }

    public static boolean isNavigationBarHidden(Context context) {
        if (!hasNavigationBar(context)) {
            return false;
        }
        int hideNavigationBar = Secure.getInt(context.getContentResolver(), HIDE_NAVIGATION_BAR_KEY, 0);
        int manualHideNavigationBar = Secure.getInt(context.getContentResolver(), MANUAL_HIDE_NAVIGATION_BAR_KEY, 0);
        // Both settings default to 0 when unset, so an unset device returns true. Hide 1 with
        // manual 0 also gives true, while hide 1 with manual 1, or any other hide value, gives
        // false.
        return hideNavigationBar == 0 || (hideNavigationBar == 1 && manualHideNavigationBar == 0);
    }

    public static boolean hasNavigationBar(Context context) {
        if (context == null) {
            return false;
        } else {
            Resources res = context.getResources();
            boolean hasNavBar = false;
            int resId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            // getIdentifier returns 0 when the resource does not exist, leaving hasNavBar false.
            if (resId > 0) {
                hasNavBar = res.getBoolean(resId);
            }

            try {
                // Calls the hidden SystemProperties.get through reflection. A property value of
                // "1" forces false and "0" forces true; any other value keeps the resource result.
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getMethod("get", String.class);
                String mainKeys = (String)getMethod.invoke(systemProperties, "qemu.hw.mainkeys");
                if ("1".equals(mainKeys)) {
                    hasNavBar = false;
                } else if ("0".equals(mainKeys)) {
                    hasNavBar = true;
                }
            } catch (Exception e) {
                // Any reflection failure is only logged, and the resource-based value is still
                // returned.
                NearLog.log(TAG, "fail to get navigation bar status message is " + e.getMessage());
            }

            return hasNavBar;
        }
    }

    /**
     * context must be non-null; it is dereferenced without a check. Returns -1 when the named
     * integer resource does not exist.
     */
    public static int getSystemInteger(Context context, String name) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(name, "integer", "android");
        if (resId != 0) {
            Log.e(TAG, "res.getInteger(resId) = " + res.getInteger(resId));
            return res.getInteger(resId);
        } else {
            Log.e(TAG, "Failed to get system resource ID. Incompatible framework version?");
            return -1;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        int navHeight = 0;
        if (context != null) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(NAVIGATION_BAR_HEIGHT_KEY, "dimen", "android");
            // resourceId is not checked, so a missing dimen makes getDimensionPixelSize throw
            // Resources.NotFoundException. A null context gives 0.
            navHeight = res.getDimensionPixelSize(resourceId);
        }
        return navHeight;
    }

    public static NearNavigationBarUtil.NavigationBarContentObserver registerNavigationBarObserver(Context context, NearNavigationBarUtil.NavigationBarChangeListener listener) {
        if (context == null) {
            return null;
        } else {
            NearNavigationBarUtil.NavigationBarContentObserver observer = new NearNavigationBarUtil.NavigationBarContentObserver(context, listener);
            // notifyForDescendants is false, so only changes to this exact URI are delivered.
            context.getContentResolver().registerContentObserver(NAV_BAR_IMMERSIVE_URI, false, observer);
            return observer;
        }
    }

    public static void unregisterNavigationBarObserver(Context context, NearNavigationBarUtil.NavigationBarContentObserver observer) {
        if (context != null && observer != null) {
            // Clearing the listener first means a change delivered during or after unregistering
            // finds it null and is dropped by the check in onChange.
            observer.clearListener();
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    public interface NavigationBarChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Holds the context used to re-read the setting and the listener it notifies; both are checked
     * for null on each change.
     */
    public static class NavigationBarContentObserver extends ContentObserver {
        private NearNavigationBarUtil.NavigationBarChangeListener listener;
        private Context context;

        public NavigationBarContentObserver(Context context, NearNavigationBarUtil.NavigationBarChangeListener listener) {
            // With a null Handler, onChange runs on whichever thread delivers the notification,
            // not the main thread, so listeners are called off the UI thread.
            super((Handler)null);
            this.context = context;
            this.listener = listener;
        }

        public void clearListener() {
            if (this.listener != null) {
                this.listener = null;
            }

        }

        @Override
        public void onChange(boolean selfChange) {
            // Does nothing extra; only the overload that receives the URI notifies the listener.
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (NearNavigationBarUtil.NAV_BAR_IMMERSIVE_URI != null && NearNavigationBarUtil.NAV_BAR_IMMERSIVE_URI.equals(uri) && this.context != null && this.listener != null) {
                int immersive = Secure.getInt(this.context.getContentResolver(), NAV_BAR_IMMERSIVE_KEY, 0);
                // visible is true when immersive is 0, which is also the default when the setting
                // is absent.
                this.listener.onVisibilityChanged(immersive == 0);
            }

        }
    }
}
