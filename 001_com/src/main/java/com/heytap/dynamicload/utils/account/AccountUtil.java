/*
 * Routes plugin account requests to one of two providers and reports each result through the
 * caller's listener: SSO id, token, login check, auth code and re-login. When isCommon is false,
 * it loads AccountManager through the class loader of the given Class and gets its singleton by
 * reflection. It then calls the matching "ForPlugin" method and hands the listener over. When
 * isCommon is true, the request goes to the QueryUserInfoInterface registered on the single shared
 * instance. Any exception on either path ends in the listener's failure callback.
 */
package com.heytap.dynamicload.utils.account;

import android.util.Log;

import java.lang.reflect.Method;

public class AccountUtil {
    private static final String TAG = "AccountUtil";
    /**
     * Set by setGetTokenInterface and cleared by removeGetTokenInterface; while it is null, a
     * request with isCommon true runs neither branch and its listener gets no callback at all.
     */
    private QueryUserInfoInterface mQueryUserInfoInterface;

    /**
     * getInstance
     *
     * @return AccountUtil
     */
    public static AccountUtil getInstance() {
        // Inner is initialized only on the first call, and class initialization guarantees one
        // instance even if several threads make that first call at once.
        return Inner.instance;
    }

    /**
     * Returns nothing; the SSO id or the failure arrives only through the listener, from the host
     * method, from the registered interface, or from the catch block below.
     */
    public void getUserSsoid(Class loader, IPluginGetUserSsoidListener listener, boolean isCommon) {
        try {
            if (!isCommon) {
                // Loading by name through the given class's loader reaches the copy of
                // AccountManager that loader can see; if it cannot see one, the
                // ClassNotFoundException is caught below.
                Class classAccountManager = loader.getClassLoader().loadClass("com.heytap.smarthome.opensdk.account.AccountManager");
                Method getInstanceMethod = classAccountManager.getMethod("getInstance");
                // getInstance is static, so invoke ignores its receiver argument.
                Object objAccountManager = getInstanceMethod.invoke(getInstanceMethod);

                // The lookup matches the exact parameter type, so a host method with any other
                // signature throws NoSuchMethodException and leads to the failure callback.
                Method getUserSsoIDMethod = objAccountManager.getClass().getMethod("getUserSsoidForPlugin",
                        IPluginGetUserSsoidListener.class);
                getUserSsoIDMethod.invoke(objAccountManager, listener);
            } else if (isCommon && mQueryUserInfoInterface != null) {
                mQueryUserInfoInterface.queryUserSsoid(listener);
            }
        } catch (Exception e){
            // This also catches exceptions thrown inside the host method, which arrive wrapped in
            // InvocationTargetException.
            Log.d(TAG, "error"+e.getMessage()+"  "+e.getStackTrace());
            listener.getUserSsoidFailed();
        }
    }

    /**
     * Same flow as getUserSsoid, but it calls getUserTokenForPlugin or qeuryUserToken and reports
     * failure through getUserTokenFailed.
     */
    public void getUserToken(Class loader, IPluginGetUserTokenListener listener, boolean isCommon) {
        try {
            if (!isCommon) {
                Class classAccountManager = loader.getClassLoader().loadClass("com.heytap.smarthome.opensdk.account.AccountManager");
                Method getInstanceMethod = classAccountManager.getMethod("getInstance");
                Object objAccountManager = getInstanceMethod.invoke(getInstanceMethod);

                Method getUserSsoIDMethod = objAccountManager.getClass().getMethod("getUserTokenForPlugin",
                        IPluginGetUserTokenListener.class);
                getUserSsoIDMethod.invoke(objAccountManager, listener);
            } else if (isCommon && mQueryUserInfoInterface != null) {
                mQueryUserInfoInterface.qeuryUserToken(listener);
            }
        } catch (Exception e){
            Log.d(TAG, "error"+e.getMessage()+"  "+e.getStackTrace());
            listener.getUserTokenFailed();
        }
    }

    /**
     * Same flow, using isLoginForPlugin or queryCheckLogin; on any exception the listener gets
     * getLoginStatFailed instead of isLogin.
     */
    public void isLogin(Class loader, IPluginCheckLoginListener listener, boolean isCommon) {
        try {
            if (!isCommon) {
                Class classAccountManager = loader.getClassLoader().loadClass("com.heytap.smarthome.opensdk.account.AccountManager");
                Method getInstanceMethod = classAccountManager.getMethod("getInstance");
                Object objAccountManager = getInstanceMethod.invoke(getInstanceMethod);

                Method getUserSsoIDMethod = objAccountManager.getClass().getMethod("isLoginForPlugin",
                        IPluginCheckLoginListener.class);
                getUserSsoIDMethod.invoke(objAccountManager, listener);
            } else if (isCommon && mQueryUserInfoInterface != null) {
                mQueryUserInfoInterface.queryCheckLogin(listener);
            }
        } catch (Exception e){
            Log.d(TAG, "error"+e.getMessage()+"  "+e.getStackTrace());
            listener.getLoginStatFailed();
        }
    }

    /**
     * The action string is passed unchanged to either provider. The reflective lookup needs a host
     * method taking a String followed by the listener type.
     */
    public void queryAuthorize(Class loader, String action, IPluginQueryAuthCodeListener listener, boolean isCommon) {
        try {
            if (!isCommon) {
                Class classAccountManager = loader.getClassLoader().loadClass("com.heytap.smarthome.opensdk.account.AccountManager");
                Method getInstanceMethod = classAccountManager.getMethod("getInstance");
                Object objAccountManager = getInstanceMethod.invoke(getInstanceMethod);

                Method getUserSsoIDMethod = objAccountManager.getClass().getMethod("queryAuthorizeForPlugin", String.class,
                        IPluginQueryAuthCodeListener.class);
                getUserSsoIDMethod.invoke(objAccountManager, action, listener);
            } else if (isCommon && mQueryUserInfoInterface != null) {
                mQueryUserInfoInterface.queryAuthorize(action, listener);
            }
        } catch (Exception e){
            Log.d(TAG, "error"+e.getMessage()+"  "+e.getStackTrace());
            listener.getQueryAuthCodeFailed();
        }
    }

    /**
     * Same flow, using reLoginForPlugin or reLogin; an exception is reported as onLoginFail, the
     * same callback a provider uses for a failed login.
     */
    public void reLogin(Class loader, IPluginReLoginListener listener, boolean isCommon) {
        try {
            if (!isCommon) {
                Class classAccountManager = loader.getClassLoader().loadClass("com.heytap.smarthome.opensdk.account.AccountManager");
                Method getInstanceMethod = classAccountManager.getMethod("getInstance");
                Object objAccountManager = getInstanceMethod.invoke(getInstanceMethod);

                Method getUserSsoIDMethod = objAccountManager.getClass().getMethod("reLoginForPlugin", IPluginReLoginListener.class);
                getUserSsoIDMethod.invoke(objAccountManager, listener);
            } else if (isCommon && mQueryUserInfoInterface != null) {
                mQueryUserInfoInterface.reLogin(listener);
            }
        } catch (Exception e){
            Log.d(TAG, "error"+e.getMessage()+"  "+e.getStackTrace());
            listener.onLoginFail();
        }
    }

    /**
     * removeGetTokenInterface
     */
    public void removeGetTokenInterface() {
        // After this, any request with isCommon true is dropped silently until a new interface is
        // set.
        mQueryUserInfoInterface = null;
    }

    /**
     * setGetTokenInterface
     *
     * @param mQueryUserInfoInterface
     */
    public void setGetTokenInterface(QueryUserInfoInterface mQueryUserInfoInterface) {
        // Replaces any earlier interface; the instance is shared, so this changes the provider for
        // every caller.
        this.mQueryUserInfoInterface = mQueryUserInfoInterface;
    }


    static class Inner {
        public static AccountUtil instance = new AccountUtil();
    }

    /**
     * Private, so Inner.instance stays the only instance.
     */
    private AccountUtil() {

    }

    // Loads the host's AccountManager through the given class's loader and returns its singleton
    private Object getAccoutManagerInstance(Class loader) throws Exception {
        Class classAccountManager = loader.getClassLoader().loadClass("com.heytap.smarthome.opensdk.account.AccountManager");
        Method getInstanceMethod = classAccountManager.getMethod("getInstance");
        Object objAccountManager = getInstanceMethod.invoke(getInstanceMethod);
        return objAccountManager;
    }
}
