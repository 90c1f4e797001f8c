/*
 * Describes the main tab: getFragment creates one MainFragment on first use and returns that same
 * instance afterwards, and isFragmentCreated reports whether this has happened yet.
 */
package com.heytap.smarthome.ui.main;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.BaseTabData;

public class MainFragmentTabData extends BaseTabData {

    public static final String TAB_ID = "MainFragmentTabData";

    private MainFragment fragment;

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new MainFragment();
        }
        return fragment;
    }

    @Override
    public boolean isFragmentCreated() {
        return fragment != null;
    }

    @Override
    public String getTabId() {
        return TAB_ID;
    }
}
