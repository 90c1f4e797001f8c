package com.heytap.smarthome;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * One bottom tab of the main screen: its fragment (made on first use) and its tag.
 * Tabs override getFragment(Activity), getTag() and isAdded(); the older tab classes name them
 * getFragment(), getTabId()/getTabTag()/getTabName() and isFragmentCreated()/hasFragment(), which
 * these fall back to.
 */
public abstract class BaseTabData {

    /**
     * By default this ignores the activity and returns getFragment(), which is null unless
     * overridden.
     */
    public Fragment getFragment(Activity activity) {
        return getFragment();
    }

    public Fragment getFragment() {
        return null;
    }

    /** The tab's tag, also the fragment's tag in the FragmentManager. */
    public String getTag() {
        // Takes the first non-null of getTabId, getTabTag and getTabName. Returns null when a tab
        // overrides none of them.
        String tag = getTabId();
        if (tag == null) {
            tag = getTabTag();
        }
        if (tag == null) {
            tag = getTabName();
        }
        return tag;
    }

    public String getTabId() {
        return null;
    }

    public String getTabTag() {
        return null;
    }

    public String getTabName() {
        return null;
    }

    /** Whether the tab's fragment has been made. */
    public boolean isAdded() {
        // True if either of the older checks says the fragment exists.
        return isFragmentCreated() || hasFragment();
    }

    public boolean isFragmentCreated() {
        return false;
    }

    public boolean hasFragment() {
        return false;
    }
}
