/*
 * Acts on a logout response. When the response is successful it clears logged-in data through the
 * logout-and-clear proxy from ProxyFactoryManager and then deletes the account row by name. Both
 * interface methods share this path, and a null or unsuccessful response changes nothing.
 */
package com.platform.usercenter.account.ultro.proxy;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.logout.LogoutAfterVerifyPwdProtocol;
import com.platform.usercenter.account.domain.interactor.logout.LogoutProtocolV5;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.ultro.proxy.ProxyFactoryManager;

public class SDKLogoutResultProxy implements ILogoutResultProxy{

    private static final SDKLogoutResultProxy INSTANCE = new SDKLogoutResultProxy();

    /**
     * Public and static, so the same cleanup can run without a response object. Data is cleared
     * first, using needClearSp, and the database row for accountName is deleted afterwards.
     */
    public static void dealLogoutSuccess(Context apiContext, String accountName, boolean needClearSp) {
        //注销后清除信息
        ProxyFactoryManager.getInstance().provideLogoutAndClearProxy().logoutAndClear(apiContext, needClearSp);
        //Account delete in db
        NewDBHandlerHelper.delAccountByName(accountName, false);
    }

    public static SDKLogoutResultProxy getInstance(){
        return INSTANCE;
    }

    @Override
    @Deprecated
    public void writeToDatabase(Context apiContext, CommonResponse<LogoutProtocolV5.LogoutResult> result, String accountName, boolean needClearSp) {
        if (result == null) {
            return;
        }
        // Only a response whose isSuccess() is true triggers the cleanup. Otherwise the account
        // and its stored data stay in place.
        if (result.isSuccess()) {
            dealLogoutSuccess(apiContext,accountName,needClearSp);
        }
    }

    @Override
    @Deprecated
    public void writeToDatabaseFindPhone(Context apiContext, CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> result ,String accountName , boolean needClearSp) {
        if (result == null) {
            return;
        }
        // Same rule as the regular logout: the response to a logout after password verification
        // leads into the same shared cleanup.
        if (result.isSuccess()) {
            dealLogoutSuccess(apiContext,accountName,needClearSp);
        }
    }
}
