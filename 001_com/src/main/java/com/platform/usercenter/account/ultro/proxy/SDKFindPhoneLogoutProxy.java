/*
 * Find-phone logout handling for the case where no find-phone service is involved.
 * checkFindPhoneIsOpen reports that no password check is needed, and password verification and
 * close notification do nothing. The status callback is kept from construction until onDestory
 * clears it.
 */
package com.platform.usercenter.account.ultro.proxy;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.logout.LogoutVerifyPwdProtocol;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;

public class SDKFindPhoneLogoutProxy implements IFindPhoneLogoutProxy{

    private FindPhoneStatusCallback mFindPhoneIsOpenStatusCallback;

    public SDKFindPhoneLogoutProxy(FindPhoneStatusCallback callback){
        mFindPhoneIsOpenStatusCallback = callback;
    }

    @Override
    public void requestVerifyLogoutPwd(int account_verify_pwd, String ssoid, String password, INetResult<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> loginResultINetResult) {

    }

    @Override
    public void checkFindPhoneIsOpen(Context context) {
        // The null check covers both a null callback given at construction and calls made after
        // onDestory. loading() is never called, so the caller gets isNeedVerifyPwd(false) at once.
        if (mFindPhoneIsOpenStatusCallback != null){
            mFindPhoneIsOpenStatusCallback.isNeedVerifyPwd(false);
        }
    }

    @Override
    public void onDestory(Context context) {
        mFindPhoneIsOpenStatusCallback = null;
    }

    @Override
    public void notifyFindPhoneClose(Context context, String fromPackageName, FindPhoneLogoutCallback logoutCallback) {
    }
}
