/*
 * Verifies the user's password before a logout. The password is MD5-hashed and the request is
 * HMAC-signed. The reply carries a ticket number and is accepted only when its sign matches one
 * recomputed from the request fields plus that ticket. parseData decodes the reply and clears the
 * success flag when the data is missing or the signature check fails. The ticket has the shape
 * LogoutAfterVerifyPwdParam takes as its ticket number.
 */
package com.platform.usercenter.account.domain.interactor.logout;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.helper.HmacHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.ultro.PublicContext;

/**
 * 注销的时候需要验证用户的密码
 *
 */
public class LogoutVerifyPwdProtocol extends SecurityProtocol<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> {

    private CommonResponse<LogoutVerifyPwdResult> mResult;

    public static class LogoutVerifyPwdParam extends INetParam {
        public String userToken;
        public String password;
        public long timestamp;
        public String sign;
        public String appPackage;

        public LogoutVerifyPwdParam(String userToken, String password) {
            this.userToken = userToken;
            // Only the MD5 hex of the password is stored and sent, and both signatures use that
            // hashed value.
            this.password = MD5Util.md5Hex(password);
            this.timestamp = System.currentTimeMillis();
            this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
            // The signed text is timestamp, token, hashed password and package in that order.
            // isSignAvailable appends the ticket number to the same sequence.
            this.sign = HmacHelper.hmacSign(timestamp + userToken + this.password + appPackage, appPackage);
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000002;
        }
    }

    @Keep
    public static class LogoutVerifyPwdResult {
        public String sign;
        public String ticketNo;

        public boolean checkTicketAvail() {
            // Checks only that a ticket is present. parseData does not call it, so callers must
            // check the ticket themselves.
            return !TextUtils.isEmpty(ticketNo);
        }

        public boolean isSignAvailable(LogoutVerifyPwdParam param) {
            // A missing sign or a missing request param fails the check instead of throwing.
            if (TextUtils.isEmpty(sign)) {
                return false;
            }
            if (param == null) {
                return false;
            }
            String tempSign = String.valueOf(param.timestamp) + param.userToken + param.password + param.appPackage + ticketNo;
            // Keyed with the request's sign, so a matching reply is tied to this exact request and
            // ticket.
            String paramSign = HmacHelper.hmacSign(tempSign, param.sign);
            UCLogUtil.e("paramsign = " + paramSign);
            return sign.equalsIgnoreCase(paramSign);
        }
    }

    @Override
    protected void parseData(String data) {
        // The cast assumes the protocol was sent with a LogoutVerifyPwdParam.
        LogoutVerifyPwdParam param = (LogoutVerifyPwdParam) mParam;
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<LogoutVerifyPwdResult>>() {}.getType());
        if (mResult != null && mResult.isSuccess()) {
            // A server success becomes a failure if the data is absent or the sign does not match.
            // Failed replies are left unchanged.
            mResult.setSuccess(mResult.data != null && mResult.data.isSignAvailable(param));
        }
    }

    @Override
    protected CommonResponse<LogoutVerifyPwdResult> getParserResult() {
        return mResult;
    }
}
