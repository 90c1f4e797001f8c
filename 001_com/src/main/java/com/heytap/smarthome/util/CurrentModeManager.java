/*
 * Holds the app-wide day/night flag in a lazily created singleton. The flag is read from
 * NearDarkModeUtil once, when the instance is built. After that it changes only through
 * setCurrentMode, so callers must push later mode changes themselves.
 */
package com.heytap.smarthome.util;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.smarthome.basic.util.AppUtil;

public class CurrentModeManager {

    private static volatile CurrentModeManager mInstance;

    public static CurrentModeManager getInstance() {

        if (mInstance == null) {
            synchronized (CurrentModeManager.class) {
                if (mInstance == null) {
                    mInstance = new CurrentModeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs as part of the first getInstance call, so the application context must already be
     * available then.
     */
    private boolean mCurrentMode = NearDarkModeUtil.isNightMode(AppUtil.getAppContext());

    private CurrentModeManager() {

    }

    /**
     * 获取当前运行模式 mCurrentMode==true 黑夜模式 mCurrentMode==false 白天模式
     */
    public boolean getCurrentMode() {

        return mCurrentMode;
    }

    /**
     * 设置当前状态
     */
    public void setCurrentMode(boolean currentMode) {

        mCurrentMode = currentMode;
    }
}
