/*
 * Hosts a DeviceSearchFragment in the colored app-bar base activity, making a new fragment and
 * keeping it each time the base asks for one.
 */
package com.heytap.smarthome.ui.adddevice.search;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class DeviceSearchActivity extends BaseColorAppBarActivity {
    private DeviceSearchFragment mDeviceSearchFragment = null;

    @Override
    protected Fragment getFragment() {
        mDeviceSearchFragment = new DeviceSearchFragment();
        return mDeviceSearchFragment;
    }
}
