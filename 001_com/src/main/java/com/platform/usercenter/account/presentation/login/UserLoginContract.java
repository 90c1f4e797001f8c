/*
 * Defines the MVP pair for account login: the presenter starts either a credential login or a
 * Google authorization-code login, and the view receives either the parsed success data or, on
 * failure, the whole protocol response so it can read the error.
 */
package com.platform.usercenter.account.presentation.login;

import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.presentation.ui.mvp.IBaseView;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.db.model.GoogleLoginResult;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.ui.IMVPCallback;

public interface UserLoginContract {
    interface View extends IBaseView<IBasePresenter>, IMVPCallback {
        void loginSuccess(LoginResult response);

        void googleLoginSuccess(GoogleLoginResult response);

        void loginFail(LoginProtocol.LoginResponse response);

        void googleLoginFail(GoogleLoginProtocol.GoogleLoginResponse response);
    }

    interface Presenter extends IBasePresenter {
        /**
         * field1 to field6 are passed in order, unchanged, into LoginProtocol.LoginParam; their
         * meaning depends on loginMode and loginFlag.
         */
        void login(int loginMode, String loginFlag, AppInfo appInfo, String field1, String field2,
                   String field3,
                   String field4,String field5,String field6);

        /**
         * requestId is forwarded as the first argument of GoogleLoginProtocol.sendRequestByJson.
         */
        void googleLogin(int requestId, String code, String clientId, String redirectUri, String scope, String nonce);
    }
}
