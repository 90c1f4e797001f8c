/*
 * Requests a telephone verification code. The caller builds a VerificationCodeParam, which is
 * signed in its constructor, and passes it to sendRequestByJson. The SecurityProtocol base class
 * then calls parseData with the reply text and hands getParserResult's value to the callback. A
 * failed reply carries a VerificationCodeError whose errorData may hold captcha HTML to show
 * before trying again.
 */
package com.platform.usercenter.account.domain.interactor.VerificationCode;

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

public class GoogleTelephoneCodeProtocol extends SecurityProtocol<GoogleTelephoneCodeProtocol.TelephoneVerificationCodeResponse> {

    private TelephoneVerificationCodeResponse mResult;

    /**
     * The public fields are the request parameters, and the signature is worked out from them
     * once, at construction time.
     */
    public static class VerificationCodeParam extends INetParam {
        public String processToken;
        public String mobile;
        public String countryCallingCode;
        public long timestamp;
        public String captchaTicket;
        @NoSign
        public String sign;

        public VerificationCodeParam(String processToken, String mobile, String countryCallingCode, String captchaTicket) {
            super();
            this.processToken = processToken;
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            this.captchaTicket = captchaTicket;
            // The timestamp is taken when the object is built, so a param built early and sent
            // later carries the older time inside its signature.
            this.timestamp = System.currentTimeMillis();
            // The signature must be computed last, after every signed field has been assigned; a
            // field changed after this line would not match the sign value. The sign field is
            // marked @NoSign and is still null when signWithAnnotation reads this object.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 3000082;
        }

        @Override
        public String getUrl() {
            // The operation id from getOpID is passed to UCURLProvider, which turns it into the
            // HTTPS endpoint for this request.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }
    }

    @Keep
    public static class TelephoneVerificationCodeResponse {

        /**
         * On success, data carries codeLength, kept as a string exactly as the server sends it.
         */
        public TelephoneVerificationRusult data;
        public GoogleTelephoneCodeProtocol.VerificationCodeError error;
        public boolean success;

        /**
         * Reports only the success flag, and it reads false if the field was absent from the JSON.
         */
        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class TelephoneVerificationRusult {
        public String codeLength;
    }

    @Keep
    public static class VerificationCodeError extends CommonResponse.ErrorResp {
        public static final String GOOGLE_PHONE_NEED_IMAGE_CODE = "1112604"; //需要输入图片验证码

        /**
         * errorData carries captchaHtml, used together with the image-code error code declared
         * above.
         */
        public GoogleTelephoneCodeProtocol.VerificationCodeErrorData errorData;
    }

    @Keep
    public static class VerificationCodeErrorData {
        private String captchaHtml;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }

    }

    @Override
    public void sendRequestByJson(int tag, INetParam param, INetResult<GoogleTelephoneCodeProtocol.TelephoneVerificationCodeResponse> callback) {
        super.sendRequestByJson(tag, param, callback);
    }

    /**
     * If Gson throws, the exception is dropped and mResult keeps its earlier value, which is null
     * on a fresh instance; getParserResult then returns that value.
     */
    @Override
    protected void parseData(String jsonStr) {
        try {
           mResult = new Gson().fromJson(jsonStr, TelephoneVerificationCodeResponse.class);
        } catch (Exception e) {
        }
    }

    @Override
    protected TelephoneVerificationCodeResponse getParserResult() {
        return mResult;
    }
}
