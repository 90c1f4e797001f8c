package com.heytap.store.usercenter;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

/**
 * The store's view of the signed-in user, handed out by the store router (HTAliasRouter.getService):
 * whether a user is signed in (asking for sign-in when needLogin), the account and its token.
 */
public interface IStoreUserService extends IProvider {

    /** Tells callBack the account when signed in; with needLogin, starts the sign-in otherwise. */
    boolean isLogin(boolean needLogin, LoginCallBack callBack, boolean refresh);

    /**
     * Shorthand for isLogin with refresh false.
     */
    default boolean isLogin(boolean needLogin, LoginCallBack callBack) {
        return isLogin(needLogin, callBack, false);
    }

    AccountInfo getAccount();

    String getToken();
}
