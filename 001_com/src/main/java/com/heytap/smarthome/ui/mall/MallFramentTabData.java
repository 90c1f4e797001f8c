/*
 * Tab entry for the store tab: getFragment creates a StoreHomeFragment on its first call and
 * returns that same instance afterwards, and isFragmentCreated reports whether that has happened
 * yet.
 */
package com.heytap.smarthome.ui.mall;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.BaseTabData;
import com.heytap.store.home.StoreHomeFragment;

public class MallFramentTabData extends BaseTabData {
    public static final String TAB_TAG = "MallFramentTabData";
    private StoreHomeFragment homeFragment;

    @Override
    public Fragment getFragment() {
        if (homeFragment == null) {
            homeFragment = new StoreHomeFragment();
            // Runs once, on the instance as it is created.
            homeFragment.i(50);
        }

        return homeFragment;
    }

    @Override
    public boolean isFragmentCreated() {
        if (homeFragment != null) {
            return true;
        }
        return false;
    }

    @Override
    public String getTabId() {
        return TAB_TAG;
    }
}
