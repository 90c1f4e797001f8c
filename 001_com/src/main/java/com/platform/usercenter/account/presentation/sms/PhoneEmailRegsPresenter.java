/*
 * Presenter that sends two JSON requests for its view: a check of whether a phone number or email
 * is already registered, and a rebind that carries only a token. Each public method builds the
 * protocol's parameter object, wraps the view in an INetResult callback, dispatches the request
 * and then shows the loading indicator. Both callbacks hide the indicator first and then send the
 * outcome to exactly one success or fail method on the view. The view reference is the only state
 * held, and the lifecycle hooks do nothing.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.normal_rebind.NormalRebindProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.support.network.INetResult;

/**
 * 判断手机号是否已被注册
 *
 */
public class PhoneEmailRegsPresenter implements PhoneEmailRegsConstract.Presenter {

    /**
     * Final reference used by every network callback; nothing clears it, because destroy is empty.
     */
    private final PhoneEmailRegsConstract.View mView;

    public PhoneEmailRegsPresenter(PhoneEmailRegsConstract.View view) {
        mView = view;
        // Registers this presenter back on the view, so the view can start checkRegister and
        // rebind without being given the presenter separately.
        mView.setPresenter(this);
    }

    @Override
    public void checkRegister(int requestId, String account, String areaCode, String code, String userType, String token, String captchaCode) {

        // Arguments go to the parameter constructor in the same order the method receives them.
        PhoneEmailRegsProtocol.PhoneEmailRegsParam param = new PhoneEmailRegsProtocol.PhoneEmailRegsParam(account, areaCode, code, userType, token, captchaCode);
        INetResult<PhoneEmailRegsProtocol.PhoneEmailRegsResponse> listener = new INetResult<PhoneEmailRegsProtocol.PhoneEmailRegsResponse>() {
            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                PhoneEmailRegsProtocol.PhoneEmailRegsError error = new PhoneEmailRegsProtocol.PhoneEmailRegsError();
                // The numeric network error becomes the error's string code, so 500 reaches the
                // view as "500".
                error.code = "" + errorCode;
                mView.checkRegisterFail(error);
            }

            @Override
            public void onSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response) {
                mView.hideLoading();
                // A response whose loginSuccess() is false passes on its own error object; a null
                // response reaches checkRegisterFail with null, so the view must accept a null
                // error.
                if (null != response) {
                    if (response.loginSuccess()) {
                        mView.checkRegisterSuccess(response);
                    } else {
                        mView.checkRegisterFail(response.error);
                    }

                } else {
                    mView.checkRegisterFail(null);
                }
            }
        };
        new PhoneEmailRegsProtocol().sendRequestByJson(requestId, param, listener);
        // Shown only after the request has been handed to the protocol; each callback above hides
        // it again before reporting.
        mView.showLoading(false, 0);
    }

    @Override
    public void rebind(int requestId, String token) {

        NormalRebindProtocol.NormalRebindParam param = new NormalRebindProtocol.NormalRebindParam(token);
        INetResult<NormalRebindProtocol.NormalRebindResponse> result = new INetResult<NormalRebindProtocol.NormalRebindResponse>() {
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
                // Same rule as checkRegister: success needs a non-null response and
                // loginSuccess(), and every other case ends in rebindFail, possibly with null.
                if (null != response) {
                    if (response.loginSuccess()) {
                        mView.rebindSuccess(response);
                    } else {
                        mView.rebindFail(response.error);
                    }

                } else {
                    mView.rebindFail(null);
                }
            }
        };
        new NormalRebindProtocol().sendRequestByJson(requestId, param, result);
        mView.showLoading(false, 0);
    }

    /**
     * Lifecycle hooks required by BasePresenter; none of them cancels a request or drops the view.
     */
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

}
