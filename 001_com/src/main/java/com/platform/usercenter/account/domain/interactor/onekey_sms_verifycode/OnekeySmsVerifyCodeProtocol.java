/*
 * Sends an SMS verification code together with its process tokens and ticket, parses the JSON
 * reply into an OnekeySmsVerifyCodeResponse stored in mResult, and returns it from
 * getParserResult. When the success flag is set, parseData also passes data.copy() and the
 * requesting-app info to the login-result proxy for storage, in the same way SmsLoginProtocol
 * does. On failure the error can carry OnekeySmsVerifyCodeErrorData, which holds a redirect URL, a
 * redirect type and a process token.
 */
package com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode;

import com.google.gson.Gson;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.SmsLoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

public class OnekeySmsVerifyCodeProtocol extends SecurityProtocol<OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse> {
    private OnekeySmsVerifyCodeResponse mResult;

    @Override
    protected void parseData(String s) {
        try {
            // A parse failure is swallowed and leaves mResult unchanged, which is null on a new
            // instance; the null check below then skips storage.
            mResult = new Gson().fromJson(s, OnekeySmsVerifyCodeResponse.class);
        } catch (Exception e) {
        }

        // data is dereferenced only after success is confirmed. A failed or unparsable reply
        // writes nothing.
        if (mResult != null && mResult.loginSuccess()) {
            AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext, mResult.data.copy(), GlobalReqPackageManager.getInstance().getReqAppInfo());
        }
    }

    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<OnekeySmsVerifyCodeResponse> result) {
        // Delegates unchanged to the superclass.
        super.sendRequestByJson(opId, param, result);
    }

    @Override
    protected OnekeySmsVerifyCodeResponse getParserResult() {
        return mResult;
    }


    /**
     * Same fields, signing order and op ID 3000084 as the param class of the same name in
     * OnekeyRegsAndLoginProtocol.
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
            this.timestamp = System.currentTimeMillis();
            // Computed last, after timestamp and context are set, so every field it reads is
            // already filled. sign is still null while it is being computed.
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
    public static class OnekeySmsVerifyCodeResponse {
        public boolean success;
        public OnekeySmsVerifyCodeResponseError error;
        /**
         * Same SmsLoginResult type that SmsLoginProtocol stores, so both replies go through the
         * same writeToDatabase call.
         */
        public SmsLoginResult data;

        public boolean loginSuccess() {
            return success;
        }
    }


    @Keep
    public static class OnekeySmsVerifyCodeResponseError extends CommonResponse.ErrorResp {
        //需要二次认证
        public static final String NEED_SECORD_VERIFY = "1120400";
        //用户名不存在
        public static final String USER_NOT_EXIT = "3031";
        /**
         * NEED_SECORD_VERIFY holds a different code here than in OnekeyRegsAndLoginError, so each
         * reply must be checked against its own error class.
         */
        public static final String LOGN_TIME_NOT_ACTION = "1120202";

        //跳转到WebView
        public static final String KEY_REDIRECTTYPE_WEBVIEW="WEBVIEW";
        //跳转到浏览器
        public static final String KEY_REDIRECTTYPE_BROWSER="BROWSER";
        /**
         * Extra details that Gson fills from the error reply. The redirect type is a string, and
         * the two KEY_REDIRECTTYPE constants above name its values.
         */
        public OnekeySmsVerifyCodeErrorData errorData;
    }

    @Keep
    public static class OnekeySmsVerifyCodeErrorData {
        private String redirectUrl;
        private String redirectType;
        private String processToken;



        public String getProcessToken() {
            return processToken;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }

}
