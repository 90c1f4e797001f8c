/*
 * Presenter behind RegsLoginContract that runs three login or registration requests, each through
 * its own protocol class. Every method follows the same order: build the parameter object, create
 * an INetResult callback, send the request as JSON, then show the loading indicator. The callbacks
 * hide the indicator and pass the result to the view's matching success or fail method. A null
 * response, or one whose loginSuccess() is false, counts as a failure. The view reference is the
 * presenter's only state.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.onekey_login.OnekeyLoginProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_password_login.SmsLoginProtocol;
import com.platform.usercenter.account.domain.interactor.sms_regs_login.OnekeyRegsLoginProtocol;
import com.platform.usercenter.support.network.INetResult;

/**
 * 一键占号成功后的各类注册登录
 *
 */
public class RegsLoginPresenter implements RegsLoginContract.Presenter {

    /**
     * Kept for the presenter's whole lifetime and reached from every callback.
     */
    private final RegsLoginContract.View mView;


    public RegsLoginPresenter(RegsLoginContract.View view) {
        mView = view;
        // Hands this presenter to the view, so that the view can start the requests.
        mView.setPresenter(this);
    }

    /**
     * 无密码登录
     *
     * @param requestId
     * @param accessToken
     * @param account
     * @param areaCode
     * @param preToken
     */

    @Override
    public void noPasswordLogin(int requestId, String accessToken, String account, String areaCode, String preToken) {

        // The parameter constructor takes its arguments in a different order: access token,
        // pre-token, account, then area code.
        OnekeyLoginProtocol.OnekeyLoginParam param = new OnekeyLoginProtocol.OnekeyLoginParam(accessToken, preToken, account, areaCode);
        INetResult<OnekeyLoginProtocol.OnekeyLoginResponse> listener = new INetResult<OnekeyLoginProtocol.OnekeyLoginResponse>() {
            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                OnekeyLoginProtocol.OnekeyLoginError error = new OnekeyLoginProtocol.OnekeyLoginError();
                // A failed request carries only a number, so it is wrapped in a new error object
                // whose code is that number as text; for example, 503 becomes "503".
                error.code = "" + errorCode;
                mView.noPasswordLoginFail(error);
            }

            @Override
            public void onSuccess(OnekeyLoginProtocol.OnekeyLoginResponse response) {
                mView.hideLoading();
                // Three outcomes: a null response fails with a null error, a response whose
                // loginSuccess() is false fails with its own error, and anything else succeeds.
                if (null != response) {
                    if (response.loginSuccess()) {
                        mView.noPasswordLoginSuccess(response);

                    } else {
                        mView.noPasswordLoginFail(response.error);
                    }

                } else {
                    mView.noPasswordLoginFail(null);
                }
            }
        };
        new OnekeyLoginProtocol().sendRequestByJson(hashCode(), param, listener);
        // Shown after dispatch; both callbacks above hide it.
        mView.showLoading(false, 0);

    }


    /**
     * 一键注册登录
     *
     * @param requestId
     * @param accessToken
     * @param userName
     * @param areaCode
     */

    @Override
    public void onekeyRegsAndLogin(int requestId, String accessToken, String userName, String areaCode) {

        // The parameter takes the area code first, then the user name, then the access token,
        // unlike the method's own argument order.
        OnekeyRegsLoginProtocol.OnekeyRegsLoginParam param = new OnekeyRegsLoginProtocol.OnekeyRegsLoginParam(areaCode, userName, accessToken);
        INetResult<OnekeyRegsLoginProtocol.OnekeyRegsLoginResponse> listener = new INetResult<OnekeyRegsLoginProtocol.OnekeyRegsLoginResponse>() {
            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                OnekeyRegsLoginProtocol.OnekeyRegsLoginError error = new OnekeyRegsLoginProtocol.OnekeyRegsLoginError();
                error.code = "" + errorCode;
                mView.onekeyRegsAndLoginFail(error);
            }

            @Override
            public void onSuccess(OnekeyRegsLoginProtocol.OnekeyRegsLoginResponse response) {

                mView.hideLoading();
                if (null != response) {
                    if (response.loginSuccess()) {
                        mView.onekeyRegsAndLoginSuccess(response);

                    } else {
                        // The server's own error object is passed on unchanged; the view gets no
                        // locally built code here.
                        mView.onekeyRegsAndLoginFail(response.error);
                    }

                } else {
                    mView.onekeyRegsAndLoginFail(null);
                }
            }
        };
        new OnekeyRegsLoginProtocol().sendRequestByJson(requestId, param, listener);
        mView.showLoading(false, 0);
    }


    /**
     * 注册并登录
     * @param requestId
     * @param phone
     * @param areaCode
     * @param token
     * @param userType
     */

    @Override
    public void regsAndLogin(int requestId,String phone, String areaCode, String token, String userType) {
        // Phone, area code, token and user type go into the SMS login parameter in the same order
        // the method receives them.
        SmsLoginProtocol.LoginParam param = new SmsLoginProtocol.LoginParam(phone, areaCode, token, userType);
        INetResult<SmsLoginProtocol.SmsLoginResponse> listener = new INetResult<SmsLoginProtocol.SmsLoginResponse>() {
            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                SmsLoginProtocol.SmsLoginError error = new SmsLoginProtocol.SmsLoginError();
                error.code = "" + errorCode;
                mView.regsAndLoginFail(error);
            }

            @Override
            public void onSuccess(SmsLoginProtocol.SmsLoginResponse response) {
                // Same handling as the other two methods, so regsAndLoginFail may receive null.
                mView.hideLoading();
                if (null != response) {
                    if (response.loginSuccess()) {
                        mView.regsAndLoginSuccess(response);

                    } else {
                        mView.regsAndLoginFail(response.error);
                    }

                } else {
                    mView.regsAndLoginFail(null);
                }
            }
        };
        new SmsLoginProtocol().sendRequestByJson(requestId,param, listener);
        // The indicator appears only after the request has been handed to the protocol.
        mView.showLoading(false, 0);
    }

    /**
     * Empty lifecycle hooks: no request is cancelled and the view is kept when the screen pauses
     * or is destroyed.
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
