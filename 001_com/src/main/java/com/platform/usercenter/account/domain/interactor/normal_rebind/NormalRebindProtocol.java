/*
 * Builds, signs and sends a request carrying a process token, and decodes the JSON reply into a
 * NormalRebindResponse. A NormalRebindParam records the current time, takes the token and computes
 * its signature in its constructor, then supplies an HTTPS URL from its fixed operation id. On the
 * protocol side, parseData stores the Gson result in mResult, and getParserResult later returns
 * that same field. The result can therefore only be read after a parse has run. The nested classes
 * hold the success flag, the account details from a successful reply, and the error with its empty
 * error data.
 */
package com.platform.usercenter.account.domain.interactor.normal_rebind;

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

public class NormalRebindProtocol extends SecurityProtocol<NormalRebindProtocol.NormalRebindResponse> {

    /**
     * Holds the last parsed reply. It stays null until a parse succeeds and is never reset before
     * the next parse.
     */
    private NormalRebindResponse mResult;


    @Override
    protected void parseData(String response) {
        // Any parse exception is swallowed, so a malformed body leaves mResult unchanged (null on
        // first use). Gson also returns null for an empty body.
        try {
            mResult = new Gson().fromJson(response, NormalRebindResponse.class);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void sendRequestByJson(int statusCode, INetParam param, INetResult<NormalRebindResponse>
            listener) {
        // Only passes everything to the superclass. It adds nothing specific to this request.
        super.sendRequestByJson(statusCode, param, listener);
    }

    @Override
    protected NormalRebindResponse getParserResult() {
        return mResult;
    }

    public static class NormalRebindParam extends INetParam {
        /**
         * The field initializer runs after super() and before the constructor body, so the
         * timestamp already exists when sign is computed.
         */
        public long timestamp = System.currentTimeMillis();

        @NoSign
        public String sign;

        public String processToken;

        public NormalRebindParam(String token) {
            super();
            processToken = token;
            // Computed last, after processToken is assigned. sign is a String computed once, so
            // changing processToken or timestamp afterwards leaves it stale.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            // The URL depends only on the fixed operation id returned below.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000071;
        }
    }

    @Keep
    public static class NormalRebindResponse {

        public boolean success;

        public NormalRebindResult data;

        public NormalRebindError error;

        /**
         * Returns only the success flag. A true result does not check whether data was actually
         * present in the reply.
         */
        public boolean loginSuccess() {
            return success;
        }

    }

    @Keep
    public static class NormalRebindResult {

        private String avatar;

        private String accountName;

        private String userName;

        private String email;

        private String countryCallingCode;

        private String mobile;

        private long registerTime;

        private String redirectUrl;

        public String getAccountName() {
            return accountName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRedirectUrl() {
            return redirectUrl;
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

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }


    @Keep
    public static class NormalRebindError extends CommonResponse.ErrorResp {
        public static final String ERROR_CODE_2310003 = "2310003";
        public static final String ERROR_CODE_15007 = "15007";

        /**
         * Gson fills this with an instance that has no fields, so only whether it is null or
         * non-null carries information.
         */
        public NormalRebindErrorData errorData;
    }

    @Keep
    public static class NormalRebindErrorData {
    }

}
