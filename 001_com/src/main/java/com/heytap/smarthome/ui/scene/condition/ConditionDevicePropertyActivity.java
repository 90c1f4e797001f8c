/*
 * Hosts a single ConditionDevicePropertyFragment in the base app-bar activity, creating it on the
 * first getFragment call and returning that same instance on later calls.
 */
package com.heytap.smarthome.ui.scene.condition;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class ConditionDevicePropertyActivity extends BaseColorAppBarActivity {
    private ConditionDevicePropertyFragment     fragment;

    @Override
    protected Fragment getFragment() {
        if (fragment == null) {
            fragment = new ConditionDevicePropertyFragment();
        }
        return fragment;
    }

}
