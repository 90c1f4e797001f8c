/*
 * Turns screen requests into network calls for the phone-binding flow and sends each outcome back
 * to the view. Both request methods build a parameter object, send it as JSON with a response
 * callback, and then ask the view to show loading. Each callback first hides loading, then calls
 * the view's success method only when response.loginSuccess() holds. Otherwise it passes the
 * response error, null for a missing response, or a new error carrying only the numeric network
 * failure code.
 */
package com.platform.usercenter.account.presentation.telephone;

import com.platform.usercenter.account.domain.interactor.VerificationCode.GoogleTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.telephone.GoogleBindTelephoneProtocol;
import com.platform.usercenter.support.network.INetResult;

public class GoogleBindPhonePresenter implements GoogleTelephoneContract.Presenter {

    /**
     * The only state; every callback reports to this view.
     */
    private final GoogleTelephoneContract.View mView;

    public GoogleBindPhonePresenter(GoogleTelephoneContract.View view) {
        mView = view;
        // The view is told about this presenter during construction, before any request can be
        // made.
        mView.setPresenter(this);
    }

    @Override
    public void checkVerificationCode(int netTag, String token, String mobile, String mobileArea, String captchaParam) {
        GoogleTelephoneCodeProtocol.VerificationCodeParam param =
                new GoogleTelephoneCodeProtocol.VerificationCodeParam(token, mobile, mobileArea, captchaParam);
        INetResult callback =
                new INetResult<GoogleTelephoneCodeProtocol.TelephoneVerificationCodeResponse>() {
                    @Override
                    public void onSuccess(
                            GoogleTelephoneCodeProtocol.TelephoneVerificationCodeResponse response) {
                        mView.hideLoading();
                        if (null != response) {
                            if (response.loginSuccess()) {
                                mView.verificationCodeSuccess(response);
                            } else {
                                mView.verificationCodeFail(response.error);
                            }
                        } else {
                            // A missing response is reported as a null error, which the activity
                            // handles by only hiding the keyboard.
                            mView.verificationCodeFail(null);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        mView.hideLoading();
                        GoogleTelephoneCodeProtocol.VerificationCodeError error =
                                new GoogleTelephoneCodeProtocol.VerificationCodeError();
                        // The network failure code is turned into a string, so 404 becomes "404".
                        // The message stays unset, so the activity's toast has no server text.
                        error.code = "" + errorCode;
                        mView.verificationCodeFail(error);
                    }
                };

        GoogleTelephoneCodeProtocol protocol = new GoogleTelephoneCodeProtocol();
        protocol.sendRequestByJson(netTag, param, callback);
        // Loading is shown after the request is sent, and each callback path hides it again.
        this.mView.showLoading(false, 0);
    }

    @Override
    public void setBindGooglePhone(int netTag, String processToken, String smsCode, boolean force) {
        GoogleBindTelephoneProtocol.GoogleBindPhoneParam param =
                new GoogleBindTelephoneProtocol.GoogleBindPhoneParam(processToken, smsCode, force);
        INetResult callback =
                new INetResult<GoogleBindTelephoneProtocol.GoogleBindPhoneResponse>() {
                    @Override
                    public void onSuccess(
                            GoogleBindTelephoneProtocol.GoogleBindPhoneResponse response) {
                        mView.hideLoading();
                        if (null != response) {
                            if (response.loginSuccess()) {
                                mView.bindPhoneSuccess(response);
                            } else {
                                mView.bindPhoneFail(response.error);
                            }
                        } else {
                            mView.bindPhoneFail(null);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        mView.hideLoading();
                        GoogleBindTelephoneProtocol.GoogleBindPhoneError error =
                                new GoogleBindTelephoneProtocol.GoogleBindPhoneError();
                        error.code = "" + errorCode;
                        mView.bindPhoneFail(error);
                    }
                };

        GoogleBindTelephoneProtocol protocol = new GoogleBindTelephoneProtocol();
        protocol.sendRequestByJson(netTag, param, callback);
        this.mView.showLoading(false, 0);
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
