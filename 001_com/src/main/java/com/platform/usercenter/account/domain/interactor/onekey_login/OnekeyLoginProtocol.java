/*
 * Performs the final one-key login request and stores a successful result. OnekeyLoginParam builds
 * and signs the body from the process tokens and an optional password. parseData reads the JSON
 * reply into OnekeyLoginResponse and, on success, writes the login data to the database through
 * the account proxy. getParserResult then returns the parsed reply. Failures come back in
 * OnekeyLoginError, whose errorData may carry captcha HTML, a process token and redirect details.
 */
package com.platform.usercenter.account.domain.interactor.onekey_login;

import com.google.gson.Gson;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.OnekeyLoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

public class OnekeyLoginProtocol extends SecurityProtocol<OnekeyLoginProtocol.OnekeyLoginResponse> {

    private OnekeyLoginResponse mResult;

    public static class OnekeyLoginParam extends INetParam{

        public String password;
        public String processToken;
        public String validateTicketNo;
        public String validateProcessToken;
        /**
         * Set by the field initializer, which runs before either constructor body, so the value is
         * already in place when sign is computed.
         */
        public long timestamp = System.currentTimeMillis();
        @NoSign
        public String sign;
        @NoSign
        public DeviceContext context;

        /**
         * The passwordless form: password stays null when the signature is taken. Both
         * constructors set every other field first and compute sign last.
         */
        public OnekeyLoginParam(String processToken,String validateTicketNo, String validateProcessToken){
            this.validateTicketNo = validateTicketNo;
            this.validateProcessToken = validateProcessToken;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        /**
         * Same as the three-token form, but the password is included before signing.
         */
        public OnekeyLoginParam(String password, String processToken,String validateTicketNo, String validateProcessToken){
            this.password = password;
            this.validateTicketNo = validateTicketNo;
            this.validateProcessToken = validateProcessToken;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000088;
        }

    }

    /**
     * Gson errors are swallowed, but the database write below sits outside the try, so an
     * exception from it reaches the caller of parseData.
     */
    @Override
    protected void parseData(String data) {
        try {
            Gson gson = new Gson();
            mResult = gson.fromJson(data, OnekeyLoginResponse.class);
        }catch (Exception ignored){
            //NOP
        }

        // Data is stored only when success is true. A copy of data is passed rather than the
        // object getParserResult returns, together with the requesting app's info from
        // GlobalReqPackageManager.
        if(mResult != null && mResult.loginSuccess()) {

            AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext, mResult.data.copy(),
                    GlobalReqPackageManager.getInstance().getReqAppInfo());
        }
    }

    /**
     * Forwards to the superclass unchanged.
     */
    @Override
    public void sendRequestByJson(int i, INetParam param, INetResult<OnekeyLoginResponse> result) {
        super.sendRequestByJson(i, param, result);
    }

    @Override
    protected OnekeyLoginResponse getParserResult() {
        return mResult;
    }

    @Keep
    public static class OnekeyLoginResponse {

        public boolean success;
        public OnekeyLoginResult data;

        public OnekeyLoginError error;

        /**
         * Reports the success flag as is; parseData relies on it to decide whether to store data.
         */
        public boolean loginSuccess(){
            return success;
        }
    }

    @Keep
    public static class OnekeyLoginError extends CommonResponse.ErrorResp {

        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";

        public OnekeyLoginErrorData errorData;
    }

    /**
     * Filled from the errorData key of a failed reply; which fields are set depends on the error
     * the server sends.
     */
    @Keep
    public static class OnekeyLoginErrorData {
        private String captchaHtml;
        private String processToken;
        private String redirectType;
        private String redirectUrl;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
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
