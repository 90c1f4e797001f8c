/*
 * Forwards every login call to a replaceable ILoginManager delegate held by one shared instance.
 * setDelegate must run before the calls do anything. While the delegate is null, or whenever the
 * context is null, queries return fixed defaults (false, an empty string, uid -1) and the void
 * methods do nothing.
 */
package com.heytap.store.user.login;

import android.content.Context;

/**
 * 登录实现代理类
 */
public class LoginManagerProxy implements ILoginManager {

    /**
     * setDelegate replaces this wholesale with no copy or check, and passing null puts the proxy
     * back on its default answers.
     */
    private ILoginManager delegate;

    private static LoginManagerProxy INSTANCE = new LoginManagerProxy();

    public void setDelegate(ILoginManager delegate) {
        this.delegate = delegate;
    }

    private LoginManagerProxy() {

    }

    public static LoginManagerProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isAccountLoggedIn(Context context) {
        if (context == null || delegate == null) {
            return false;
        }

        return delegate.isAccountLoggedIn(context);
    }

    @Override
    public boolean isLogin(Context context) {
        if (delegate == null || context == null) {
            return false;
        }

        return delegate.isLogin(context);
    }

    @Override
    public String getEncodedUkey(Context context) {
        if (context == null || delegate == null) {
            return "";
        }

        return delegate.getEncodedUkey(context);
    }

    @Override
    public long getCurrentUid(Context context) {
        if (context == null || delegate == null) {
            // Returns -1 rather than the 0 that LoginManager reads when no uid is saved, so
            // callers that check uid <= 0 handle both.
            return -1;
        }

        return delegate.getCurrentUid(context);
    }

    @Override
    public String getEncodedSid(Context context) {
        if (context == null || delegate == null) {
            return "";
        }

        return delegate.getEncodedSid(context);
    }

    @Override
    public String getEncodedSsoid(Context context) {
        if (context == null || delegate == null) {
            return "";
        }

        return delegate.getEncodedSsoid(context);
    }

    @Override
    public boolean openLogin(Context context, OpenLoginCallBack callBack) {
        if (delegate == null || context == null) {
            // False here means no login flow was started, and callBack will not be called.
            return false;
        }

        return delegate.openLogin(context, callBack);
    }

    @Override
    public String getEncodedAccountName(Context context) {
        if (context == null || delegate == null) {
            return "";
        }

        return delegate.getEncodedAccountName(context);
    }

    @Override
    public void logout(Context context) {
        if (context == null || delegate == null) {
            return;
        }
        delegate.logout(context);
    }

    @Override
    public void saveCurrentUid(Context context, long uid) {
        if (context == null || delegate == null) {
            return;
        }
        delegate.saveCurrentUid(context, uid);
    }

    @Override
    public void register() {
        // The only method with no context check; without a delegate it does nothing.
        if (delegate != null) {
            delegate.register();
        }
    }
}
