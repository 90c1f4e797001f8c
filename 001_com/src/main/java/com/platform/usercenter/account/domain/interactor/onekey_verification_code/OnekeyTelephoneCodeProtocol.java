/*
 * Asks for a phone verification code. VerificationCodeParam carries the mobile number, the country
 * calling code and a captcha ticket, together with a timestamp and a signature. The JSON reply is
 * parsed into an OnekeyTelephoneCodeResponse, held in mResult and returned by getParserResult. A
 * successful reply's data gives a process token and a code length, while an error can carry
 * captcha HTML in VerificationCodeErrorData.
 */
package com.platform.usercenter.account.domain.interactor.onekey_verification_code;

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

public class OnekeyTelephoneCodeProtocol extends SecurityProtocol<OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse> {

    private OnekeyTelephoneCodeResponse mResult;
    @Override
    protected void parseData(String s) {
        try {
            // A parse failure is swallowed and leaves mResult unchanged, which is null on a new
            // instance.
            mResult = new Gson().fromJson(s, OnekeyTelephoneCodeResponse.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<OnekeyTelephoneCodeResponse> result) {
        // Delegates unchanged to the superclass.
        super.sendRequestByJson(opId, param, result);
    }

    @Override
    protected OnekeyTelephoneCodeResponse getParserResult() {
        return mResult;
    }

    public static class VerificationCodeParam extends INetParam {
        public String mobile;
        public String countryCallingCode;
        public String captchaTicket;
        public long timestamp;
        @NoSign
        public String sign;

        /**
         * Fills the other fields first and computes sign last. Unlike the other params in these
         * protocols, no DeviceContext is attached.
         */
        public VerificationCodeParam(String nothing, String mobile, String countryCallingCode, String captchaTicket) {
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            this.captchaTicket = captchaTicket;
            this.timestamp = System.currentTimeMillis();
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // The op ID also selects the URL through getUrl.
            return 3000083;
        }
    }

    @Keep
    public static class OnekeyTelephoneCodeResponse {
        public boolean success;
        public OnekeyTelephoneCodeError error;
        public OnekeyTelephoneCodeRusult data;

        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class OnekeyTelephoneCodeError extends CommonResponse.ErrorResp {
        //需要图形验证码
        public static final String GOOGLE_PHONE_NEED_IMAGE_CODE = "1112604";
        public VerificationCodeErrorData errorData;//错误时的data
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

    @Keep
    public static class OnekeyTelephoneCodeRusult {
        public String processToken;
        public int codeLength;
    }
}
