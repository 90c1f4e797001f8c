/*
 * Hosts one ConditionTimingFragment as the screen's content; it is created on the first
 * getFragment call and the same instance is returned on every later call.
 */
package com.heytap.smarthome.scene.condition.timing;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class ConditionTimingActivity extends BaseColorAppBarActivity {

    private ConditionTimingFragment mConditionTimingFragment;

    @Override
    protected Fragment getFragment() {
        if(mConditionTimingFragment == null){
            mConditionTimingFragment = new ConditionTimingFragment();
        }
        return mConditionTimingFragment;
    }
}
