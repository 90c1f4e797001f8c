/*
 * Contract for checking a phone number before SMS login. The presenter sends the number with a
 * label and code under a request hash, and the view receives either the check result or an error.
 * This View does not extend BaseView.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;

public interface LoginCheckUpSmsContract {

    interface Presenter extends BasePresenter {

        void loginCheckUpSms(int requestHash, String firstLabel, String phone, String firstCode);
    }

    interface View {

        void loginCheckUpSmsSuccess(OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse response);

        void loginCheckUpSmsFail(OnekeyRegCheckUpSimAvailProtocol.CheckUpSimError error);



    }



}
