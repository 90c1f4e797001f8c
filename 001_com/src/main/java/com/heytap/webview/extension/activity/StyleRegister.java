package com.heytap.webview.extension.activity;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The page fragments by style name (the SDK's own "default" and "debug" styles and those an app registers), and the
 * activity a fragment class opens in.
 */
public final class StyleRegister {
    private static final Map<String, Class<? extends WebExtFragment>> sFragments = new HashMap<>();
    private static final Map<Class<? extends WebExtFragment>, Class<? extends FragmentActivity>> sActivities =
            new HashMap<>();

    static {
        // The built-in styles are registered first, so an app that registers the same name
        // replaces them.
        registerFragment(DefaultStyleFragment.class);
        registerFragment(DebugStyleFragment.class);
    }

    private StyleRegister() {
    }

    /** Registers a fragment class under the name of its @Style. */
    public static synchronized void registerFragment(Class<? extends WebExtFragment> fragmentClass) {
        Style style = fragmentClass.getAnnotation(Style.class);
        // A class without @Style is skipped without notice.
        if (style != null) {
            sFragments.put(style.name(), fragmentClass);
        }
    }

    public static synchronized void registerFragment(String styleName, Class<? extends WebExtFragment> fragmentClass) {
        // This registers under any name, whatever the class's @Style says.
        sFragments.put(styleName, fragmentClass);
    }

    public static synchronized void registerActivity(Class<? extends WebExtFragment> fragmentClass,
            Class<? extends FragmentActivity> activityClass) {
        sActivities.put(fragmentClass, activityClass);
    }

    public static synchronized Class<? extends WebExtFragment> getFragment(String styleName) {
        // Null for an unknown style name.
        return sFragments.get(styleName);
    }

    public static synchronized Class<? extends FragmentActivity> getActivity(
            Class<? extends WebExtFragment> fragmentClass) {
        // Null when no activity was registered for this exact class; a subclass does not get its
        // parent's activity.
        return sActivities.get(fragmentClass);
    }
}
