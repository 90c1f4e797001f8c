/*
 * Supplies the MeFragment for a tab, creating it on the first request and returning that same
 * instance afterwards. isFragmentCreated reports whether getFragment has run yet without creating
 * one.
 */
package com.heytap.smarthome.ui.me;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.BaseTabData;
import com.heytap.smarthome.me.MeFragment;

public class MeFragmentTabData extends BaseTabData{
    public static final String TAG = "MeFragmentTabData";

    private MeFragment fragment;

    @Override
    public Fragment getFragment() {
        if(fragment == null){
            fragment = new MeFragment();
        }
        return fragment;
    }

    @Override
    public boolean isFragmentCreated() {
        return fragment != null;
    }

    @Override
    public String getTabTag() {
        return TAG;
    }
}
