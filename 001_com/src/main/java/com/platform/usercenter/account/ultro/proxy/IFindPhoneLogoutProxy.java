/*
 * Describes how logout works with the find-phone feature: checking whether it is on, verifying a
 * password before logout, telling it to close and releasing resources. Status reaches the caller
 * through FindPhoneStatusCallback and FindPhoneLogoutCallback. The action and package constants
 * are interface fields, so they are static and fixed once the interface is initialized.
 */
package com.platform.usercenter.account.ultro.proxy;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.logout.LogoutVerifyPwdProtocol;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;

public interface IFindPhoneLogoutProxy {

    interface FindPhoneLogoutCallback {

        void isLogoutSuccess(boolean isLogoutSuccess);
    }

    interface FindPhoneStatusCallback {

        /**
         * 是否需要校验密码-ont注销需要校验密码，findphone正常退出登录不需要校验密码
         *
         * @param isNeedVerifyPwd true 需要校验密码 false 不需要
         */
        void isNeedVerifyPwd(boolean isNeedVerifyPwd);

        /**
         * 查询是否开启中，可以显示加载框
         */
        void loading();

    }

    /**
     * Four of these values come from UCHeyTapConstantProvider calls made when the interface
     * initializes. The HT action is a fixed literal.
     */
    String ACTION_FINDPHONE_SERVICE = UCHeyTapConstantProvider.getFindphoneLogout();
    String ACTION_FINDPHONE_SERVICE_HT = "com.usercenter.action.service.findphone.logout";
    String PACKAGENAME_FINDPHONE = UCHeyTapConstantProvider.getFindMyPhonePackage();
    String ACTION_BRODCAST_OPEN_FINDPHONE = UCHeyTapConstantProvider.getOpenFindphone();
    String ACTION_BRODCAST_OPEN_FINDPHONE_CANCEL = UCHeyTapConstantProvider.getOpenFindphoneCancel();

    String EXTRA_FROM_PACKAGE = "from_package";

    //若findphone未开启，需要校验密码或者sau令牌
    void requestVerifyLogoutPwd(int type, String ssoid, String token, INetResult<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> result);

    //通知findphone开启状态
    void checkFindPhoneIsOpen(Context context);

    /**
     * The SDK implementation drops its status callback here, so no status is delivered after this
     * call.
     */
    void onDestory(Context context);

    /**
     * logoutCallback is the channel for reporting whether the logout succeeded.
     */
    void notifyFindPhoneClose(Context context, String fromPackageName, FindPhoneLogoutCallback logoutCallback);
}
