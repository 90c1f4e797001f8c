/*
 * Builds a set-password request from the password and process token, sends it through
 * GoogleSetPasswordProtocol, and maps the asynchronous result onto the view. The loading indicator
 * is shown right after the send. Both callbacks hide it before reporting a result. A non-null
 * response goes to passwordSetSuccess only when loginSuccess() is true; otherwise its error goes
 * to passwordFail, or null is passed when the body itself is null.
 */
package com.platform.usercenter.account.presentation.password;

import com.platform.usercenter.account.domain.interactor.password.GoogleSetPasswordProtocol;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;

public class GooglePasswordPresenter implements GooglePasswordContract.Presenter {

    private final GooglePasswordContract.View mView;

    public GooglePasswordPresenter(GooglePasswordContract.View view) {
        this.mView = view;
        // Registers itself with the view during construction, so the view is linked before any
        // request is sent.
        view.setPresenter(this);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setGoogleLoginPassword(int hashcode, String password, String processToken) {
        GoogleSetPasswordProtocol.SetPasswordParam param = new GoogleSetPasswordProtocol.SetPasswordParam(password, processToken);
        INetResult getParentInfoCallback = new INetResult<GoogleSetPasswordProtocol.GoogleSetPasswordResponse>() {
            @Override
            public void onFail(int status) {
                mView.hideLoading();
                CommonResponse.ErrorResp error = new CommonResponse.ErrorResp();
                // Example: status 404 becomes code "404"; no message is set.
                error.code = status + "";
                mView.passwordFail(error);
            }

            @Override
            public void onSuccess(GoogleSetPasswordProtocol.GoogleSetPasswordResponse response) {
                mView.hideLoading();
                // A null body still counts as a failure and is reported as passwordFail(null).
                if (response != null) {
                    if (response.loginSuccess()) {
                        mView.passwordSetSuccess(response);
                    } else {
                        mView.passwordFail(response.error);
                    }
                } else {
                    mView.passwordFail(null);
                }
            }
        };
        new GoogleSetPasswordProtocol().sendRequestByJson(hashcode, param, getParentInfoCallback);
        mView.showLoading(false, 0);
    }
}
