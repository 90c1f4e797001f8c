/*
 * Runs a one-key SMS registration/login flow. It reads the subscriber IDs of the SIM cards, asks
 * the server which cards are usable, sends an uplink SMS carrying the server's random code from a
 * usable card, then polls the server until it returns the mobile number, an error, or the poll
 * limit. Results and numbered failure codes reach the presenter through the callback set by
 * register(); with no callback, failures are dropped. mCheckSimResult keeps the server's SIM
 * answer for sendSMSMsgByChoose, mCheckLoginParam holds the random code and poll count, and
 * mIsTimeout stops polling after onLoginTimeout. onDestroy cancels requests tagged with
 * hashCode(), queued retries and the SMS helper.
 */
package com.platform.usercenter.account.presentation.register;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.register.OnekeyRegCheckMobileProtocol;
import com.platform.usercenter.account.domain.interactor.register.OnekeyRegCheckSimAvailProtocol;
import com.platform.usercenter.account.presentation.sms.OneKeySmsLoginModel;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.presentation.ui.mvp.IBaseModel;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.SmsSendHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.net.TypeResponse;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.NetErrorUtil;

public final class OneKeyLoginModel implements OneKeyLoginConstract.IOneKeyLogModel {
    private final Context mContext;
    /**
     * Poll limit: startCheckLoginResult increments checkTime before each request and will not run
     * once checkTime reaches this value, so checkTime can never pass 50.
     */
    private final int CHECK_RESULT_COUNT = 50;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's looper; the model
     * must be built on a looper thread, and one-second retries run there.
     */
    private final Handler mHandler;
    private OnekeyRegCheckMobileProtocol.CheckResultParam mCheckLoginParam;
    /**
     * Set only by regTimeOut and cleared whenever an SMS send starts; while true, queued retries
     * and late poll results are ignored.
     */
    private boolean mIsTimeout = false;
    private OneKeyLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback mOneKeyRegTaskCallback;
    private final SmsSendHelper mSmsSendHelper;
    private OnekeyRegCheckSimAvailProtocol.CheckSimResult mCheckSimResult;

    /**
     * Reused builders: mSendSmsStat starts when an SMS is sent and ends in the SMS callback;
     * mCheckResultStat gets the poll count on every result and is emitted on final success or on a
     * server error.
     */
    private StatisticsHelper.StatBuilder mSendSmsStat = new StatisticsHelper.StatBuilder().logTag("101").eventId("101203");
    private StatisticsHelper.StatBuilder mCheckResultStat = new StatisticsHelper.StatBuilder().logTag("101").eventId("101210");

    public OneKeyLoginModel(Context context) {
        this.mContext = context;
        // The callback reads mSmsSendHelper when it fires, not now, so passing it before the field
        // is assigned is fine.
        mSmsSendHelper = new SmsSendHelper(context, getSmsSendCallback());
        mHandler = new Handler();
    }

    /**
     * False once onDestroy has nulled the param or 50 polls have run, so late responses and
     * retries stop at the top of the methods that check it.
     */
    private boolean checkLoginParamAvail() {
        return mCheckLoginParam != null && !TextUtils.isEmpty(mCheckLoginParam.randCode) && mCheckLoginParam.checkTime < CHECK_RESULT_COUNT;
    }

    /**
     * Handles one poll reply. Success hands the process token to the callback. Error types are
     * tried in a fixed order: already registered (30), free password (47), login record (31),
     * validation failure (165 with a toast), no uplink SMS yet (retry), anything else (165).
     */
    private void dealCheckMobileRegResult(TypeResponse<OnekeyRegCheckMobileProtocol.OnekeyCheckMobileResult, OnekeyRegCheckMobileProtocol.CheckMobileError> response) {
        if (!checkLoginParamAvail()) {
            return;
        }

        // The poll count is recorded before the timeout check, so it is kept even for replies that
        // arrive after a timeout.
        mCheckResultStat.putInfo(StatisticsHelper.K_COUNT, String.valueOf(mCheckLoginParam.checkTime));
        if (mIsTimeout) {
            return;
        }
        // A null reply is retried after one second while polls remain; otherwise it fails with
        // 624.
        if (response == null) {
            if (checkLoginParamAvail()) {
                //无响应,继续请求
                mHandler.removeCallbacks(mCheckResultTask);
                mHandler.postDelayed(mCheckResultTask, 1000);
            } else if (mOneKeyRegTaskCallback != null) {
                mOneKeyRegTaskCallback.registerFail(624, null);
            }
        } else {
            if (mIsTimeout) {
                return;
            }
            OnekeyRegCheckMobileProtocol.OnekeyCheckMobileResult result = response.data;
            // Cancels any queued retry so no further poll runs after a success; a "REGISTER" next
            // step uses the two-argument callback, and any other step also passes the unbind
            // account.
            if (response.success && result != null) {
                new StatisticsHelper.StatBuilder().logTag("101").eventId("101205")
                        .putInfo(StatisticsHelper.K_RESULT_ID, "3").statistics();
                mCheckResultStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS).statistics();
                mHandler.removeCallbacks(mCheckResultTask);
                mIsTimeout = false;

                StatisticsHelper.onEventWithSourceEnventEnd("31205");
                if (mOneKeyRegTaskCallback != null) {
                    if ("REGISTER".equals(result.getNextStep())) {
                        mOneKeyRegTaskCallback.checkMobileSuccess(result.getProcessToken(), result.getMobile());
                    } else {
                        mOneKeyRegTaskCallback.checkMobileSuccess(result.getProcessToken(), result.getMobile(), result.getUnbindAccount());
                    }
                }
            } else {
                OnekeyRegCheckMobileProtocol.CheckMobileError errorData = response.error;
                if (errorData != null) {
                    mCheckResultStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                            .putInfo(StatisticsHelper.K_FAIL_ID, errorData.code).statistics();
                    // Codes 30, 47 and 31 pass the mobile from the error payload, or an empty
                    // string when the payload is missing.
                    if (errorData.hadRegitsered()) {
                        new StatisticsHelper.StatBuilder().logTag("101").eventId("101205")
                                .putInfo(StatisticsHelper.K_RESULT_ID, "1").statistics();
                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(30, errorData.errorData != null ? errorData.errorData.mobile : "");
                        }
                    } else if (errorData.isFreePwd()) {
                        new StatisticsHelper.StatBuilder().logTag("101").eventId("101205")
                                .putInfo(StatisticsHelper.K_RESULT_ID, "2").statistics();
                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(47, errorData.errorData != null ? errorData.errorData.mobile : "");
                        }
                    } else if (errorData.hasLoginRecord()) {
                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(31, errorData.errorData != null ? errorData.errorData.mobile : "");
                        }
                    } else if(errorData.validateFail()||errorData.validateMSGFail()){
                        StatisticsHelper.onEventWithSource("31306");
                        CustomToast.showToast(BaseApp.mContext, errorData.message);
                        mIsTimeout = false;
                        if (mOneKeyRegTaskCallback != null){
                            mOneKeyRegTaskCallback.registerFail(165, null);
                        }
                    }else if (errorData.hasNoneUplinkMSG()) {
                        if (checkLoginParamAvail()) {
                            mHandler.removeCallbacks(mCheckResultTask);
                            mHandler.postDelayed(mCheckResultTask, 1000);
                        } else {
                            StatisticsHelper.onEventWithSource("31307");
                            CustomToast.showToast(BaseApp.mContext, errorData.message);
                            mIsTimeout = false;
                            if (mOneKeyRegTaskCallback != null) {
                                mOneKeyRegTaskCallback.registerFail(165, null);
                            }
                        }
                    } else {
                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(165, null);
                        }
                    }
                } else {
                    if (mOneKeyRegTaskCallback != null) {
                        mOneKeyRegTaskCallback.registerFail(165, null);
                    }
                }
            }
        }
    }

    /**
     * A missing result, or one where neither card is usable, shows a toast and fails with 615, but
     * only when a callback is set. Otherwise a new CheckResultParam built from the server's random
     * code starts fresh poll state for this attempt.
     */
    private void dealCheckSimResult(OnekeyRegCheckSimAvailProtocol.CheckSimResult checkSim) {
        if (checkSim == null || !(checkSim.imsi1Avail() || checkSim.imsi2Avail())) {
            if (mOneKeyRegTaskCallback != null) {
                CustomToast.showToast(BaseApp.mContext, mContext.getString(R.string.one_key_reg_error_fail_register));
                mOneKeyRegTaskCallback.registerFail(615, null);
            }
        } else {
            mCheckLoginParam = new OnekeyRegCheckMobileProtocol.CheckResultParam(checkSim.randCode);
            startSMSMsgSendTask(checkSim);
        }
    }

    /**
     * Callers pass slot 0 or 1.
     */
    private String getImsi(int slonNumber) {
        return DoubleSimHelper.getSubscriberId(mContext, slonNumber);
    }

    private SmsSendHelper.ISendSMSCallback getSmsSendCallback() {
        return new SmsSendHelper.ISendSMSCallback() {
            @Override
            public void onSuccess() {
                // The SMS went out: the receiver is dropped and the first poll is sent at once;
                // later polls go through the one-second handler delay.
                StatisticsHelper.onEventWithSourceEnventEnd("31206");
                mSendSmsStat.eventEnd().putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS).statistics();
                mSmsSendHelper.unRegisterReceiver();
                startCheckLoginResult();
            }

            @Override
            public void onFail(int error) {
                // Both a send failure and a user cancel end with code 881; a cancel is logged with
                // error 10002.
                mSendSmsStat.eventEnd().putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                        .putInfo(StatisticsHelper.K_FAIL_ID, String.valueOf(error)).statistics();
                StatisticsHelper.onEventWithSource("31304", error);
                mSmsSendHelper.unRegisterReceiver();
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(881, null);
                }
            }

            @Override
            public void onCancle() {
                mSmsSendHelper.unRegisterReceiver();
                mSendSmsStat.eventEnd().putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                        .putInfo(StatisticsHelper.K_FAIL_ID, StatisticsHelper.V_CANCALE).statistics();
                StatisticsHelper.onEventWithSource("31304", 10002);
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(881, null);
                }
            }
        };
    }

    /**
     * Runs only once: later calls return until an SMS send clears mIsTimeout. A retry already
     * queued stays posted, but mCheckResultTask checks the flag and does nothing.
     */
    private void regTimeOut() {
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
     * checkTime counts requests, so the first poll sends checkTime 1 if it started at 0. A null
     * reply or a network failure fails with 624 right away, with no retry, unlike the delayed
     * retries in dealCheckMobileRegResult.
     */
    private void startCheckLoginResult() {
        if (!checkLoginParamAvail()) {
            return;
        }
        mCheckLoginParam.checkTime += 1;
        StatisticsHelper.onKVEnventCount("31209", mCheckLoginParam.checkTime);
        OnekeyRegCheckMobileProtocol protocol = new OnekeyRegCheckMobileProtocol();
        // Tagging the request with hashCode() lets onDestroy cancel it.
        protocol.sendRequestByJson(hashCode(), mCheckLoginParam, new INetResult<TypeResponse<OnekeyRegCheckMobileProtocol.OnekeyCheckMobileResult, OnekeyRegCheckMobileProtocol.CheckMobileError>>() {
            @Override
            public void onSuccess(TypeResponse<OnekeyRegCheckMobileProtocol.OnekeyCheckMobileResult, OnekeyRegCheckMobileProtocol.CheckMobileError> response) {
                if (response != null) {
                    dealCheckMobileRegResult(response);
                } else if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(624, null);
                }
            }

            @Override
            public void onFail(int errorNo) {
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(624, null);
                }
            }
        });
    }

    /**
     * When both cards are usable, OneKeySmsLoginModel.SELECTED_SIM_INDEX picks the card (0 gives
     * imsi1, 1 gives imsi2, any other value leaves imsi empty), with true as the first argument.
     * When one card is usable, it is sent with false and -1. Each path restarts the send stat and
     * clears mIsTimeout so a new attempt can poll.
     */
    private void startSMSMsgSendTask(OnekeyRegCheckSimAvailProtocol.CheckSimResult checkSim) {
        if (checkSim == null) {
            return;
        }
        if (checkSim.imsi1Avail() && checkSim.imsi2Avail()) {
            //如果两个sim卡都可用
            mSendSmsStat.eventStart(System.currentTimeMillis());
            mIsTimeout = false;
            StatisticsHelper.onEventWithSourceEnventEnd("31208");
            StatisticsHelper.onEventWithSourceEnventStart("31206");
            StatisticsHelper.onEventWithSource("31210");
            String imsi = "";
            // A static shared with OneKeySmsLoginModel, so the card chosen there decides the
            // sender here.
            if (OneKeySmsLoginModel.SELECTED_SIM_INDEX == 0) {
                imsi = checkSim.imsi1;
            } else if (OneKeySmsLoginModel.SELECTED_SIM_INDEX == 1) {
                imsi = checkSim.imsi2;
            }
            mSmsSendHelper.sendSMSMessage(true, OneKeySmsLoginModel.SELECTED_SIM_INDEX, imsi, checkSim.randCode);

        } else if (checkSim.imsi1Avail()) {
            mSendSmsStat.eventStart(System.currentTimeMillis());
            mIsTimeout = false;
            StatisticsHelper.onEventWithSourceEnventStart("31206");
            StatisticsHelper.onEventWithSource("31210");
            mSmsSendHelper.sendSMSMessage(false, -1, checkSim.imsi1, checkSim.randCode);
        } else if (checkSim.imsi2Avail()) {
            mSendSmsStat.eventStart(System.currentTimeMillis());
            mIsTimeout = false;
            StatisticsHelper.onEventWithSourceEnventStart("31206");
            StatisticsHelper.onEventWithSource("31210");
            mSmsSendHelper.sendSMSMessage(false, -1, checkSim.imsi2, checkSim.randCode);
        }
    }

    @Override
    public void onDestroy() {
        // The order matters: cancel requests, drop queued retries, release the SMS helper, then
        // null the state. A reply that still arrives fails checkLoginParamAvail and returns early.
        RequestManager.getRequestProtocol().cancle(hashCode());
        if (mHandler != null) {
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
        regTimeOut();
    }

    @Override
    public void register(IBaseModel.IBaseModelCallback callback) {
        // The callback must implement IOneKeyTaskCallback, or this cast throws ClassCastException.
        this.mOneKeyRegTaskCallback = (OneKeyLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback) callback;
    }

    /**
     * Sends from a card the user chose, using the SIM result stored by startCheckSimTask: index 0
     * uses imsi1, 1 uses imsi2, any other index does nothing. With no stored result it fails with
     * 615.
     */
    @Override
    public void sendSMSMsgByChoose(int index) {
        if (mCheckSimResult == null) {
            if (mOneKeyRegTaskCallback != null) {
                mOneKeyRegTaskCallback.registerFail(615, null);
            }
        } else {
            if (index == 0) {
                mSendSmsStat.eventStart(System.currentTimeMillis());
                StatisticsHelper.onEventWithSourceEnventEnd("31208");
                StatisticsHelper.onEventWithSourceEnventStart("31206");
                StatisticsHelper.onEventWithSource("31210");
                mSmsSendHelper.sendSMSMessage(true, index, mCheckSimResult.imsi1, mCheckSimResult.randCode);
            } else if (index == 1) {
                mSendSmsStat.eventStart(System.currentTimeMillis());
                StatisticsHelper.onEventWithSourceEnventEnd("31208");
                StatisticsHelper.onEventWithSourceEnventStart("31206");
                StatisticsHelper.onEventWithSource("31210");
                mSmsSendHelper.sendSMSMessage(true, index, mCheckSimResult.imsi2, mCheckSimResult.randCode);
            }
        }
    }

    /**
     * Builds the IMSI request string from the SIM state; with both cards it joins the IDs, so "A"
     * and "B" give "A@B". It returns -1 only when offline, and 1 on every other path, including
     * the 615 failure and before the async check has replied.
     */
    @Override
    public int startCheckSimTask() {
        final StatisticsHelper.StatBuilder checksimStat = new StatisticsHelper.StatBuilder().logTag("101").eventId("101202").eventStart(System.currentTimeMillis());
        StatisticsHelper.onEventWithSourceEnventStart("31205");
        String imsiString = null;
        int hasDoubleSim = DoubleSimHelper.initIsDoubleTelephone(mContext);
        // 2: only SIM 1, 3: only SIM 2, 1: both SIMs, 5: single-SIM phone
        if (hasDoubleSim == 2) {
            imsiString = getImsi(0);
        } else if (hasDoubleSim == 3) {
            imsiString = getImsi(1);
        } else if (hasDoubleSim == 1) {
            imsiString = new StringBuilder(getImsi(0)).append("@").append(getImsi(1)).toString();
        }else if(hasDoubleSim == 5){
            imsiString = SystemInfoHelper.getSubscriberId(mContext);
        }

        // Any SIM state other than 1, 2, 3 or 5 leaves imsiString null and ends in 615.
        if (!TextUtils.isEmpty(imsiString)) {
            OnekeyRegCheckSimAvailProtocol.CheckSimParam simParams = new OnekeyRegCheckSimAvailProtocol.CheckSimParam(imsiString);
            if (!NetInfoHelper.isConnectNet(mContext)) {
                if (mOneKeyRegTaskCallback != null) {
                    mOneKeyRegTaskCallback.registerFail(624, null);
                }
                return -1;
            }

            StatisticsHelper.onEventWithSourceEnventStart("31207");
            OnekeyRegCheckSimAvailProtocol checkSimtask = new OnekeyRegCheckSimAvailProtocol();
            // On success the data is stored in mCheckSimResult and logged as "two", "one" or
            // "none" usable cards, then dealCheckSimResult continues. On a server error a toast is
            // shown and 227 is reported with the error code, or with placeholder text when the
            // error body is null.
            checkSimtask.sendRequestByJson(hashCode(), simParams, new INetResult<CommonResponse<OnekeyRegCheckSimAvailProtocol.CheckSimResult>>() {
                @Override
                public void onSuccess(CommonResponse<OnekeyRegCheckSimAvailProtocol.CheckSimResult> response) {
                    if (response == null) {
                        checksimStat.putInfo(StatisticsHelper.K_RESULT_ID, "none response").eventEnd().statistics();
                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(624, null);
                        }
                    } else if (response.isSuccess()) {
                        mCheckSimResult = response.data;
                        String resultString = "none";
                        if (mCheckSimResult != null && mCheckSimResult.imsi1Avail() && mCheckSimResult.imsi2Avail()) {
                            resultString = "two";
                        } else if (mCheckSimResult != null && (mCheckSimResult.imsi2Avail() || mCheckSimResult.imsi1Avail())) {
                            resultString = "one";
                        }
                        checksimStat.putInfo(StatisticsHelper.K_RESULT_ID, resultString).eventEnd().statistics();
                        StatisticsHelper.onEventWithSourceEnventEnd("31207");
                        dealCheckSimResult(mCheckSimResult);
                    } else {
                        CommonResponse.ErrorResp error = response.error;
                        if (error != null) {
                            NetErrorUtil.showErrorToast(mContext, error.code, error.message);
                        }
                        String errorCodeStr = "response error data is null";
                        if (error != null) {
                            errorCodeStr = error.code;
                        }
                        checksimStat.putInfo(StatisticsHelper.K_RESULT_ID, errorCodeStr).eventEnd().statistics();

                        if (mOneKeyRegTaskCallback != null) {
                            mOneKeyRegTaskCallback.registerFail(227, errorCodeStr);
                        }
                    }
                }

                @Override
                public void onFail(int errorNo) {
                    checksimStat.putInfo(StatisticsHelper.K_RESULT_ID, "check sim task fail code = " + errorNo).eventEnd().statistics();
                    if (mOneKeyRegTaskCallback != null) {
                        mOneKeyRegTaskCallback.registerFail(624, null);
                    }
                }
            });
        } else {
            if (mOneKeyRegTaskCallback != null) {
                mOneKeyRegTaskCallback.registerFail(615, null);
            }
        }
        return 1;
    }


    /**
     * Checks mIsTimeout when it runs, not when posted, because a retry can be queued before
     * onLoginTimeout fires.
     */
    private Runnable mCheckResultTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTimeout) {
                startCheckLoginResult();
            }
        }
    };
}
