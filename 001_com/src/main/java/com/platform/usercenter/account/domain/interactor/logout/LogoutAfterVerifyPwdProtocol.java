/*
 * Completes a logout after the password check. It sends the ticket number with an HMAC signature
 * and accepts the reply only if the reply's own sign matches one recomputed from the request
 * fields. parseData decodes the reply and lowers its success flag through checkResultValidate. It
 * then always passes the result, mLogoutName and mIsCloudCleanData to the logout result proxy,
 * which writes to the local database. Callers must therefore set those two public fields before
 * the reply is parsed.
 */
package com.platform.usercenter.account.domain.interactor.logout;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.helper.HmacHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.ultro.PublicContext;

/**
 * 校验密码成功以后执行注销操作
 *
 */
public class LogoutAfterVerifyPwdProtocol extends SecurityProtocol<CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>> {

    /**
     * Protected so that subclasses can read or replace the decoded reply.
     */
    protected CommonResponse<LogoutResult> mResult;
    public String mLogoutName;
    public boolean mIsCloudCleanData;

    public static class LogoutAfterVerifyPwdParam extends INetParam {
        public String ticketNo;
        public String appPackage;
        public String sign;
        public long timestamp;

        public LogoutAfterVerifyPwdParam(String ticketNo) {
            this.timestamp = System.currentTimeMillis();
            this.ticketNo = ticketNo;
            this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
            // The signed text is timestamp, ticket number and package joined in that order. For
            // example, timestamp 1000, ticket "abc" and package "pkg" give "1000abcpkg".
            // checkResultValidate rebuilds the same string.
            String sign1 = timestamp + this.ticketNo + this.appPackage;
            this.sign = HmacHelper.hmacSign(sign1, appPackage);
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000003;
        }
    }

    @Keep
    public static class LogoutResult extends LogoutProtocolV5.LogoutResult {

        public String sign;

        //校验sign
        public boolean checkResultValidate(String verifySign) {
            // The comparison ignores case, so a hex signature matches in either case. An empty or
            // null sign always fails.
            if (!TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(verifySign)) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void parseData(String data) {
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<LogoutResult>>() {}.getType());
        checkResultValidate();
        // Runs even when mResult is null or marked failed, so the proxy receives whatever state
        // validation left behind.
        AccountProxyFactoryManager.getInstance().provideLogoutResultProxy()
                .writeToDatabaseFindPhone(BaseApp.mContext, mResult, mLogoutName, mIsCloudCleanData);
    }

    protected void checkResultValidate() {
        // Relies on mParam being a LogoutAfterVerifyPwdParam; any other param type would throw
        // ClassCastException here.
        LogoutAfterVerifyPwdParam param = (LogoutAfterVerifyPwdParam) mParam;
        if (param != null) {
            // Only a reply that already reports success is checked. Failed replies keep their
            // server status.
            if (mResult != null && mResult.isSuccess()) {
                if (mResult.data != null) {
                    //根据当前入参拼接sign
                    String sign = param.timestamp + param.ticketNo + param.appPackage;
                    // The expected reply sign is the HMAC of the same text, keyed with the
                    // request's own sign instead of the package name.
                    sign = HmacHelper.hmacSign(sign, param.sign);
                    boolean bResult = mResult.data.checkResultValidate(sign);
                    mResult.setSuccess(bResult);
                } else {
                    // A success reply that carries no data is treated as a failure.
                    mResult.setSuccess(false);
                }
            }
        }
    }

    @Override
    protected CommonResponse<LogoutResult> getParserResult() {
        return mResult;
    }
}
