/*
 * Asks the server to send a verification code, by a given method, to a given contact within the
 * current process token, then returns the parsed reply unchanged. VerifyCodeSendParam records the
 * time, stores the method type, contact ID and token, and signs itself once in its constructor.
 * getUrl maps the fixed operation ID to an HTTPS URL. parseData reads the JSON with Gson into
 * VerifyCodeSendResponse and keeps it in mResult for getParserResult. The reply's data gives the
 * next step, a process token and an integer sLength; the error side can carry captcha HTML.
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
 * @Description 验证码发送接口
 */
public class VerifyCodeSendProtocol extends SecurityProtocol<VerifyCodeSendProtocol.VerifyCodeSendResponse> {

    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<VerifyCodeSendResponse> netResult) {
        super.sendRequestByJson(opId, param, netResult);
    }

    @Override
    protected void parseData(String data) {
        try {
            // A Gson exception is caught and dropped, so mResult keeps whatever it held before,
            // null on a fresh instance.
            mResult = new Gson().fromJson(data, VerifyCodeSendResponse.class);
        } catch (Exception e) {
        }
    }

    private VerifyCodeSendResponse mResult;

    @Override
    protected VerifyCodeSendResponse getParserResult() {
        return mResult;
    }

    public static class VerifyCodeSendParam extends INetParam {

        public long timestamp;
        public String verificationMethodType;
        public String contactId;
        public String processToken;
        @NoSign
        public String sign;

        /**
         * All signed fields, including the timestamp taken here, are set before signing, and sign
         * is assigned last so it is not part of its own input; the public fields can still be
         * changed afterwards without updating sign.
         */
        public VerifyCodeSendParam(String verificationMethodType, String contactId,
                                   String processToken) {
            this.timestamp = System.currentTimeMillis();
            this.verificationMethodType = verificationMethodType;
            this.contactId = contactId;
            this.processToken = processToken;
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(signStr);
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000024;
        }
    }

    @Keep
    public static class VerifyCodeSendResponse {

        public boolean success;

        public VerifyCodeSendResult data;

        public VerifyCodeSendError error;

        /**
         * Reports only the success flag and checks neither data nor error.
         */
        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class VerifyCodeSendError extends CommonResponse.ErrorResp {
        /**
         * These codes have the same string values as the constants in VerifyCodeCheckProtocol's
         * error class; compare them with equals.
         */
        public static final String ERROR_CODE_15007 = "15007";
        public static final String ERROR_CODE_2310003 = "2310003";
        public VerifyCodeSendErrorData errorData;
    }

    @Keep
    public static class VerifyCodeSendErrorData {
        /**
         * Filled by Gson through reflection; it is null when the error reply carries no captcha.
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
    public static class VerifyCodeSendResult {
        private String nextStep;
        private String processToken;
        /**
         * Gson's default naming reads this field from a JSON key spelled exactly sLength; its
         * accessors are named getsLength and setsLength, and it defaults to 0 when the key is
         * absent.
         */
        private int sLength;

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            // This token comes from the send reply and is separate from the one passed into
            // VerifyCodeSendParam.
            return processToken;
        }

        public int getsLength() {
            return sLength;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setsLength(int sLength) {
            this.sLength = sLength;
        }
    }
}
