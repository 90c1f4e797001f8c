/*
 * Contract pairing a view and a presenter for logging in or registering without a password after a
 * number has been claimed in one step. The presenter offers three request methods, and the view
 * has a success and a fail callback for each one, typed by the matching protocol's response and
 * error classes.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.onekey_login.OnekeyLoginProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_password_login.SmsLoginProtocol;
import com.platform.usercenter.account.domain.interactor.sms_regs_login.OnekeyRegsLoginProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

/**
 * 一键占号成功后的免密码注册登录
 *
 */
public interface RegsLoginContract {
    /**
     * In RegsLoginPresenter each success and fail pair is fed by one request method:
     * noPasswordLogin, onekeyRegsAndLogin and regsAndLogin, in that order.
     */
    interface View extends BaseView<RegsLoginContract.Presenter> {

        /**
         * 无密码登入成功
         * @param response
         */
        void noPasswordLoginSuccess(OnekeyLoginProtocol.OnekeyLoginResponse response);

        /**
         * 无密码登入失败
         * @param error
         */
        void noPasswordLoginFail(OnekeyLoginProtocol.OnekeyLoginError error);

        /**
         * 一键注册登录成功
         * @param response
         */
        void onekeyRegsAndLoginSuccess(OnekeyRegsLoginProtocol.OnekeyRegsLoginResponse response);

        /**
         * 一键注册登录失败
         * @param error
         */
        void onekeyRegsAndLoginFail(OnekeyRegsLoginProtocol.OnekeyRegsLoginError error);

        /**
         * 注册登录成功
         * @param response
         */
        void regsAndLoginSuccess(SmsLoginProtocol.SmsLoginResponse response);

        /**
         * 注册登录失败
         * @param error
         */

        void regsAndLoginFail(SmsLoginProtocol.SmsLoginError error);
    }

    interface Presenter extends BasePresenter {

        /**
         * preToken is sent together with the access token, account and area code in the one-step
         * login request.
         */
        void noPasswordLogin(int requestId, String accessToken, String account, String areaCode, String preToken);

        /**
         * Goes through the one-step register-and-login protocol, so the outcome reaches
         * onekeyRegsAndLoginSuccess or onekeyRegsAndLoginFail.
         */
        void onekeyRegsAndLogin(int requestId, String accessToken, String userName, String areaCode);

        /**
         * Goes through the SMS login protocol, so the outcome reaches regsAndLoginSuccess or
         * regsAndLoginFail.
         */
        void regsAndLogin(int requestId, String phone, String areaCode, String token, String userType);

    }
}
