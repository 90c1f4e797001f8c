/*
 * Sends a phone/SIM check request and routes the outcome to the view. A network failure becomes a
 * CheckUpSimError carrying the status code as text. A response with success set goes to the
 * success callback, and any other response, including null, goes to the failure callback. The
 * lifecycle methods do nothing, and the presenter keeps no state beyond its view.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol;
import com.platform.usercenter.support.network.INetResult;

public class LoginCheckUpSmsPresenter implements LoginCheckUpSmsContract.Presenter {


    private final LoginCheckUpSmsContract.View mView;

    public LoginCheckUpSmsPresenter(LoginCheckUpSmsContract.View loginView) {
        this.mView = loginView;

    }


    @Override
    public void loginCheckUpSms(int requestHash, String firstLabel, String tel, String fistCode) {
        // The label, number and code are passed to the parameter object in that order.
        OnekeyRegCheckUpSimAvailProtocol.CheckUpSimParam param = new OnekeyRegCheckUpSimAvailProtocol.CheckUpSimParam(firstLabel, tel, fistCode);

        INetResult<OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse> netResult = new INetResult<OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse>() {
            @Override
            public void onFail(int statusCode) {
                OnekeyRegCheckUpSimAvailProtocol.CheckUpSimError noRegLimitError = new OnekeyRegCheckUpSimAvailProtocol.CheckUpSimError();
                // For example, status 500 becomes the code "500"; no message is set.
                noRegLimitError.code = statusCode + "";
                mView.loginCheckUpSmsFail(noRegLimitError);
            }

            @Override
            public void onSuccess(OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse response) {
                if (response != null) {
                    if (response.success) {
                        mView.loginCheckUpSmsSuccess(response);
                    } else {
                        // response.error is passed on as it is, and it may be null.
                        mView.loginCheckUpSmsFail(response.error);
                    }
                } else {
                    // A null response reaches the view as a null error, so loginCheckUpSmsFail
                    // must accept null.
                    mView.loginCheckUpSmsFail(null);
                }

            }

        };
        OnekeyRegCheckUpSimAvailProtocol onekeyTelephoneSmsCodeProtocol = new OnekeyRegCheckUpSimAvailProtocol();
        // A new protocol object is created for each call, and the request hash tags the request.
        onekeyTelephoneSmsCodeProtocol.sendRequestByJson(requestHash, param, netResult);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


}
