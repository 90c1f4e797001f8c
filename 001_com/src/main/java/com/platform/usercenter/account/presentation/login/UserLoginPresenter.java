/*
 * Turns login requests from the view into network calls and routes each outcome back to the view.
 * Each login method builds protocol parameters, creates an INetResult callback, sends the request,
 * then tells the view to show a login progress indicator. On a response the callback ends that
 * indicator and reports success data, a failed response, or error code 6 when the response is
 * null; on a transport failure it forwards the code. Credential login also records a statistics
 * event from request start to outcome. The presenter holds no state besides its view.
 */
package com.platform.usercenter.account.presentation.login;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.account.widget.LoginView;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.webview.StatisticsHelper;

public class UserLoginPresenter implements UserLoginContract.Presenter {
    private final UserLoginContract.View mView;

    public UserLoginPresenter(UserLoginContract.View view) {
        mView = view;
        // Registers itself with the view so the view can call login and googleLogin back.
        mView.setPresenter(this);
    }

    @Override
    public void googleLogin(int requestId, String code, String clientId, String redirectUri, String scope, String nonce) {
        GoogleLoginProtocol.LoginParam loginParam = new GoogleLoginProtocol.LoginParam(code, clientId, redirectUri, scope, nonce);
        INetResult<GoogleLoginProtocol.GoogleLoginResponse> iNetResult = new INetResult<GoogleLoginProtocol.GoogleLoginResponse>() {
            @Override
            public void onFail(int code) {
                // The transport's failure code is forwarded unchanged, with no response object.
                mView.requestFail(code, null);
            }

            @Override
            public void onSuccess(GoogleLoginProtocol.GoogleLoginResponse responseBean) {
                mView.endRequest();
                if (responseBean != null) {
                    // loginSuccess chooses the branch; on failure the whole response goes to the
                    // view so it can read the error details.
                    if (responseBean.loginSuccess()) {
                        mView.googleLoginSuccess(responseBean.data);
                    } else {
                        mView.googleLoginFail(responseBean);
                    }
                } else {
                    // a null response carries no error code, so report a fixed one
                    mView.requestFail(6, null);

                }
            }
        };
        GoogleLoginProtocol loginProtocol = new GoogleLoginProtocol();
        loginProtocol.sendRequestByJson(requestId, loginParam, iNetResult);
        mView.startRequest(false, R.string.progress_title_login);
    }


    @Override
    public void login(int loginMode, String loginFlag, AppInfo appInfo, String field1, String field2, String field3, String field4,String field5,String field6) {
        reqLogin(loginMode, loginFlag, appInfo, field1, field2, field3, field4,field5,field6);
    }

    public void reqLogin(int loginMode, String loginFlag, AppInfo appInfo, String field1,
                         String field2, String field3, String field4, String field5,String field6) {

        // True only when loginFlag matches the email constant ignoring case; a null loginFlag
        // gives false.
        boolean isEmail = LoginView.KEY_LOGINTYPE_EMAIL.equalsIgnoreCase(loginFlag);
        // The builder is captured by the callback below, so the start time set here and the
        // eventEnd there bracket the whole request.
        StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder();
        statBuilder.logTag("101").eventId("101101");
        statBuilder.eventStart(System.currentTimeMillis());
        statBuilder.putInfo("loginType", loginFlag);
        LoginProtocol.LoginParam loginParam = new LoginProtocol.LoginParam(isEmail, field1, field2,
                field3, field4, field5, field6);
        INetResult<LoginProtocol.LoginResponse> iNetResult = new INetResult<LoginProtocol.LoginResponse>() {
            @Override
            public void onFail(int code) {
                statBuilder.putInfo(StatisticsHelper.K_FAIL_ID, "login fail None Response errorCode is : " + code);
                // onFail ends and sends the event itself because the send after the onSuccess
                // branches is never reached on this path.
                statBuilder.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL).eventEnd().statistics();
                mView.requestFail(code, null);
            }

            @Override
            public void onSuccess(LoginProtocol.LoginResponse response) {
                mView.endRequest();
                if (response != null) {
                    if (response.loginSuccess()) {
                        statBuilder.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS);
                        mView.loginSuccess(response.data);
                    } else {
                        // Records the server's error code, or a placeholder text when the response
                        // has no error object.
                        statBuilder.putInfo(StatisticsHelper.K_FAIL_ID, response.error == null ?
                                "login error is null" : response.error.code);
                        statBuilder.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL);
                        mView.loginFail(response);
                    }
                } else {
                    statBuilder.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                            .putInfo(StatisticsHelper.K_FAIL_ID, "login fail with response is null,maybe network is timeout");
                    // a null response carries no error code, so report a fixed one
                    mView.requestFail(6, null);

                }
                // One send covers all three onSuccess branches.
                statBuilder.eventEnd().statistics();
            }
        };
        LoginProtocol loginProtocol = new LoginProtocol();
        loginProtocol.sendRequestByJson(loginMode, loginParam, appInfo, iNetResult);
        mView.startRequest(false, R.string.progress_title_login);
    }


    /**
     * Nothing to release: the only state is the view reference.
     */
    @Override
    public void onDestroy() {

    }
}
