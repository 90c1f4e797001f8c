/*
 * Declares the MVP contract for the phone-binding screens: the presenter checks a verification
 * code or binds a phone, and the view receives a success or failure callback for each request.
 */
package com.platform.usercenter.account.presentation.telephone;

import com.platform.usercenter.account.domain.interactor.VerificationCode.GoogleTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.telephone.GoogleBindTelephoneProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

public interface GoogleTelephoneContract {
    interface Presenter extends BasePresenter {
        void checkVerificationCode(int requestId, String headToken, String phoneNumber, String verificationCode, String codeForServer);

        /**
         * GoogleResumeBindPhoneActivity calls this with the stored process token as headToken and
         * isNeedMerge set to true.
         */
        void setBindGooglePhone(int requestId, String headToken, String validate,boolean isNeedMerge);
    }

    interface View extends BaseView<Presenter> {

        void verificationCodeSuccess(GoogleTelephoneCodeProtocol.TelephoneVerificationCodeResponse telephoneVerificationCodeResponse);

        void verificationCodeFail(GoogleTelephoneCodeProtocol.VerificationCodeError verificationCodeError);

        void bindPhoneSuccess(GoogleBindTelephoneProtocol.GoogleBindPhoneResponse data);

        void bindPhoneFail(GoogleBindTelephoneProtocol.GoogleBindPhoneError googleEmailBindPhoneError);
    }
}
