package com.heytap.webview.extension.utils;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.fragment.WebExtFragment;

/**
 * The page fragment of a style, and the activity a fragment opens in.
 */
public final class FragmentUtil {
    private FragmentUtil() {
    }

    /**
     * Can return null when nothing is registered under styleName; defaultFragmentClass() is the
     * variant with a fallback.
     */
    public static Class<? extends WebExtFragment> findFragmentClass(String styleName) {
        return StyleRegister.getFragment(styleName);
    }

    public static Class<? extends WebExtFragment> defaultFragmentClass() {
        // A fragment registered under "default" takes precedence over the SDK's
        // DefaultStyleFragment, so this never returns null.
        Class<? extends WebExtFragment> registered = StyleRegister.getFragment("default");
        return registered != null ? registered : DefaultStyleFragment.class;
    }

    /** The activity registered for the fragment's class, or null for the SDK's own. */
    public static Class<? extends FragmentActivity> getActivityClass(Class<? extends WebExtFragment> fragmentClass) {
        return StyleRegister.getActivity(fragmentClass);
    }
}
