/*
 * Posts registration details as a signed request and parses the JSON reply into
 * PhoneEmailRegsResponse. The details are an email or mobile with calling code, a captcha ticket,
 * birthday, country and device context. The base protocol passes the reply text to parseData,
 * which keeps the result in mResult for getParserResult. On success, data carries a process token
 * and a next step; on failure, error carries a code and, in errorData, a captcha HTML string.
 */
package com.platform.usercenter.account.domain.interactor.phone_email_regs;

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

public class PhoneEmailRegsProtocol extends SecurityProtocol<PhoneEmailRegsProtocol.PhoneEmailRegsResponse> {

    private PhoneEmailRegsResponse mResult;

    @Override
    public void sendRequestByJson(int reqID, INetParam data, INetResult<PhoneEmailRegsResponse> netResult) {
        super.sendRequestByJson(reqID, data, netResult);
    }

    @Override
    protected void parseData(String data) {
        // Gson exceptions are discarded, leaving mResult at its previous value, which is null on a
        // fresh instance.
        try {
            Gson gson = new Gson();
            mResult = gson.fromJson(data, PhoneEmailRegsResponse.class);
        } catch (Exception e) {
        }
    }

    @Override
    protected PhoneEmailRegsResponse getParserResult() {
        return mResult;
    }

    public static class PhoneEmailRegsParam extends INetParam {
        public String email;
        public String mobile;
        public String countryCallingCode;
        public String captchaTicket;
        public String birthday;
        public String country;

        public long timestamp;
        @NoSign
        public String sign;
        @NoSign
        public DeviceContext context;
        public String processToken;


        /**
         * The userName argument is stored in the email field.
         */
        public PhoneEmailRegsParam(String userName, String mobile, String countryCallingCode, String captchaTicket, String birthday, String country) {
            this.timestamp = System.currentTimeMillis();
            // The device context is taken from the static BaseApp.mContext rather than passed in.
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.email = userName;
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            this.captchaTicket = captchaTicket;
            this.birthday = birthday;
            this.country = country;
            // Signing comes last so every field is already assigned; later changes to fields are
            // not covered by sign.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000070;
        }
    }

    @Keep
    public static class PhoneEmailRegsResponse {
        public boolean success;
        public PhoneEmailRegsResult data;
        public PhoneEmailRegsError error;

        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class PhoneEmailRegsResult {
        /**
         * Gson fills these private fields by reflection from the processToken and nextStep keys of
         * the data object.
         */
        private String processToken;
        private String nextStep;

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }
    }

    @Keep
    public static class PhoneEmailRegsError extends CommonResponse.ErrorResp {

        /**
         * These two strings are the same codes that QuickRegCheckUserError.needShowCaptchaNow
         * checks for.
         */
        public static final String ERROR_CODE_15007 = "15007";
        public static final String ERROR_CODE_2310003 = "2310003";
        /**
         * Null unless the reply's error object has an errorData member.
         */
        public PhoneEmailRegsErrorData errorData;
    }

    @Keep
    public static class PhoneEmailRegsErrorData {
        private String captchaHtml;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }
    }
}
