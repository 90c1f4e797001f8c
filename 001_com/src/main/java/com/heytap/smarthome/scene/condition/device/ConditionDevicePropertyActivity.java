/*
 * Hosts the device condition property screen by giving the base app-bar activity one
 * ConditionDevicePropertyFragment, created on first request.
 */
package com.heytap.smarthome.scene.condition.device;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class ConditionDevicePropertyActivity extends BaseColorAppBarActivity {

    private ConditionDevicePropertyFragment mConditionDevicePropertyFragment;

    @Override
    protected Fragment getFragment() {
        // The fragment is created once and then reused, so repeated calls return the same
        // instance.
        if (mConditionDevicePropertyFragment == null) {
            mConditionDevicePropertyFragment = new ConditionDevicePropertyFragment();
        }
        return mConditionDevicePropertyFragment;
    }
}
