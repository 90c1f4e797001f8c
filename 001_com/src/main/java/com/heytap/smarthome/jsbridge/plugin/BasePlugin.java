package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;

/**
 * 插件基类
 */
public abstract class  BasePlugin implements PluginAPI {
    protected Activity mActivity;

    /**
     * Shared message for failure results sent back to JS.
     */
    protected final String RETURN_MSG_FAILED = "failed";

    protected BasePlugin(Activity activity) {
        mActivity = activity;
    }


    @Override
    public abstract void onDestroy();

}
