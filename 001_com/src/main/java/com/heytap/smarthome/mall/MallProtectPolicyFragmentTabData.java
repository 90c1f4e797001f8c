/*
 * Supplies the mall privacy consent fragment under the shared mall tab tag, as one of the
 * alternatives for that tab slot.
 */
package com.heytap.smarthome.mall;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.BaseTabData;

public class MallProtectPolicyFragmentTabData extends BaseTabData {
    private MallProtectPolicyFragment mFragment;

    @Override
    public Fragment getFragment(Activity activity) {
        // Created lazily once; later calls return the same instance.
        if (mFragment == null) {
            mFragment = new MallProtectPolicyFragment();
        }
        return mFragment;
    }

    @Override
    public String getTag() {
        return MallFragmentTabData.TAB_TAG;
    }

    @Override
    public boolean isAdded() {
        return mFragment != null;
    }
}
