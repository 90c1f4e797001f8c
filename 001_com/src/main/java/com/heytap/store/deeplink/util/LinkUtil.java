/*
 * Opens a deep link in the given Activity, optionally behind a login. Without login,
 * DeepLinkInterpreter navigates at once. With login, the account login runs first and navigation
 * happens only when it succeeds.
 */
package com.heytap.store.deeplink.util;

import android.app.Activity;

import com.heytap.store.ContextGetter;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.user.login.LoginCallback;
import com.heytap.store.user.login.RomAccountProxy;

public class LinkUtil {

    private static LinkUtil instance;

    public static LinkUtil getInstance() {
        if (instance == null) {
            synchronized (LinkUtil.class) {
                if (instance == null) {
                    instance = new LinkUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Failure, cancel and token expiry all end silently, so in those cases the link is simply not
     * opened. The activity null check guards only the success path.
     */
    public static void openLink(Activity activity, String url, boolean isNeedLogin) {
        if (!isNeedLogin) {
            new DeepLinkInterpreter(url).navigation(activity, null);
        } else {
            // The login uses the application context from ContextGetter, so the activity is only
            // touched once login succeeds.
            RomAccountProxy.getInstance().loginInternal(ContextGetter.getContext(), new LoginCallback<String>() {
                @Override
                public void onLoginSuccessed(String s) {
                    if (activity != null) {
                        new DeepLinkInterpreter(url).navigation(activity, null);
                    }
                }

                @Override
                public void onLoginFailed() {

                }

                @Override
                public void onLoginCancel(String s) {

                }

                @Override
                public void onTokenExpired() {

                }
            }, true);
        }
    }
}
