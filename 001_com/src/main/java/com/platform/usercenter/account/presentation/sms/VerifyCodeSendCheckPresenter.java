/*
 * Connects the SMS screen's view contract to three network protocols: checking a verification
 * code, rebinding a mobile, and sending a verification code. Each request method builds a
 * parameter object and a callback, sends the request as JSON with the caller's request code, then
 * shows the loading indicator. Every callback hides the loading indicator first and then reports
 * exactly one success or failure to the view. Network failures are wrapped into the protocol's
 * error type, with the numeric code turned into a string. The presenter keeps no state besides the
 * view.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.normal_rebind.NormalRebindProtocol;
import com.platform.usercenter.account.domain.interactor.verifycode_send_check.VerifyCodeCheckProtocol;
import com.platform.usercenter.account.domain.interactor.verifycode_send_check.VerifyCodeSendProtocol;
import com.platform.usercenter.support.network.INetResult;

public class VerifyCodeSendCheckPresenter implements SendCheckVerifyCodeConstract.Presenter {

    private final SendCheckVerifyCodeConstract.View mView;

    /**
     * Registers itself with the view at construction, so the view can call back into the presenter
     * as soon as this object exists.
     */
    public VerifyCodeSendCheckPresenter(SendCheckVerifyCodeConstract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void checkVerifyCodeRegister(int mRequestCode, String account, String code) {
        final VerifyCodeCheckProtocol.VerifyCodeCheckParam param = new VerifyCodeCheckProtocol.VerifyCodeCheckParam(account, code);
        // On failure the int errorCode becomes the error's string code, e.g. 500 becomes "500", so
        // the view receives the same error type whether the failure came from the network or from
        // the server.
        INetResult<VerifyCodeCheckProtocol.VerifyCodeCheckResponse> iNetResult = new INetResult<VerifyCodeCheckProtocol.VerifyCodeCheckResponse>() {

            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                VerifyCodeCheckProtocol.VerifyCodeCheckError error = new VerifyCodeCheckProtocol.VerifyCodeCheckError();
                error.code = "" + errorCode;
                mView.checkVerifyCodeRegisterFail(error);
            }

            @Override
            public void onSuccess(VerifyCodeCheckProtocol.VerifyCodeCheckResponse response) {
                mView.hideLoading();
                if (response != null) {
                    // A response that arrived is still checked. Only loginSuccess() sends it to
                    // the success path; otherwise the server's own error object is handed to the
                    // view.
                    if (response.loginSuccess()) {
                        mView.checkVerifyCodeRegisterSuccess(response);
                    } else {
                        mView.checkVerifyCodeRegisterFail(response.error);
                    }
                } else {
                    // A null response from the check request is reported through
                    // sendVerifyCodeRegisterFail with a null error, not through
                    // checkVerifyCodeRegisterFail.
                    mView.sendVerifyCodeRegisterFail(null);
                }
            }
        };
        new VerifyCodeCheckProtocol().sendRequestByJson(mRequestCode, param, iNetResult);
        // The loading indicator is shown after the request is handed off. Both callbacks begin
        // with hideLoading, which ends it on every outcome.
        mView.showLoading(false, 0);
    }

    @Override
    public void rebind(int mRequestCode, String mobile) {
        // Same shape as the code check: a one-field parameter holding the mobile, and a callback
        // that hides loading and then routes to rebindSuccess or rebindFail.
        final NormalRebindProtocol.NormalRebindParam param = new NormalRebindProtocol.NormalRebindParam(mobile);
        INetResult<NormalRebindProtocol.NormalRebindResponse> iNetResult = new INetResult<NormalRebindProtocol.NormalRebindResponse>() {

            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                NormalRebindProtocol.NormalRebindError error = new NormalRebindProtocol.NormalRebindError();
                error.code = "" + errorCode;
                mView.rebindFail(error);
            }

            @Override
            public void onSuccess(NormalRebindProtocol.NormalRebindResponse response) {
                mView.hideLoading();
                if (response != null) {
                    if (response.loginSuccess()) {
                        mView.rebindSuccess(response);
                    } else {
                        mView.rebindFail(response.error);
                    }
                } else {
                    // Unlike the check request, a null response here goes to rebindFail with a
                    // null error.
                    mView.rebindFail(null);
                }
            }
        };
        new NormalRebindProtocol().sendRequestByJson(mRequestCode, param, iNetResult);
        mView.showLoading(false, 0);
    }
    @Override
    public void sendVerifyCodeRegister(int requestCode, String account, String accountType, String countryCode) {
        // The account, its type and the country code go to the send protocol together. Success, a
        // server error and a null response all end with a single view callback.
        final VerifyCodeSendProtocol.VerifyCodeSendParam param = new VerifyCodeSendProtocol.VerifyCodeSendParam(account, accountType, countryCode);
        INetResult<VerifyCodeSendProtocol.VerifyCodeSendResponse> iNetResult = new INetResult<VerifyCodeSendProtocol.VerifyCodeSendResponse>() {

            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                VerifyCodeSendProtocol.VerifyCodeSendError error = new VerifyCodeSendProtocol.VerifyCodeSendError();
                error.code = "" + errorCode;
                mView.sendVerifyCodeRegisterFail(error);
            }

            @Override
            public void onSuccess(VerifyCodeSendProtocol.VerifyCodeSendResponse response) {
                mView.hideLoading();
                if (response != null) {
                    if (response.loginSuccess()) {
                        mView.sendVerifyCodeRegisterSuccess(response);
                    } else {
                        mView.sendVerifyCodeRegisterFail(response.error);
                    }
                } else {
                    mView.sendVerifyCodeRegisterFail(null);
                }
            }
        };
        new VerifyCodeSendProtocol().sendRequestByJson(requestCode, param, iNetResult);
        mView.showLoading(false, 0);
    }


    /**
     * pause, resume and destroy do nothing. The presenter holds no subscriptions or timers, so
     * there is nothing to release.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
