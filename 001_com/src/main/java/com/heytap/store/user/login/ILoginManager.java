package com.heytap.store.user.login;

import android.content.Context;

/**
 * Login contract. LoginManager is the concrete implementation, and LoginManagerProxy forwards
 * calls to whichever delegate it is given.
 */
public interface ILoginManager {
    /**
     * 是否登录
     *
     * @return success true, failed false
     */
    boolean isAccountLoggedIn(Context context);

    /**
     * 是否登录
     *
     * @return success true, failed false
     */
    boolean isLogin(Context context);

    /**
     * 获取Ukey，编码后的。
     */
    String getEncodedUkey(Context context);

    /**
     * 获取当前用户uid
     *
     * @return uid
     */
    long getCurrentUid(Context context);

    /**
     * 更新uid
     */
    void saveCurrentUid(Context context, long uid);

    /**
     * 获取Sid
     *
     * @return sid
     */
    String getEncodedSid(Context context);

    String getEncodedSsoid(Context context);

    /**
     * 拉起登录
     */
    boolean openLogin(Context context, OpenLoginCallBack callBack);

    /**
     * 获取编码后的帐号名称
     */
    String getEncodedAccountName(Context context);

    /**
     * 退出
     */
    void logout(Context context);

    /**
     * 注册
     */
    void register();

    /**
     * onFail receives the result code as a string along with its message.
     */
    interface OpenLoginCallBack {
        void onSuccess();

        void onFail(String resultCode, String resultMsg);
    }
}
