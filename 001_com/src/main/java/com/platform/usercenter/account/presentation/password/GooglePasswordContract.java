/*
 * Pairs the Google password screen with its presenter. The view submits through
 * setGoogleLoginPassword, and the presenter answers through passwordFail or passwordSetSuccess.
 */
package com.platform.usercenter.account.presentation.password;

import com.platform.usercenter.account.domain.interactor.password.GoogleSetPasswordProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;
import com.platform.usercenter.support.net.CommonResponse;

public interface GooglePasswordContract {

    interface Presenter extends BasePresenter {

        /**
         * The presenter forwards hashcode unchanged to sendRequestByJson, together with password
         * and processToken.
         */
        void setGoogleLoginPassword(int hashcode, String password, String processToken);
    }

    interface View extends BaseView<Presenter> {

        void passwordFail(CommonResponse.ErrorResp error);

        void passwordSetSuccess(GoogleSetPasswordProtocol.GoogleSetPasswordResponse data);
    }
}
