/*
 * Sends a phone-binding request made of a process token and a verification code, then returns the
 * parsed reply without storing anything locally. GoogleBindPhoneParam carries the token, the code
 * and a confirmation flag, records the current time and signs itself in its constructor. getUrl
 * builds the endpoint from the param's fixed operation ID. parseData reads the JSON with Gson into
 * GoogleBindPhoneResponse, whose data is a plain string. Its error can carry BindErrorData
 * describing an account (name, avatar, register time, user name), and the GOOGLE_BIND_ERROR_UNTIED
 * constant gives one error code to compare against.
 */
package com.platform.usercenter.account.domain.interactor.telephone;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

/**
 * @Description Google强制绑定手机号接口
 */
public class GoogleBindTelephoneProtocol extends SecurityProtocol<GoogleBindTelephoneProtocol.GoogleBindPhoneResponse> {


    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<GoogleBindPhoneResponse> netResult) {
        super.sendRequestByJson(opId, param, netResult);
    }

    @Override
    protected void parseData(String data) {
        try {
            // On a parse exception the catch drops the error and mResult keeps its earlier value,
            // null on a fresh instance, which getParserResult then returns as is.
            mResult = new Gson().fromJson(data, GoogleBindPhoneResponse.class);
        } catch (Exception e) {
        }
    }

    private GoogleBindPhoneResponse mResult;

    @Override
    protected GoogleBindPhoneResponse getParserResult() {
        return mResult;
    }

    public static class GoogleBindPhoneParam extends INetParam {
        public String processToken;
        public String validateCode;
        //是否二次确认转绑，true表示是强制转绑
        public boolean unbindConfirmed;
        public long timestamp;
        @NoSign
        public String sign;

        /**
         * The isIgnoreError argument is stored as unbindConfirmed. Every field is set before
         * signing and sign is assigned last; public fields changed after construction are not
         * reflected in sign.
         */
        public GoogleBindPhoneParam(String processToken, String validateCode, boolean isIgnoreError) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            this.unbindConfirmed = isIgnoreError;
            this.timestamp = System.currentTimeMillis();
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(signStr);
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000081;
        }
    }

    @Keep
    public static class GoogleBindPhoneResponse {

        public boolean success;

        /**
         * Unlike the other replies in this package, data here is a bare string rather than an
         * object.
         */
        public String data;

        public GoogleBindPhoneError error;

        /**
         * Reports only the success flag of the bind reply; it does not look at data or error.
         */
        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class GoogleBindPhoneError extends CommonResponse.ErrorResp {
        //转绑错误码
        public static final String GOOGLE_BIND_ERROR_UNTIED = "1120225";
        /**
         * Present only when the reply includes it, so it can be null even on an error reply.
         */
        public BindErrorData errorData;
    }

    @Keep
    public static class BindErrorData {
        private String accountName;
        private String avatar;
        private long registerTime;
        private String userName;

        public String getAccountName() {
            return accountName;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
