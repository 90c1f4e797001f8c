/*
 * Supplies the scene home fragment for a tab, creating it on the first getFragment call and
 * returning that same instance on every later call, under a fixed tab tag.
 */
package com.heytap.smarthome.scene;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.BaseTabData;
import com.heytap.smarthome.scene.ui.scenehome.SceneHomeFragment;

public class SceneFragmentTabData extends BaseTabData {
    public static final String TAB_TAG = "SceneFragmentTabData";
    private SceneHomeFragment mSceneFragment;

    public Fragment getFragment(Activity activity) {
        if (this.mSceneFragment == null) {
            this.mSceneFragment = new SceneHomeFragment();
        }
        return this.mSceneFragment;
    }

    public String getTag() {
        return TAB_TAG;
    }

    /**
     * True only after getFragment has run at least once, because nothing else assigns the field.
     */
    public boolean isAdded() {
        return this.mSceneFragment != null;
    }
}
