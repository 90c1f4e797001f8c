/*
 * Supplies a new ManuAddDeviceFragment through getFragment, which the colored app bar base
 * activity uses as its screen content.
 */
package com.heytap.smarthome.ui.adddevice.manu;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class ManuAddDeviceActivity extends BaseColorAppBarActivity {


    @Override
    protected Fragment getFragment() {
        return new ManuAddDeviceFragment();
    }
}
