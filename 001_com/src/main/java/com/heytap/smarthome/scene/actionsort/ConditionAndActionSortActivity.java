/*
 * Hosts the condition and action sort fragment in an app-bar activity, creating it on the first
 * getFragment call. The request and result codes for sorting are both 100.
 */
package com.heytap.smarthome.scene.actionsort;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class ConditionAndActionSortActivity extends BaseColorAppBarActivity {
    public static final int INTENT_REQUEST_CODE_SORT = 100;
    public static final int INTENT_RESULT_CODE_SORT = 100;
    private ConditionAndActionSortFragment mConditionAndActionSortFragment;

    protected Fragment getFragment() {
        if (this.mConditionAndActionSortFragment == null) {
            this.mConditionAndActionSortFragment = new ConditionAndActionSortFragment();
        }
        return this.mConditionAndActionSortFragment;
    }

    /**
     * Lets the fragment handle back first, then runs the default back handling. The fragment field
     * must already have been set by getFragment.
     */
    public void onBackPressed() {
        this.mConditionAndActionSortFragment.onBackPressed();
        super.onBackPressed();
    }
}
