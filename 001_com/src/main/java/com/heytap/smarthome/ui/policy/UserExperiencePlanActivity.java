package com.heytap.smarthome.ui.policy;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/**
 * The user experience plan (joining the usage statistics), from the privacy settings or after consent
 * ("NavigationFragment.Launch": go on to the main page when done).
 */
public class UserExperiencePlanActivity extends BaseColorAppBarActivity {
    @Override
    protected Fragment getFragment() {
        // All of the page's content is in the fragment. This activity only hosts it under the base
        // app bar.
        return new UserExperiencePlanFragment();
    }
}
