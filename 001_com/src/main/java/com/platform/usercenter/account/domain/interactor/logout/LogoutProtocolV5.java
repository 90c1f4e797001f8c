/*
 * Sends a token-based logout request signed with an MD5 digest of the param. It decodes the reply
 * into a CommonResponse with an empty LogoutResult body, and parseData has no local side effects.
 * The empty result class is also the base of the result used by LogoutAfterVerifyPwdProtocol.
 * mLogoutName and mIsCloudCleanData are public fields that this class never reads.
 */
package com.platform.usercenter.account.domain.interactor.logout;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

public class LogoutProtocolV5 extends SecurityProtocol<CommonResponse<LogoutProtocolV5.LogoutResult>> {

    protected CommonResponse<LogoutResult> mResult;
    public String mLogoutName;
    public boolean mIsCloudCleanData;

    public static class LogoutParam extends INetParam {
        public String userToken;
        public String sign;
        public long timestamp;

        public LogoutParam(String userToken, String sessionId) {
            this.userToken = userToken;
            // The timestamp is set before the digest is computed, so the signature covers it.
            this.timestamp = System.currentTimeMillis();
            // 签名
            sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, sign));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // getUrl derives its address from this id, so changing it moves both.
            return 3000092;
        }
    }

    /**
     * Has no fields, so only the reply status carries information here. The subclass in
     * LogoutAfterVerifyPwdProtocol adds a sign field.
     */
    @Keep
    public static class LogoutResult {
    }

    @Override
    protected void parseData(String data) {
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<LogoutResult>>() {}.getType());
    }

    @Override
    protected CommonResponse<LogoutResult> getParserResult() {
        return mResult;
    }
}
