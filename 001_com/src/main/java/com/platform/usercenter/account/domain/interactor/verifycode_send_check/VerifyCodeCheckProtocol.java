/*
 * Sends a verification code to be checked against the current process token and returns the parsed
 * reply without storing anything. VerifyCodeCheckParam holds the time, token and code and signs
 * them in its constructor; its fixed operation ID is mapped to an HTTPS URL. parseData reads the
 * JSON with Gson into VerifyCodeCheckResponse. On success, data gives a next step and a process
 * token; on failure, error can carry errorData with captcha HTML. The two string constants in
 * VerifyCodeCheckError name error codes to compare against.
 */
package com.platform.usercenter.account.domain.interactor.verifycode_send_check;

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
 * @Description 验证码校验接口
 */
public class VerifyCodeCheckProtocol extends SecurityProtocol<VerifyCodeCheckProtocol.VerifyCodeCheckResponse> {

    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<VerifyCodeCheckResponse> netResult) {
        super.sendRequestByJson(opId, param, netResult);
    }

    @Override
    protected void parseData(String data) {
        try {
            // A Gson exception is caught and ignored, so mResult keeps its previous value, null on
            // a fresh instance, and getParserResult hands that back.
            mResult = new Gson().fromJson(data, VerifyCodeCheckResponse.class);
        } catch (Exception e) {
        }
    }

    private VerifyCodeCheckResponse mResult;

    @Override
    protected VerifyCodeCheckResponse getParserResult() {
        return mResult;
    }

    public static class VerifyCodeCheckParam extends INetParam {

        public long timestamp;
        public String processToken;
        public String verifacationCode; //验证码
        @NoSign
        public String sign;

        /**
         * The time is taken at construction, and every signed field is set before signing, with
         * sign assigned last. Changing a public field later leaves sign computed from the old
         * values.
         */
        public VerifyCodeCheckParam(String processToken, String verifacationCode) {
            this.timestamp = System.currentTimeMillis();
            this.processToken = processToken;
            this.verifacationCode = verifacationCode;
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(signStr);
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000025;
        }
    }

    @Keep
    public static class VerifyCodeCheckResponse {

        public boolean success;

        public VerifyCodeCheckResult data;

        public VerifyCodeCheckError error;

        /**
         * Returns only the success flag; when it is false, data may be absent and error holds the
         * details.
         */
        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class VerifyCodeCheckError extends CommonResponse.ErrorResp {
        /**
         * The codes are strings, so match them with equals rather than ==.
         */
        public static final String ERROR_CODE_15007 = "15007";
        public static final String ERROR_CODE_2310003 = "2310003";
        public VerifyCodeCheckErrorData errorData;
    }

    @Keep
    public static class VerifyCodeCheckErrorData {
        /**
         * Gson sets this private field by reflection from a key of the same name; it stays null
         * when the reply has no captcha.
         */
        private String captchaHtml;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }
    }

    @Keep
    public static class VerifyCodeCheckResult {
        private String nextStep;
        /**
         * This is the token returned in the reply, kept separate from the one sent in
         * VerifyCodeCheckParam.
         */
        private String processToken;

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }
}
