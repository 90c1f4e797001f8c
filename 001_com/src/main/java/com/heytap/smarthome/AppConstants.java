package com.heytap.smarthome;

import java.util.Arrays;
import java.util.List;

/**
 * Constants of the main screen: the bottom tabs (Home, Scene, Mall, Me) and their animations.
 */
public class AppConstants {

    /** Menu item id of each bottom tab, by tab index (Home, Scene, Mall, Me). */
    public static final int[] sBottomMenuItemId = {R.id.tab_main, R.id.tab_scene, R.id.tab_mall, R.id.tab_me};

    /** Lottie animation of the bottom tabs (assets), light theme. */
    public static final List<BottomTabAnimation> sBottomTabAnimationList = Arrays.asList(
            new BottomTabAnimation(R.id.tab_main, "bottom_tab_home.json"),
            new BottomTabAnimation(R.id.tab_scene, "bottom_tab_scene.json"),
            new BottomTabAnimation(R.id.tab_mall, "bottom_tab_mall.json"),
            new BottomTabAnimation(R.id.tab_me, "bottom_tab_me.json"));

    /** The same for the dark theme. */
    public static final List<BottomTabAnimation> sBottomTabAnimationNightList = Arrays.asList(
            new BottomTabAnimation(R.id.tab_main, "bottom_tab_home_night.json"),
            new BottomTabAnimation(R.id.tab_scene, "bottom_tab_scene_night.json"),
            new BottomTabAnimation(R.id.tab_mall, "bottom_tab_mall_night.json"),
            new BottomTabAnimation(R.id.tab_me, "bottom_tab_me_night.json"));

    /**
     * Holds constants only and is never instantiated.
     */
    private AppConstants() {
    }

    /**
     * Pairs a bottom tab's menu item id with its Lottie asset file. Both the light and dark lists
     * follow the tab order of sBottomMenuItemId.
     */
    public static class BottomTabAnimation {
        private final int mMenuItemId;
        private final String mAnimationSrc;

        public BottomTabAnimation(int menuItemId, String animationSrc) {
            mMenuItemId = menuItemId;
            mAnimationSrc = animationSrc;
        }

        public int getMenuItemId() {
            return mMenuItemId;
        }

        public String getAnimationSrc() {
            return mAnimationSrc;
        }
    }
}
