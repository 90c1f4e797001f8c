/*
 * Presenter for the verification-code screen: it sends code and registration requests and decides
 * whether one-step login is available from the SIM cards. The request methods share one pattern:
 * build the parameters, attach an INetResult callback that hides the loading indicator and reports
 * success or failure, send the request as JSON, then show loading. checkSimCardState reads the
 * dual-SIM status, and loadSimData collects subscriber IDs through getImsi or a system call and
 * asks the server which of them support one-step login. The server's answer for each SIM then
 * drives the view's show and hide calls for the button.
 */
package com.platform.usercenter.account.presentation.sms;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode.OnekeySmsVerifyCodeProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_verification_code.OnekeyTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.network.INetResult;

import java.util.List;

/**
 * 注册、登录
 *
 */
public class RegsVerifyCodePresenter implements RegsVerifyCodeContract.Presenter {

    /**
     * The presenter's only state; every callback reports through it.
     */
    private final RegsVerifyCodeContract.View mView;


    public RegsVerifyCodePresenter(RegsVerifyCodeContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void checkRegister(final int requestId, String userName,
                              final String pwd, String areaCode, String userType, String token, String captchaCode) {
        // An empty or null area code falls back to "+86" before the parameters are built;
        // checkVerificationCode does the same, but setSmsVerifyCodePhone does not.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }

        // userName and pwd fill the first two constructor slots, followed by the area code, user
        // type, token and captcha code.
        PhoneEmailRegsProtocol.PhoneEmailRegsParam param = new PhoneEmailRegsProtocol.PhoneEmailRegsParam(userName, pwd, areaCode, userType, token, captchaCode);
        INetResult<PhoneEmailRegsProtocol.PhoneEmailRegsResponse> listener = new INetResult<PhoneEmailRegsProtocol.PhoneEmailRegsResponse>() {
            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                PhoneEmailRegsProtocol.PhoneEmailRegsError error = new PhoneEmailRegsProtocol.PhoneEmailRegsError();
                error.code = "" + errorCode;
                mView.checkRegisterFail(error);
            }

            @Override
            public void onSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response) {
                mView.hideLoading();
                // A null response fails with a null error, and a response whose loginSuccess() is
                // false fails with its own error.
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
        mView.showLoading(false, 0);
    }


    @Override
    public void checkSimCardState(Context context, String token) {
        // 卡状态为4时隐藏一键登录按钮，否则查询卡信息
        if (DoubleSimHelper.initIsDoubleTelephone(context) == 4) {
            // Status 4 ends the check at once, with no network request.
            mView.onHideOneKeyBtn();
        } else {
            // The token is passed on as the security extension value of the SIM check.
            loadSimData(context, token);
        }
    }

    @Override
    public void checkVerificationCode(int requestId, String account, String code, String areaCode, String token) {
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "+86";
        }
        OnekeyTelephoneCodeProtocol.VerificationCodeParam param = new OnekeyTelephoneCodeProtocol.VerificationCodeParam(account, code, areaCode, token);
        INetResult<OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse> listener = new INetResult<OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse>() {
            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError error = new OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError();
                // The integer failure code is stored as text, so 404 reaches verificationCodeFail
                // as "404".
                error.code = "" + errorCode;
                mView.verificationCodeFail(error);
            }

            @Override
            public void onSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse response) {
                mView.hideLoading();
                if (null != response) {
                    if (response.loginSuccess()) {
                        mView.verificationCodeSuccess(response);

                    } else {
                        mView.verificationCodeFail(response.error);
                    }

                } else {
                    mView.verificationCodeFail(null);
                }
            }
        };
        new OnekeyTelephoneCodeProtocol().sendRequestByJson(requestId, param, listener);
        mView.showLoading(false, 0);
    }


    /**
     * 根据手机的双卡信息，构建核号SessionId的账户信息
     *
     * @param context 上下文
     * @param secContentExt 安全信息扩展内容
     */
    public void loadSimData(Context context, String secContentExt) {

        // The status is read again here because loadSimData is public and can be called without
        // checkSimCardState.
        int initStatus = DoubleSimHelper.initIsDoubleTelephone(context);
        // 获取IMSI(s)
        String regsAccount = null;
        // The status picks the slots to read: 2 reads slot 0, 3 reads slot 1, 1 reads both, and 5
        // asks the system; any other status, including 4, leaves the account null, and the method
        // returns below.
        if (initStatus == 2) {
            regsAccount = getImsi(context, 0);
        } else if (initStatus == 3) {
            regsAccount = getImsi(context, 1);
        } else if (initStatus == 1) {
            // 两个卡槽的IMSI用@拼接
            regsAccount = getImsi(context, 0) + "@" + getImsi(context, 1);
        } else if (initStatus == 5) {
            // 通过系统接口读取IMSI
            regsAccount = SystemInfoHelper.getSubscriberId(context);
        }

        // Without a subscriber ID nothing is sent and the view gets no callback, so the button
        // keeps whatever state it had.
        if (TextUtils.isEmpty(regsAccount)) {
            return;
        }
        OnekeyRegCheckUpSimAvailProtocol.CheckUpSimParam param = new OnekeyRegCheckUpSimAvailProtocol.CheckUpSimParam(regsAccount, "", secContentExt);
        // With no network connection the check is skipped silently.
        if (NetInfoHelper.isConnectNet(context)) {
             // The request id is this presenter's hash code, because the method receives none.
             new OnekeyRegCheckUpSimAvailProtocol().sendRequestByJson(hashCode(), param, new INetResult<OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse>() {
                @Override
                public void onSuccess(OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse response) {
                    // Only a non-null successful response that carries data changes the button;
                    // any other response, and every onFail, leaves it as it is.
                    if (response != null && response.success) {
                        OnekeyRegCheckUpSimAvailProtocol.CheckSimData simData = response.data;
                        if (simData != null) {
                            List<OnekeyRegCheckUpSimAvailProtocol.CheckSimData.ImsiSupportedBean> multiSim
                                    = simData.getImsiSupported();
                            //卡状态异常,直接置灰一键登录按钮
                            if (multiSim == null || multiSim.size() == 0) {
                                mView.onHideOneKeyBtn();
                                return;
                            }
                            //根据卡状态，判断一键登录按钮是否可用
                            //若双卡均不支持一键，灰置；否则可用
                            boolean isNoNetworkForAll = true;
                            int count = 0;
                            // Each entry whose number is not "close" shows the button with a
                            // rising count; for the numbers "a", "close", "b" the view gets (1, 0)
                            // and then (2, 2).
                            for (int i = 0; i < multiSim.size(); i++) {
                                if (!"close".equals(multiSim.get(i).getNumber())) {
                                    isNoNetworkForAll = false;
                                    count++;
                                    mView.onShowOneKeyBtn(count, i);
                                }
                            }
                            // Still true only if every entry was "close".
                            if (isNoNetworkForAll) {
                                mView.onHideOneKeyBtn();
                            }

                        }
                    }
                }

                @Override
                public void onFail(int errorCode) {
                }
            });
        }
    }

    /**
     * 获取Imsi
     *
     * @param context 上下文
     * @param slotId  SIM索引值
     * @return SIM卡对应的Imsi
     */
    private String getImsi(Context context, int slotId) {
        // slotId is 0 or 1, as loadSimData chooses it.
        return DoubleSimHelper.getSubscriberId(context, slotId);
    }

    /**
     * Empty lifecycle hooks; requests in flight still report to the view.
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

    @Override
    public void setSmsVerifyCodePhone(int requestId, String account, String areaCode, String code, String token) {
        // The area code is passed as given, with no "+86" default, unlike the other two code
        // requests.
        OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeParam param = new OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeParam(account, areaCode, code, token);
        INetResult<OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse> listener = new INetResult<OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse>() {
            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError error = new OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError();
                error.code = "" + errorCode;
                mView.smsVerifyCodeFail(error);
            }

            @Override
            public void onSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse response) {
                // Same three-way outcome as the other requests, ending in smsVerifyCodeSuccess or
                // smsVerifyCodeFail.
                mView.hideLoading();
                if (null != response) {
                    if (response.loginSuccess()) {
                        mView.smsVerifyCodeSuccess(response);

                    } else {
                        mView.smsVerifyCodeFail(response.error);
                    }

                } else {
                    mView.smsVerifyCodeFail(null);
                }
            }
        };
        new OnekeySmsVerifyCodeProtocol().sendRequestByJson(requestId, param, listener);
        mView.showLoading(false, 0);
    }
}
