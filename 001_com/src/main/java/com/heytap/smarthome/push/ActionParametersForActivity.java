/*
 * Mutable holder for a fragment name and a string of extra intent data, alongside four public tag
 * constants for the main, scene, mall and me tabs.
 */
package com.heytap.smarthome.push;

public class ActionParametersForActivity {

    public static final String MAIN_FRAGMENT_TAB_TAG = "MainFragmentTabData"; //主tab
    public static final String SCENE_FRAGMENT_TAB_TAG = "SceneFragmentTabData"; //场景
    public static final String MALL_FRAGMENT_TAB_TAG = "MallFramentTabData"; //商城
    public static final String ME_FRAGMENT_TAB_TAG = "MeFragmentTabData"; //我的

    /**
     * A plain string; nothing here checks that it matches one of the tag constants.
     */
    private String fragmentName;
    private String intentData;

    public String getFragmentName() {
        return fragmentName;
    }

    public String getIntentData() {
        return intentData;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setIntentData(String intentData) {
        this.intentData = intentData;
    }
}
