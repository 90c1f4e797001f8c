package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;

import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.util.WebSecurityUtil;

/**
 * 插件基类
 */
public abstract class  BasePlugin implements PluginAPI {
    protected Activity mActivity;

    protected final String RETURN_MSG_FAILED = "failed";

    protected BasePlugin(Activity activity) {
        mActivity = activity;
    }


    @Override
    public abstract void onDestroy();

    /** Whether a page's request with the account's token may go to this url: the app's cloud or a host of the web security list. */
    protected static boolean isTokenUrl(String url) {
        return url.startsWith(UrlConfig.URL_BASE + "/") || WebSecurityUtil.getInstance().isSecurityDomain(url);
    }

}
