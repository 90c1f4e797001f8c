/*
 * Contract for a screen that sends a verification code for registration, checks the code the user
 * entered, and rebinds an account with a token. The presenter has three request methods, and the
 * view has a success and a fail callback for each one, typed by the response and error classes of
 * the send, check and rebind protocols.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.normal_rebind.NormalRebindProtocol;
import com.platform.usercenter.account.domain.interactor.verifycode_send_check.VerifyCodeCheckProtocol;
import com.platform.usercenter.account.domain.interactor.verifycode_send_check.VerifyCodeSendProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

public interface SendCheckVerifyCodeConstract {

    /**
     * The rebind pair has the same signatures that PhoneEmailRegsPresenter calls on its own view,
     * so one view class could serve both contracts.
     */
    interface View extends BaseView<SendCheckVerifyCodeConstract.Presenter> {

        /**
         * 验证码注册成功
         *
         * @param response
         */
        void sendVerifyCodeRegisterSuccess(VerifyCodeSendProtocol.VerifyCodeSendResponse response);

        /**
         * 验证码注册失败
         *
         * @param error
         */
        void sendVerifyCodeRegisterFail(VerifyCodeSendProtocol.VerifyCodeSendError error);

        /**
         * 验证码检验成功
         *
         * @param response
         */
        void checkVerifyCodeRegisterSuccess(VerifyCodeCheckProtocol.VerifyCodeCheckResponse response);

        /**
         * 验证码检验失败
         *
         * @param error
         */
        void checkVerifyCodeRegisterFail(VerifyCodeCheckProtocol.VerifyCodeCheckError error);

        /**
         * 绑定成功
         *
         * @param response
         */
        void rebindSuccess(NormalRebindProtocol.NormalRebindResponse response);

        /**
         * 绑定失败
         *
         * @param error
         */
        void rebindFail(NormalRebindProtocol.NormalRebindError error);
    }

    /**
     * Sending takes the account, area code and token, while checking takes only the code and
     * account name, so the area code is not sent again at check time.
     */
    interface Presenter extends BasePresenter {

        /**
         * 验证码注册登录
         * @param requestId 请求码
         * @param accountName
         * @param areaCode
         * @param token
         */
        void sendVerifyCodeRegister(int requestId, String accountName, String areaCode, String token);

        /**
         * 验证码校验
         * @param requestId 请求码
         * @param code
         * @param accountName
         */
        void checkVerifyCodeRegister(int requestId, String code, String accountName);

        /**
         * Takes only a token, the same shape as PhoneEmailRegsPresenter.rebind.
         */
        void rebind(int requestId, String token);
    }
}
