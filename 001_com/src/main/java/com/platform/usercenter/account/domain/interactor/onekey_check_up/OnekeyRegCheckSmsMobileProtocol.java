/*
 * Defines the request and reply types for one mobile-number check call. CheckResultParam builds
 * and signs the request body. parseData turns the JSON reply into an
 * OnekeyRegCheckSmsMobileResponse held in mResult, and getParserResult hands that object back. A
 * reply carries either data (country code, mobile, process token) or an error whose errorData
 * holds the same three fields. CheckMobileError, ErrorData and OnekeyCheckMobileResult are
 * separate holders that parseData does not fill, and CheckMobileError turns its inherited code
 * into yes/no checks.
 */
package com.platform.usercenter.account.domain.interactor.onekey_check_up;

import com.google.gson.Gson;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

public class OnekeyRegCheckSmsMobileProtocol extends SecurityProtocol<OnekeyRegCheckSmsMobileProtocol.OnekeyRegCheckSmsMobileResponse> {

    public static final String REGISTER_TYPE_REGISTER = "REGISTER";
    public static final String REGISTER_TYPE_REBIND = "REBIND";

    /**
     * Holds the last parsed reply: parseData writes it and getParserResult reads it, so
     * getParserResult only has a value after parseData has run on a reply Gson could read.
     */
    private OnekeyRegCheckSmsMobileResponse mResult;

    public static class CheckResultParam extends INetParam{

        public String randCode;
        public String countryCallingCode;
        public String business;

        /**
         * Starts at 1 for every new param, and nothing in this class changes it.
         */
        @NoSign
        public int checkTime = 1;
        @NoSign
        private DeviceContext context;
        private long timestamp;
        @NoSign
        private String sign;

        /**
         * Every field is set before sign is computed, because the signature is taken over the
         * object as it stands at that moment. Because timestamp comes from the clock, two params
         * built with the same arguments still differ. Changing a field after construction does not
         * update sign.
         */
        public CheckResultParam(String randCode, String countryCallingCode, String business) {
            this.randCode = randCode;
            this.countryCallingCode = countryCallingCode;
            this.business = business;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.timestamp = System.currentTimeMillis();
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        /**
         * The endpoint comes from the fixed operation ID below, passed to UCURLProvider's mobile
         * HTTPS builder. The three request classes shown return three different IDs: 3000086,
         * 3000087 and 3000088.
         */
        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000087;
        }
    }

    /**
     * Any Gson failure is swallowed and leaves mResult as it was, which is null if no earlier
     * parse succeeded, so callers must null-check getParserResult.
     */
    @Override
    protected void parseData(String data) {
        try {
            Gson gson = new Gson();
            mResult = gson.fromJson(data, OnekeyRegCheckSmsMobileProtocol.OnekeyRegCheckSmsMobileResponse.class);
        } catch (Exception ignored) {
            //NOP
        }
    }

    @Override
    protected OnekeyRegCheckSmsMobileResponse getParserResult() {
        return mResult;
    }

    @Keep
    public static class OnekeyRegCheckSmsMobileResponse {
        /**
         * When success is true the reply is read through data; otherwise error holds the code and
         * errorData. Gson fills whichever keys the JSON has and leaves the rest null or false.
         */
        public boolean success;
        public OnekeyRegCheckSmsMobileData data;
        public OnekeyRegCheckSmsMobileError error;
    }

    @Keep
    public static class OnekeyRegCheckSmsMobileData {
        private String countryCallingCode;
        private String mobile;
        private String processToken;

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }

    @Keep
    public static class OnekeyRegCheckSmsMobileError extends CommonResponse.ErrorResp{
        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";
        public OnekeyRegCheckSmsMobileErrorData errorData;

    }

    @Keep
    public static class OnekeyRegCheckSmsMobileErrorData {
        private String countryCallingCode;
        private String mobile;
        private String processToken;

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }


    /**
     * Maps the inherited error code to yes/no checks. Each method compares one constant against
     * code with the constant on the left, so a null code makes all six return false rather than
     * throw. For example, a code of "1110604" makes only hasNoneUplinkMSG true.
     */
    @Keep
    public static class CheckMobileError extends CommonResponse.ErrorResp{
        private static final String ERROR_CODE_HAD_REGISTER_GUIDE = "1110602"; // 手机号已被注册。跳转到引导页
        private static final String ERROR_CODE_HAS_LOGIN_RECORD = "1113001"; // 手机号未被注册，但有登录信息。跳转到原来的注册流程
        private static final String ERROR_CODE_FREEPWD_GUIDE = "1110601";// 手机号已被注册，从未注册跳转过来的。可以执行一键登录
        private static final String ERROR_CODE_NO_UPLINK_MSG = "1110604"; // 没有上行短信，重新获取
        private static final String ERROR_CODE_VALIDATE_UPLINKMSG_FAIL = "1110603"; // 上行短信验证失败，重新获取
        private static final String ERROR_CODE_VALIDATE_FAIL = "15007";

        public boolean hadRegitsered(){
            return ERROR_CODE_HAD_REGISTER_GUIDE.equals(code);
        }


        public boolean hasLoginRecord(){
            return ERROR_CODE_HAS_LOGIN_RECORD.equals(code);
        }

        public boolean isFreePwd(){
            return ERROR_CODE_FREEPWD_GUIDE.equals(code);
        }

        public boolean hasNoneUplinkMSG(){
            return ERROR_CODE_NO_UPLINK_MSG.equals(code);
        }

        public boolean validateFail(){
            return ERROR_CODE_VALIDATE_FAIL.equals(code);
        }

        public boolean validateMSGFail(){
            return ERROR_CODE_VALIDATE_UPLINKMSG_FAIL.equals(code);
        }

        /**
         * Gson fills this from an errorData key in the error JSON, if one is present.
         */
        public ErrorData errorData;
    }


    @Keep
    public static class ErrorData{
        // 已经注册过的，跳转中间页需要传的电话号码
        public String mobile;
    }

    /**
     * A plain holder for a mobile number, an unbind account, a next-step string and a process
     * token; nothing in this class creates or fills it.
     */
    @Keep
    public static class OnekeyCheckMobileResult{
        private String mobile;
        private RegisterEntity unbindAccount;
        private String nextStep;
        private String processToken;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public RegisterEntity getUnbindAccount() {
            return unbindAccount;
        }

        public void setUnbindAccount(RegisterEntity unbindAccount) {
            this.unbindAccount = unbindAccount;
        }

        public String getNextStep() {
            return nextStep;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }
}
