/*
 * Creates a single SceneFragment the first time getFragment is called and returns that same
 * instance afterwards. TAB_TAG names this tab and is also used by SceneFragment to clear the tab's
 * push badge.
 */
package com.heytap.smarthome.ui.scene;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.BaseTabData;

public class SceneFragmentTabData extends BaseTabData{

    public static final String TAB_TAG = "SceneFragmentTabData";

    private SceneFragment sceneFragment;

    @Override
    public Fragment getFragment() {
        if (sceneFragment == null) {
            sceneFragment = new SceneFragment();
        }
        return sceneFragment;
    }

    @Override
    public boolean hasFragment() {
        // True only once getFragment has created the fragment.
        return sceneFragment != null ;
    }

    @Override
    public String getTabName() {
        return TAB_TAG;
    }
}
