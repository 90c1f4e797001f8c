/*
 * Supplies the real store home fragment for the mall tab and defines the tag that the other mall
 * tab data classes reuse.
 */
package com.heytap.smarthome.mall;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.BaseTabData;

public class MallFragmentTabData extends BaseTabData {

    public static final String TAB_TAG = "MallFramentTabData";
    private Fragment mMallFragment;

    @Override
    public Fragment getFragment(Activity activity) {
        if (mMallFragment == null) {
            // Built once through the MallAppManager singleton; later calls return the cached
            // fragment and ignore their activity.
            mMallFragment = MallAppManager.getInstance().createStoreHomeFragment(activity);
        }
        return mMallFragment;
    }

    @Override
    public String getTag() {
        return TAB_TAG;
    }

    @Override
    public boolean isAdded() {
        return mMallFragment != null;
    }
}
