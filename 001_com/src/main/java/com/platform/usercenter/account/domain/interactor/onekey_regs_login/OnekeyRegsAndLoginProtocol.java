/*
 * Sends the request built by OnekeySmsVerifyCodeParam and parses the JSON reply into an
 * OnekeyRegsAndLoginResponse. The parsed reply is held in mResult, which getParserResult returns.
 * Unlike SmsLoginProtocol and OnekeySmsVerifyCodeProtocol, parseData here only parses, and nothing
 * is written to storage when success is set. The reply's data is a plain string, and errors use
 * the codes in OnekeyRegsAndLoginError.
 */
package com.platform.usercenter.account.domain.interactor.onekey_regs_login;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

public class OnekeyRegsAndLoginProtocol extends SecurityProtocol<OnekeyRegsAndLoginProtocol.OnekeyRegsAndLoginResponse> {
    private OnekeyRegsAndLoginResponse mResult;

    @Override
    protected void parseData(String s) {
        try {
            // A parse failure is swallowed and leaves mResult as it was, which is null on a new
            // instance.
            mResult = new Gson().fromJson(s, OnekeyRegsAndLoginResponse.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<OnekeyRegsAndLoginResponse> result) {
        // Delegates unchanged to the superclass.
        super.sendRequestByJson(opId, param, result);
    }

    @Override
    protected OnekeyRegsAndLoginResponse getParserResult() {
        return mResult;
    }

    /**
     * Uses op ID 3000084, the same value as the param class of the same name in
     * OnekeySmsVerifyCodeProtocol. Both therefore resolve to the same URL through UCURLProvider.
     */
    public static class OnekeySmsVerifyCodeParam extends INetParam {

        public String processToken;
        public String validateCode;
        public String validateProcessToken;
        public String validateTicketNo;
        public long timestamp;
        @NoSign
        public DeviceContext context;
        @NoSign
        public String sign;

        public OnekeySmsVerifyCodeParam(String processToken, String validateCode,String validateProcessToken
                , String validateTicketNo) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            this.validateProcessToken = validateProcessToken;
            this.validateTicketNo = validateTicketNo;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            // Set inside the constructor rather than by an initializer, but still before sign, so
            // it is part of the object being signed.
            this.timestamp = System.currentTimeMillis();
            // Computed last, after every other field is filled. sign itself is still null at this
            // point.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000084;
        }
    }

    @Keep
    public static class OnekeyRegsAndLoginResponse {
        public boolean success;
        public OnekeyRegsAndLoginError error;
        /**
         * Unlike the SMS verify-code reply, data here is a raw string, not an SmsLoginResult, so
         * nothing here can hand it to the login-result proxy.
         */
        public String data;

        public boolean loginSuccess() {
            return success;
        }
    }


    @Keep
    public static class OnekeyRegsAndLoginError extends CommonResponse.ErrorResp {
        //需要二次认证
        public static final String NEED_SECORD_VERIFY = "2310002";
        //用户名不存在
        public static final String USER_NOT_EXIT = "3031";
        public static final String LOGN_TIME_NOT_ACTION = "1120202";
    }

}
