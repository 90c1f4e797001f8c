/*
 * Drives a one-key SMS login flow and reports every outcome to the callback given to register.
 * startCheckSimTask reads the IMSI for the current dual-SIM state and asks the server whether the
 * SIM can be used. On success it picks one supported-IMSI entry, stores polling parameters and has
 * SmsSendHelper send an SMS carrying the server's randCode. Once the send succeeds,
 * startCheckLoginResult polls the check-mobile endpoint, retrying after one second for up to 50
 * attempts, and a verified result saves processToken for startLogin. The fields mCheckLoginParam,
 * mIsTimeout, processToken and mCountryCodeCall carry state between these asynchronous steps, and
 * every request is tagged with hashCode() so onDestroy can cancel it.
 */
package com.platform.usercenter.account.presentation.sms;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol.AccountCheckErrorData;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol.AccountCheckParam;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol.AccountCheckResponse;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckSmsMobileProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckSmsMobileProtocol.CheckResultParam;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckSmsMobileProtocol.OnekeyRegCheckSmsMobileData;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckSmsMobileProtocol.OnekeyRegCheckSmsMobileErrorData;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckSmsMobileProtocol.OnekeyRegCheckSmsMobileResponse;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol.CheckSimData;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol.CheckUpSimParam;
import com.platform.usercenter.account.domain.interactor.onekey_login.OnekeyLoginProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_login.OnekeyLoginProtocol.OnekeyLoginErrorData;
import com.platform.usercenter.account.domain.interactor.onekey_login.OnekeyLoginProtocol.OnekeyLoginParam;
import com.platform.usercenter.account.domain.interactor.onekey_login.OnekeyLoginProtocol.OnekeyLoginResponse;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.presentation.ui.mvp.IBaseModel;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.SmsSendHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.NetErrorUtil;

/**
 * 一键注册Model
 */
public class OneKeySmsLoginModel implements OneKeySmsLoginConstract.IOneKeyLogModel {

    /**
     * Limit on poll attempts: startCheckLoginResult increments checkTime before each request, and
     * checkLoginParamAvail stops polling once checkTime reaches this value, so with one-second
     * retries polling lasts roughly 50 seconds plus request time.
     */
    private final int CHECK_RESULT_COUNT = 50;//check接口最多轮询次数（每秒一次）
    private final Context mContext;
    private final SmsSendHelper mSmsSendHelper;
    private final Handler mHandler;
    /**
     * Set only by regTimeOut, and cleared when a new SMS send starts or a check succeeds; while it
     * is true, queued retries and check-mobile responses do nothing.
     */
    private boolean mIsTimeout = false;
    /**
     * Last successful check-SIM payload; sendSMSMsgByChoose only tests it for null, and onDestroy
     * clears it.
     */
    private CheckSimData mCheckSimResult;
    /**
     * Holds the randCode, calling code, business and checkTime counter for polling; it is replaced
     * for each check-SIM result, so every new flow gets its own attempt count.
     */
    private OnekeyRegCheckSmsMobileProtocol.CheckResultParam mCheckLoginParam;
    /**
     * Slot index passed to dealDoubleSimResult when the server reports imsiResult 2; being public
     * and static, one value is shared by every instance, and this class only reads it.
     */
    public static int SELECTED_SIM_INDEX = -1;

    /**
     * Receives every success and failure outcome; register fills it by casting, so the registered
     * callback must implement IOneKeyTaskCallback or the cast throws ClassCastException.
     */
    private IOneKeyTaskCallback mOneKeyRegTaskCallback;
    /**
     * Saved from a successful check-mobile response and sent by startLogin; it stays null until a
     * check succeeds.
     */
    private String processToken;
    private String countryCode;
    /**
     * Stored by startCheckSimTask and copied into each CheckResultParam built from the check-SIM
     * result.
     */
    private String business;

    /**
     * Calling code picked when the SMS is sent; regsAccountCheck puts it at the front of its error
     * field.
     */
    private String mCountryCodeCall;

    /**
     * Posted with a one-second delay for each retry; it reads mIsTimeout when it runs, so a retry
     * queued before a timeout sends no request after it.
     */
    private Runnable mCheckResultTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTimeout) {
                startCheckLoginResult();
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the model must be
     * built on a thread with a Looper, and retries run on that thread.
     */
    public OneKeySmsLoginModel(Context context) {
        this.mContext = context;
        // The callback reads the mSmsSendHelper field only when the helper invokes it, after this
        // assignment has finished.
        mSmsSendHelper = new SmsSendHelper(mContext, getSmsSendCallback());
        mHandler = new Handler();
    }


    /**
     * 轮询参数是否可用（未超过最大轮询次数）.
     */
    private boolean checkLoginParamAvail() {
        // Example: after the 50th request has raised checkTime to 50, this returns false, and no
        // further poll is scheduled or sent.
        return mCheckLoginParam != null && !TextUtils.isEmpty(mCheckLoginParam.randCode)
                && mCheckLoginParam.checkTime < CHECK_RESULT_COUNT;
    }

    /**
     * 处理checkMobile接口的返回结果.
     */
    private void dealCheckMobileRegResult(OnekeyRegCheckSmsMobileResponse result) {
        // Drops responses that arrive after a timeout, after onDestroy has nulled the parameters,
        // or once the attempt limit is used up.
        if (!checkLoginParamAvail() || mIsTimeout) {
            return;
        }

        if (result == null) {
            //结果为空时延时重试check接口
            if (checkLoginParamAvail()) {
                // Removing the task before posting keeps at most one retry pending, so overlapping
                // responses cannot start parallel poll chains.
                mHandler.removeCallbacks(mCheckResultTask);
                mHandler.postDelayed(mCheckResultTask, 1000);
            } else {
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(624, null);
                }
            }
        } else {
            if (mIsTimeout) {
                return;
            }

            OnekeyRegCheckSmsMobileData data = result.data;
            // A verified result stops pending retries and saves the token; the calling code passed
            // on comes from the polling parameters, not from the response.
            if (result.success && data != null) {
                mHandler.removeCallbacks(mCheckResultTask);
                mIsTimeout = false;
                if (mOneKeyRegTaskCallback != null) {
                    //保存processToken
                    processToken = result.data.getProcessToken();
                    mOneKeyRegTaskCallback.checkMobileSuccess(data.getProcessToken(), data.getMobile(), mCheckLoginParam.countryCallingCode);
                }
            } else {
                if (result.error != null) {
                    // This code is treated as not yet verified, so another poll is queued one
                    // second later while attempts remain.
                    if ("1110604".equals(result.error.code)) {
                        if (checkLoginParamAvail()) {
                            mHandler.removeCallbacks(mCheckResultTask);
                            mHandler.postDelayed(mCheckResultTask, 1000);
                        }
                    } else if ("3031".equals(result.error.code)) {
                        OnekeyRegCheckSmsMobileErrorData errorData = result.error.errorData;
                        mOneKeyRegTaskCallback.registerFail(Integer.parseInt(result.error.code), errorData.getCountryCallingCode()
                                + "," + errorData.getMobile() + "," + errorData.getProcessToken());
                    } else {
                        mOneKeyRegTaskCallback.registerFail(Integer.parseInt(result.error.code), result.error.message);
                    }
                } else {
                    if (mOneKeyRegTaskCallback != null) {
                        // A failed response with no error object is reported with the fixed code
                        // 165.
                        mOneKeyRegTaskCallback.registerFail(165, null);
                    }
                }
            }
        }
    }

    /**
     * 处理CheckSim返回结果
     */
    private void dealCheckSimResult(CheckSimData resultBean) {
        // Without a randCode there is nothing to send by SMS, so the user sees a toast and the
        // flow fails with 615.
        if (resultBean == null || TextUtils.isEmpty(resultBean.getRandCode())) {
            if (mOneKeyRegTaskCallback != null) {
                CustomToast.showToast(BaseApp.mContext, BaseApp.mContext.getString(R.string.one_key_reg_error_fail_register));
                mOneKeyRegTaskCallback.registerFail(615, null);
            }
            return;
        }
        // When exactly one supported-IMSI entry comes back it is used; any other count falls back
        // to resultBean().
        CheckSimData.ImsiSupportedBean mResultBean = resultBean.getImsiSupported().size() == 1 ? resultBean.getImsiSupported().get(0) : resultBean.resultBean();
        String countryCallingCode = mResultBean.getCountryCallingCode();

        // Replaces any earlier polling parameters with the new randCode, so an old attempt count
        // is not carried into this flow.
        mCheckLoginParam = new CheckResultParam(resultBean.getRandCode(), countryCallingCode, business);

        // Polling does not start here; it begins only when SmsSendHelper reports a successful send
        // through getSmsSendCallback.
        startSMSMsgSendTask(resultBean);
    }

    private void dealDoubleSimResult(CheckSimData resultBean, int simNum) {
        if (resultBean == null || TextUtils.isEmpty(resultBean.getRandCode())) {
            if (mOneKeyRegTaskCallback != null) {
                CustomToast.showToast(BaseApp.mContext, BaseApp.mContext.getString(R.string.one_key_reg_error_fail_register));
                mOneKeyRegTaskCallback.registerFail(615, null);
            }
            return;
        }
        // With exactly two supported entries, simNum picks the entry by position; any other count
        // falls back to resultBean(), as the single-SIM path does.
        CheckSimData.ImsiSupportedBean mResultBean = resultBean.getImsiSupported().size() == 2 ? resultBean.getImsiSupported().get(simNum) : resultBean.resultBean();
        String countryCallingCode = mResultBean.getCountryCallingCode();
        mCheckLoginParam = new CheckResultParam(resultBean.getRandCode(), countryCallingCode, business);

        startSMSMsgSendTaskDoubleCard(resultBean, simNum);
    }

    /** 注册超时处理 */
    private void regTimeOut() {
        // Makes the timeout act only once: a second call does nothing until a new SMS send clears
        // the flag, so 840 is reported at most once per attempt.
        if (mIsTimeout) {
            return;
        }
        mIsTimeout = true;
        if (mSmsSendHelper != null) {
            mSmsSendHelper.unRegisterReceiver();
        }

        if (mOneKeyRegTaskCallback != null) {
            mOneKeyRegTaskCallback.registerFail(840, null);
        }
        UCLogUtil.e("", "one key register time out");
    }

    /**
     * Every outcome unregisters the receiver first. A successful send starts the first poll at
     * once, with no delay, while a failure or a cancel both report 881, and only a failure adds a
     * message.
     */
    private SmsSendHelper.ISendSMSCallback getSmsSendCallback() {
        return new SmsSendHelper.ISendSMSCallback() {
            @Override
            public void onSuccess() {
                mSmsSendHelper.unRegisterReceiver();

                //短信发送成功后，轮询check接口查看验证结果
                startCheckLoginResult();
            }

            @Override
            public void onFail(int errorCode) {
                mSmsSendHelper.unRegisterReceiver();
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(881, BaseApp.mContext.getString(R.string.one_key_reg_error_sendsms_fail));
                }

            }

            @Override
            public void onCancle() {
                mSmsSendHelper.unRegisterReceiver();
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(881, null);
                }

            }
        };
    }

    /**
     * Each call counts one attempt before sending, and the response goes to
     * dealCheckMobileRegResult. A network failure or a null body reports 624 and schedules no
     * retry, which ends polling.
     */
    private void startCheckLoginResult() {
        if (checkLoginParamAvail()) {
            mCheckLoginParam.checkTime++;
            INetResult<OnekeyRegCheckSmsMobileResponse> netTaskResult = new INetResult<OnekeyRegCheckSmsMobileResponse>() {

                @Override
                public void onFail(int errorCode) {
                    UCLogUtil.i("SMS_Message--fail=" + errorCode);
                    if (mOneKeyRegTaskCallback != null) {
                        mOneKeyRegTaskCallback.registerFail(624, null);
                    }

                }

                @Override
                public void onSuccess(OnekeyRegCheckSmsMobileResponse result) {
                    UCLogUtil.i("SMS_Message--success=" + (result != null && result.success) + ",data:" + (result != null ? result.data : null));
                    if (result != null) {
                        dealCheckMobileRegResult(result);
                    } else {
                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(624, null);
                        }
                    }
                }
            };
            // Tagging with hashCode() lets onDestroy cancel this request along with the model's
            // other requests.
            new OnekeyRegCheckSmsMobileProtocol().sendRequestByJson(hashCode(), mCheckLoginParam, netTaskResult);
        }
    }

    private void startSMSMsgSendTask(CheckSimData data) {
        if (data == null) {
            return;
        }
        // Clearing the flag here lets a new attempt poll again after an earlier timeout.
        mIsTimeout = false;

        // Uses the same entry-selection rule as dealCheckSimResult; the code is kept in
        // mCountryCodeCall for regsAccountCheck.
        mCountryCodeCall = data.getImsiSupported().size() == 1 ? data.getImsiSupported().get(0).getCountryCallingCode() : data.resultBean().getCountryCallingCode();

        String number = data.getImsiSupported().size() == 1 ? data.getImsiSupported().get(0).getNumber() : data.resultBean().getNumber();
        //单卡发送
        if (("+86").equals(mCountryCodeCall)) {
            // The first two arguments are false and -1 here, against true and the slot index in
            // the dual-card path.
            mSmsSendHelper.sendSMSMessage(false, -1, number, data.getRandCode());
        } else {
            mSmsSendHelper.sendSMSMessage(false, -1, mCountryCodeCall + number, data.getRandCode());
        }
    }

    private void startSMSMsgSendTaskDoubleCard(CheckSimData data, int simNum) {
        if (data == null) {
            return;
        }
        mIsTimeout = false;
        // Uses the same selection as dealDoubleSimResult: with exactly two entries simNum picks
        // one, otherwise resultBean() supplies the code and number.
        mCountryCodeCall = data.getImsiSupported().size() == 2 ? data.getImsiSupported().get(simNum).getCountryCallingCode() : data.resultBean().getCountryCallingCode();
        String number = data.getImsiSupported().size() == 2 ? data.getImsiSupported().get(simNum).getNumber() : data.resultBean().getNumber();
        //双卡发送
        if (("+86").equals(mCountryCodeCall)) {
            mSmsSendHelper.sendSMSMessage(true, simNum, number, data.getRandCode());
        } else {
            mSmsSendHelper.sendSMSMessage(true, simNum, mCountryCodeCall + number, data.getRandCode());
        }
    }

    private String getImsi(int simNum) {
        // DoubleSimHelper reads the subscriber id for the given slot, 0 or 1.
        String imsi = DoubleSimHelper.getSubscriberId(mContext, simNum);
        return imsi;
    }

    @Override
    public int startCheckSimTask(final String countryCode, String business) {
        this.countryCode = countryCode;
        this.business = business;
        String imsi = null;
        //根据双卡状态获取IMSI
        int isDualTmp = DoubleSimHelper.initIsDoubleTelephone(mContext);
        if (isDualTmp == 2) {
            imsi = getImsi(0);
        } else if (isDualTmp == 3) {
            imsi = getImsi(1);
        } else if (isDualTmp == 1) {
            imsi = getImsi(0) + "@" + getImsi(1);
        } else if (isDualTmp == 5) {
            imsi = SystemInfoHelper.getSubscriberId(mContext);
        }

        if (!TextUtils.isEmpty(imsi)) {
            CheckUpSimParam paramWrapper = new CheckUpSimParam(imsi, countryCode, business);

            // Connectivity is checked before any request; going offline ends the flow with 624 and
            // the no-connection message.
            if (!NetInfoHelper.isConnectNet(mContext)) {
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(624, BaseApp.mContext.getString(R.string.network_status_tips_no_connect));
                }
                return -1;
            }

            INetResult<CheckSimResultResponse> netTaskResult = new INetResult<CheckSimResultResponse>() {
                @Override
                public void onFail(int errorCode) {
                    if (mOneKeyRegTaskCallback != null) {
                        mOneKeyRegTaskCallback.registerFail(624, null);
                    }
                }

                @Override
                public void onSuccess(CheckSimResultResponse result) {
                    if (result != null) {
                        if (result.success) {
                            CheckSimData data = result.data;
                            mCheckSimResult = data;
                            // An imsiResult of 2 goes to the dual-card path using
                            // SELECTED_SIM_INDEX, and 1 goes to the single-card path; null data or
                            // any other value reports nothing to the callback.
                            if (mCheckSimResult != null && 2 == mCheckSimResult.getImsiResult()) {
                                dealDoubleSimResult(mCheckSimResult, SELECTED_SIM_INDEX);
                            } else if (mCheckSimResult != null && 1 == mCheckSimResult.getImsiResult()) {
                                dealCheckSimResult(mCheckSimResult);
                            }
                        } else {
                            CommonResponse.ErrorResp error = result.error;
                            if (error != null) {
                                NetErrorUtil.showErrorToast(mContext, error.code, error.message);
                            }
                            // When the error object exists, its message and code are joined with
                            // no separator, so message "bad" and code "12" give "bad12".
                            String errorCode = (error != null) ? error.code : "response error data is null";
                            if (mOneKeyRegTaskCallback != null) {
                                mOneKeyRegTaskCallback.registerFail(227, error != null ? error.message + errorCode : errorCode);
                            }
                        }
                    } else {
                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(624, null);
                        }
                    }
                }
            };
            // The request shares the hashCode() tag, so onDestroy can cancel it.
            new OnekeyRegCheckUpSimAvailProtocol().sendRequestByJson(hashCode(), paramWrapper, netTaskResult);
        } else {
            if (mOneKeyRegTaskCallback != null) {
                mOneKeyRegTaskCallback.registerFail(615, null);
            }
        }
        return 1;
    }

    @Override
    public void sendSMSMsgByChoose(int index) {
        // Without a stored check-SIM result the choice cannot proceed, so it fails with 615.
        if (mCheckSimResult == null) {
            if (mOneKeyRegTaskCallback != null) {
                mOneKeyRegTaskCallback.registerFail(615, null);
            }
            return;
        }

        // Index 0 and index 1 record the same three statistics events; any other index records
        // nothing, and this method sends no SMS.
        if (index == 0) {
            StatisticsHelper.onEventWithSourceEnventEnd("31208");
            StatisticsHelper.onEventWithSourceEnventStart("31206");

            StatisticsHelper.onEventWithSource("31210");
        } else if (index == 1) {
            StatisticsHelper.onEventWithSourceEnventEnd("31208");
            StatisticsHelper.onEventWithSourceEnventStart("31206");

            StatisticsHelper.onEventWithSource("31210");
        }
    }

    @Override
    public void register(IBaseModel.IBaseModelCallback callback) {
        this.mOneKeyRegTaskCallback = (IOneKeyTaskCallback) callback;
    }

    @Override
    public void onDestroy() {
        // Cancels all in-flight requests tagged with this model, drops queued retries and releases
        // the SMS helper. Nulling mCheckLoginParam then makes any late check response fail
        // checkLoginParamAvail.
        RequestManager.getRequestProtocol().cancle(hashCode());
        if (this.mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mSmsSendHelper != null) {
            mSmsSendHelper.onDestory();
        }
        mCheckLoginParam = null;
        mCheckSimResult = null;
    }

    @Override
    public void onLoginTimeout() {
        // Meant for an external timer: regTimeOut ignores repeated calls and stops retries through
        // mIsTimeout.
        regTimeOut();
    }

    @Override
    public void startLogin(String validateTicketNo, String validateProcessToken) {
        // Sends the processToken saved by a successful check together with the validation pair;
        // processToken is null if no check has succeeded.
        OnekeyLoginParam paramWrapper = new OnekeyLoginParam(this.processToken, validateTicketNo, validateProcessToken);
        final StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000606");
        INetResult<OnekeyLoginResponse> netTaskResult = new INetResult<OnekeyLoginResponse>() {

            @Override
            public void onFail(int errorCode) {
                statBuilder.putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_FAIL);
                // The statistics event is recorded only when both validation arguments are empty.
                if (TextUtils.isEmpty(validateTicketNo) && TextUtils.isEmpty(validateProcessToken)) {
                    //仅在无校验参数时统计
                    statBuilder.statistics();
                }
                mOneKeyRegTaskCallback.registerFail(errorCode, "");
            }

            @Override
            public void onSuccess(OnekeyLoginResponse result) {
                if (result != null) {
                    //记录埋点结果
                    statBuilder.putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_SUCCESS);
                    if (result.loginSuccess()) {
                        mOneKeyRegTaskCallback.loginSuccess();
                    } else {
                        // This code carries redirect details, passed on in the form
                        // "redirectType,redirectUrl".
                        if ("1120400".equals(result.error.code)) {
                            //错误码1120400：返回跳转信息
                            OnekeyLoginErrorData errorData = result.error.errorData;
                            String redirectType = errorData.getRedirectType();
                            String redirectUrl = errorData.getRedirectUrl();
                            mOneKeyRegTaskCallback.registerFail(Integer.parseInt(result.error.code), redirectType + "," + redirectUrl);
                        } else {
                            // If the error code cannot be parsed, -1 is kept, and the finally
                            // block reports the failure in both cases.
                            int errorCode = -1;
                            try {
                                errorCode = Integer.parseInt(result.error.code);
                            } catch (NumberFormatException e) {
                                //错误码无法解析时使用默认值-1
                            } finally {
                                mOneKeyRegTaskCallback.registerFail(errorCode, result.error.message);
                            }
                        }
                    }

                } else {
                    //记录埋点结果
                    statBuilder.putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_FAIL);
                    mOneKeyRegTaskCallback.registerFail(-1, null);
                }

                // This covers all three branches above, and again records only when both
                // validation arguments are empty.
                if (TextUtils.isEmpty(validateTicketNo) && TextUtils.isEmpty(validateProcessToken)) {
                    statBuilder.statistics();
                }
            }
        };
        new OnekeyLoginProtocol().sendRequestByJson(hashCode(), paramWrapper, netTaskResult);
    }

    /**
     * 账号检查
     */
    @Override
    public void regsAccountCheck(String countryCodeCall) {
        // The request uses the countryCodeCall argument, but the error field below uses
        // mCountryCodeCall from the last SMS send.
        final AccountCheckParam param = new AccountCheckParam(countryCodeCall);
        INetResult<AccountCheckResponse> task = new INetResult<AccountCheckResponse>() {
            @Override
            public void onFail(int errorCode) {
                mOneKeyRegTaskCallback.registerFail(errorCode, "");
            }

            @Override
            public void onSuccess(AccountCheckResponse result) {
                if (result != null) {
                    if (result.loginSuccess()) {
                        mOneKeyRegTaskCallback.accountCheckSuccess(result.data);
                    } else {
                        // A non-numeric error code becomes -1 rather than throwing.
                        int errorCode;
                        try {
                            errorCode = Integer.parseInt(result.error.code);
                        } catch (NumberFormatException e) {
                            errorCode = -1;
                        }
                        AccountCheckErrorData errorData = result.error.errorData;
                        if (errorData != null) {
                            // Built in the form "callingCode,mobile,processToken", matching the
                            // format of the 3031 error in dealCheckMobileRegResult.
                            String errorField = mCountryCodeCall + "," + errorData.getMobile() + "," + errorData.getProcessToken();
                            mOneKeyRegTaskCallback.registerFail(errorCode, errorField);
                        } else {
                            mOneKeyRegTaskCallback.registerFail(errorCode, result.error.message);
                        }
                    }
                } else {
                    mOneKeyRegTaskCallback.registerFail(-1, null);
                }
            }
        };
        // Shares the hashCode() tag, so onDestroy can cancel this request too.
        new AccountCheckProtocol().sendRequestByJson(hashCode(), param, task);
    }
}
