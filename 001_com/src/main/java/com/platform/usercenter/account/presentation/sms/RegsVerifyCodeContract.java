/*
 * Contract for the screen that registers or logs in with a verification code and decides from the
 * device's SIM cards whether to offer a one-step login button. The presenter checks codes, sets
 * the phone for an SMS code, checks registration and inspects SIM state. The view gets a success
 * or fail callback for each request, plus show and hide calls for the button.
 */
package com.platform.usercenter.account.presentation.sms;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode.OnekeySmsVerifyCodeProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_verification_code.OnekeyTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

/**
 * 发送验证码登录
 *
 */
public interface RegsVerifyCodeContract {
    interface View extends BaseView<RegsVerifyCodeContract.Presenter> {

        /**
         * Called when the SIM status rules out one-step login, or when the server reports no
         * usable SIM entry.
         */
        void onHideOneKeyBtn();

        /**
         * validSimNumber is the running count of usable SIM entries found so far, and index is the
         * entry's position in the server's list; with two usable entries it is called twice, first
         * as (1, 0) and then as (2, 1).
         */
        void onShowOneKeyBtn(int validSimNumber, int index);

        /**
         * 验证码登录成功
         * @param response
         */
        void verificationCodeSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse response);

        /**
         * 验证码登录失败
         * @param error
         */
        void verificationCodeFail(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError error);

        /**
         * 设置短息验证码手机号成功
         * @param response
         */
        void smsVerifyCodeSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse response);

        /**
         * 设置短信验证码手机号失败
         * @param error
         */
        void smsVerifyCodeFail(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError error);


        /**
         * 检查注册成功
         * @param response
         */
        void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response);

        /**
         * 检查注册失败
         * @param error
         */
        void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError error);
    }

    interface Presenter extends BasePresenter {

        void checkVerificationCode(int requestId, String phone, String code, String areaCode, String token);

        void setSmsVerifyCodePhone(int requestId, String phone, String areaCode, String code, String token);

        /**
         * userName and pwd go to the registration check along with the area code, user type, token
         * and captcha code.
         */
        void checkRegister(int requestId, String userName, String pwd, String areaCode, String userType, String token, String captchaCode);

        /**
         * Any result arrives only through onHideOneKeyBtn or onShowOneKeyBtn; the token goes out
         * with the SIM check.
         */
        void checkSimCardState(Context context, String token);
    }
}
