/*
 * Runs the four network steps of a quick registration (checking an account, sending a verification
 * code, validating it and setting the password), reporting each outcome both to a caller-supplied
 * callback and to statistics events. Each public method builds its own request parameter, protocol
 * object and StatBuilder, then hands an anonymous INetResult to sendRequestByJson. Those handlers
 * close over the locals, so the model keeps no state between calls and no two requests share a
 * builder. After dispatch most methods call startRequest on the callback, and every result path
 * calls endRequest except a successful user check. That case pairs with the code-sending step,
 * which skips startRequest for "SENDCODE_TYPE_AFTER_CHECKUSER". A null callback is tolerated
 * everywhere, and statistics are still sent in every method except the user check.
 */
package com.platform.usercenter.account.presentation.register;

import com.platform.usercenter.account.domain.interactor.register.CommonSMSValidateProtocol;
import com.platform.usercenter.account.domain.interactor.register.CommonSendSMSCodeProtocol;
import com.platform.usercenter.account.domain.interactor.register.QuickRegisterCheckUserProtocol;
import com.platform.usercenter.account.domain.interactor.register.RegisterSetPwdProtocol;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.presentation.ui.mvp.IBaseModel;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.net.TypeResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.DeviceContext;

/**
 * Both IBaseModel hooks are left empty; all work happens inside the request methods.
 */
public class QuickRegisterModel implements IBaseModel {

    /**
     * Validates the code the user typed for smsType. The callback receives checkSmsCodeSuccess
     * with the raw response, even a null or unsuccessful one, so the receiver must inspect
     * isSuccess itself; only onFail reaches requestFail, tagged FAIL_CHANNEL_VALIDATESMS.
     */
    public void requestValidateSmsCode(int requestTag, boolean isEmail, String smsType, String validateSmsCode, QuickRegisterContract.IQuickRegisterCallback callback) {
        // Shared by both result handlers below; whichever path runs calls statistics() exactly
        // once on it.
        StatisticsHelper.StatBuilder checkSmsRegister = new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId(isEmail ? "101405" : "101305");

        CommonSMSValidateProtocol.CommonSMSValidateParam param = new CommonSMSValidateProtocol.CommonSMSValidateParam(smsType, validateSmsCode);
        CommonSMSValidateProtocol protocol = new CommonSMSValidateProtocol();
        INetResult<CommonResponse> netResult = new INetResult<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse typeResponse) {
                if (callback != null) {
                    // Progress is ended before the response is handed on, for success and error
                    // responses alike.
                    callback.endRequest();
                    callback.checkSmsCodeSuccess(typeResponse);
                }
                if (typeResponse != null) {
                    if (typeResponse.isSuccess()) {
                        checkSmsRegister.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS).statistics();
                    } else {
                        // The fail id carries the server's error code when present, otherwise a
                        // fixed text, so a failure event always has a fail id.
                        checkSmsRegister.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                                .putInfo(StatisticsHelper.K_FAIL_ID,
                                        typeResponse.error == null ? "check sms fail and error is null" : typeResponse.error.code)
                                .statistics();
                    }
                } else {
                    checkSmsRegister.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                            .putInfo(StatisticsHelper.K_FAIL_ID, "check sms fail and result is null").statistics();
                }

            }

            @Override
            public void onFail(int responeCode) {
                if (callback != null) {
                    callback.endRequest();
                    callback.requestFail(responeCode, "FAIL_CHANNEL_VALIDATESMS");
                }
                // The numeric code goes into the fail id, e.g. 500 becomes "check sms fail and
                // errorCode = 500".
                checkSmsRegister.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                        .putInfo(StatisticsHelper.K_FAIL_ID, "check sms fail and errorCode = " + responeCode)
                        .statistics();
            }
        };
        // The request is dispatched first, and only then is startRequest called on the callback.
        protocol.sendRequestByJson(requestTag, param, netResult);
        if (callback != null) {
            callback.startRequest(false, 0);
        }
    }

    /**
     * Checks the account with the server; isEmail picks the event variant, and extraValue and
     * extraValIdentity go into the request parameter unchanged.
     */
    public void requestCheckUser(int requestTag, boolean isEmail, String account,
                                 String callingCountryCode, String extraValue, String extraValIdentity, QuickRegisterContract.IQuickRegisterCallback callback) {
        StatisticsHelper.StatBuilder checkUserRegister = new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId(isEmail ? "101402" : "101302");

        QuickRegisterCheckUserProtocol.QuickRegCheckUserParam param = new QuickRegisterCheckUserProtocol.QuickRegCheckUserParam(isEmail, account, callingCountryCode, extraValue, extraValIdentity);
        QuickRegisterCheckUserProtocol protocol = new QuickRegisterCheckUserProtocol();
        INetResult<TypeResponse<QuickRegisterCheckUserProtocol.QuickRegCheckUserResult, QuickRegisterCheckUserProtocol.QuickRegCheckUserError>> netResult = new INetResult<TypeResponse<QuickRegisterCheckUserProtocol.QuickRegCheckUserResult, QuickRegisterCheckUserProtocol.QuickRegCheckUserError>>() {
            @Override
            public void onSuccess(
                    TypeResponse<QuickRegisterCheckUserProtocol.QuickRegCheckUserResult, QuickRegisterCheckUserProtocol.QuickRegCheckUserError> typeResponse) {
                // With no callback the handler returns at once, so neither the callback nor the
                // statistics event sees the result.
                if (callback == null) {
                    return;
                }
                // Progress is ended only for a null or unsuccessful response. On success it stays
                // open, matching the send step that skips startRequest for
                // "SENDCODE_TYPE_AFTER_CHECKUSER".
                if (typeResponse == null || !typeResponse.success) {
                    callback.endRequest();
                }
                if (typeResponse != null) {
                    if (typeResponse.success) {
                        // Result "1" is recorded on success and "2" when the error reports the
                        // mobile or email as already registered; any other failure, and a null
                        // response, sends no event.
                        checkUserRegister.putInfo(StatisticsHelper.K_RESULT_ID, "1").statistics();
                    } else {
                        QuickRegisterCheckUserProtocol.QuickRegCheckUserError e = typeResponse.error;
                        if (e != null && (e.mobileHadRegitsered() || e.emailHadRegitsered())) {
                            checkUserRegister.putInfo(StatisticsHelper.K_RESULT_ID, "2").statistics();
                        }
                    }
                }
                // The response is passed on as-is, null or failed included, with isEmail,
                // callingCountryCode and account echoed back.
                callback.checkUserSuccess(isEmail, callingCountryCode, account, typeResponse);
            }

            @Override
            public void onFail(int responeCode) {
                // This path ends progress and reports FAIL_CHANNEL_CHECK_USER; no statistics event
                // is sent for it.
                if (callback != null) {
                    callback.endRequest();
                    callback.requestFail(responeCode, "FAIL_CHANNEL_CHECK_USER");
                }
            }
        };
        protocol.sendRequestByJson(requestTag, param, netResult);
        if (callback != null) {
            callback.startRequest(false, 0);
        }
    }

    /**
     * Requests a code for smsType. sendSmsType is not sent to the server; it only returns to the
     * callback through sendSmsCodeSuccess and decides whether startRequest is called.
     */
    public void requestSendSmsCode(int requestTag, boolean isEmail, String sendSmsType, String smsType, QuickRegisterContract.IQuickRegisterCallback callback) {
        StatisticsHelper.StatBuilder requestSmsSt = new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId(isEmail ? "101404" : "101304");


        CommonSendSMSCodeProtocol.CommonSendSMSCodeParam param = new CommonSendSMSCodeProtocol.CommonSendSMSCodeParam(smsType);
        CommonSendSMSCodeProtocol protocol = new CommonSendSMSCodeProtocol();
        INetResult<CommonResponse<CommonSendSMSCodeProtocol.CommonSendSMSCodeResult>> netResult = new INetResult<CommonResponse<CommonSendSMSCodeProtocol.CommonSendSMSCodeResult>>() {
            @Override
            public void onSuccess(CommonResponse<CommonSendSMSCodeProtocol.CommonSendSMSCodeResult> typeResponse) {
                if (callback != null) {
                    callback.endRequest();
                    // As in validation, the raw response reaches the callback whatever its success
                    // flag.
                    callback.sendSmsCodeSuccess(sendSmsType, typeResponse);
                }
                if (typeResponse != null) {
                    if (typeResponse.isSuccess()) {
                        requestSmsSt.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS).statistics();
                    } else {
                        // The fail id is the server error code, or a fixed text when error is
                        // null.
                        requestSmsSt.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                                .putInfo(StatisticsHelper.K_FAIL_ID,
                                        typeResponse.error == null ? "send sms fail and error is null" : typeResponse.error.code).statistics();
                    }
                } else {
                    requestSmsSt.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                            .putInfo(StatisticsHelper.K_FAIL_ID, "send sms fail and result is null").statistics();
                }
            }

            @Override
            public void onFail(int responeCode) {
                if (callback != null) {
                    callback.endRequest();
                    callback.requestFail(responeCode, "FAIL_CHANNEL_SENDSMS");
                }

                requestSmsSt.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                        .putInfo(StatisticsHelper.K_FAIL_ID, "send sms fail and errorCode = " + responeCode).statistics();
            }
        };
        protocol.sendRequestByJson(requestTag, param, netResult);
        // after a user check the caller already shows progress
        if (callback != null && !"SENDCODE_TYPE_AFTER_CHECKUSER".equals(sendSmsType)) {
            callback.startRequest(false, 0);
        }
    }

    /**
     * Submits the password for newAccount, with extra as the parameter's extra value and device
     * data from DeviceContext. Three events are tracked: set-password, a timed login event and a
     * one-key event. Every onSuccess, even with a null result, ends with setpwdSuccess.
     */
    public void requestSetPassword(int requestTag, boolean isEmail, boolean isOnekey, String newAccount, String extra, String password, QuickRegisterContract.IRegisterResultCallback callback) {
        // "101406" is chosen only for an email account outside the one-key flow; e.g.
        // isOnekey=true with isEmail=true still yields "101306".
        StatisticsHelper.StatBuilder registerSetPasswordEmail = new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId(!isOnekey && isEmail ? "101406" : "101306");

        StatisticsHelper.StatBuilder registerLogin = new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("101101");
        // eventStart stamps the current time before dispatch; eventEnd is called only on the
        // error-response and onFail paths. loginType tells one-key and quick registration apart.
        registerLogin.eventStart(System.currentTimeMillis())
                .putInfo("loginType", isOnekey ?
                        "LOGINTYPE_ONEKEYREGISTER_SETPASSWORD" :
                        "LOGINTYPE_QUICKREGISTER_SETPASSWORD");


        StatisticsHelper.StatBuilder oneKeyRegisterSetPassword = new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("101209");

        // DeviceContext is taken from the application context, so the request needs no Activity.
        RegisterSetPwdProtocol.QuickRegisterSetPwdParam param = new RegisterSetPwdProtocol.QuickRegisterSetPwdParam(isOnekey, newAccount, extra, password, DeviceContext.getInstance(BaseApp.mContext));
        RegisterSetPwdProtocol protocol = new RegisterSetPwdProtocol();


        INetResult<CommonResponse<LoginResult>> netResult = new INetResult<CommonResponse<LoginResult>>() {
            @Override
            public void onSuccess(CommonResponse<LoginResult> result) {
                if (result != null) {
                    if (!result.isSuccess()) {
                        registerLogin.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                                .putInfo(StatisticsHelper.K_FAIL_ID, result.error == null ? "login error  is null " : result.error.code)
                                .eventEnd().statistics();
                        // The one-key event is recorded in onSuccess only when isOnekey; the login
                        // and set-password events are recorded in every onSuccess branch.
                        if (isOnekey) {
                            oneKeyRegisterSetPassword.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                                    .putInfo(StatisticsHelper.K_FAIL_ID, result.error == null ? "register setpassword error is null " : result.error.code).statistics();
                        }
                        registerSetPasswordEmail.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                                .putInfo(StatisticsHelper.K_FAIL_ID, result.error != null ? result.error.code : "register setpassword error is null ").statistics();
                    } else {
                        registerLogin.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS).statistics();
                        if (isOnekey) {
                            oneKeyRegisterSetPassword.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS).statistics();

                        }
                        registerSetPasswordEmail.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS).statistics();
                    }

                } else {
                    // A null result is recorded as a failure with a fixed message on each
                    // applicable event.
                    registerLogin.putInfo(StatisticsHelper.K_FAIL_ID, "login fail with response is null,maybe network is timeout")
                            .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL).statistics();
                    if (isOnekey) {
                        oneKeyRegisterSetPassword.putInfo(StatisticsHelper.K_FAIL_ID, "register setpassword fail with response is null,maybe network is timeout")
                                .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                                .statistics();
                    }
                    registerSetPasswordEmail.putInfo(StatisticsHelper.K_FAIL_ID, "login fail with response is null,maybe network is timeout")
                            .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                            .statistics();
                }
                // The callback is notified after the statistics, and must itself check whether the
                // result is null or unsuccessful.
                if (callback != null) {
                    callback.endRequest();
                    callback.setpwdSuccess(result);
                }
            }

            @Override
            public void onFail(int responeCode) {
                // onFail puts the response code into the fail ids, then reports
                // FAIL_CHANNEL_SETPWS to the callback.
                registerLogin.putInfo(StatisticsHelper.K_FAIL_ID, "login fail None Response errorCode is : " + responeCode)
                        .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL).eventEnd().statistics();
                oneKeyRegisterSetPassword.putInfo(StatisticsHelper.K_FAIL_ID, "register setpassword fail None Response errorCode is " + responeCode)
                        .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL).statistics();

                if (callback != null) {
                    callback.endRequest();
                    callback.requestFail(responeCode, "FAIL_CHANNEL_SETPWS");
                }
            }

        };
        protocol.sendRequestByJson(requestTag, param, netResult);
        if (callback != null) {
            callback.startRequest(false, 0);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void register(IBaseModel.IBaseModelCallback callback) {
    }
}
