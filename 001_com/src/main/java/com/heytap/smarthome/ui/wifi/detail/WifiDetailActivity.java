/*
 * Hosts one WifiDetailFragment, created on first request and then reused, and forwards every
 * activity result to it so the fragment can close the screen after a successful modification.
 */
package com.heytap.smarthome.ui.wifi.detail;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class WifiDetailActivity extends BaseColorAppBarActivity {

    private WifiDetailFragment mWifiDetailFragment;
    /**
     * Intent extra key under which the fragment reads its WifiDetailPara.
     */
    public static final String KEY_PARA ="WifiDetailActivity.keypara";

    @Override
    protected Fragment getFragment() {
        if (mWifiDetailFragment == null) {
            mWifiDetailFragment = new WifiDetailFragment();
        }
        return mWifiDetailFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWifiDetailFragment.onActivityResult(requestCode, resultCode, data);
    }
}
