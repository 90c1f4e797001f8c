/*
 * Sends a signed request carrying a process token and device context, and decodes the reply into
 * an AccountCheckResponse. AccountCheckParam sets its timestamp and device context through field
 * initializers and its token in the constructor, then signs and supplies the HTTPS URL for its
 * operation id. parseData stores the Gson result in mResult, which getParserResult returns. A
 * successful reply carries a mobile number with calling code, a next-step string, a fresh process
 * token and optional details of an unbound account. A failed reply carries an error whose data
 * repeats the mobile number and token.
 */
package com.platform.usercenter.account.domain.interactor.onekey_account_check;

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

public class AccountCheckProtocol extends SecurityProtocol<AccountCheckProtocol.AccountCheckResponse> {

    /**
     * Last parsed reply, shared between parseData and getParserResult. It starts as null and is
     * not cleared between parses.
     */
    private AccountCheckResponse mResult;

    @Override
    protected void parseData(String response) {
        // Exceptions from malformed JSON are dropped, leaving mResult as it was. An empty body
        // makes Gson return null.
        try {
            mResult = new Gson().fromJson(response, AccountCheckResponse.class);
        } catch (Exception ignore) {
        }

    }

    @Override
    public void sendRequestByJson(int statusCode, INetParam param, INetResult<AccountCheckResponse> listener) {
        // Adds no behaviour beyond the superclass call.
        super.sendRequestByJson(statusCode, param, listener);
    }

    @Override
    protected AccountCheckResponse getParserResult() {
        return mResult;
    }

    public static class AccountCheckParam extends INetParam {
        public long timestamp = System.currentTimeMillis();

        @NoSign
        public String sign;

        /**
         * Like timestamp, this initializer runs before the constructor body, so both fields are
         * set before sign is computed.
         */
        @NoSign
        public DeviceContext context = DeviceContext.getInstance(BaseApp.mContext);

        public String processToken;

        public AccountCheckParam(String token) {
            super();
            processToken = token;
            // Computed after processToken is assigned and never recomputed. Any later change to
            // the fields leaves sign stale.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000089;
        }
    }

    @Keep
    public static class AccountCheckResponse {

        public boolean success;

        public AccountCheckData data;

        public AccountCheckError error;

        /**
         * Returns success alone. data and error are not inspected.
         */
        public boolean loginSuccess() {
            return success;
        }

    }

    @Keep
    public static class AccountCheckData {

        private String countryCallingCode;
        private String mobile;
        /**
         * Kept as the raw string from the reply. This class does not interpret it.
         */
        private String nextStep;
        private String processToken;
        /**
         * Nested object that is null when the reply omits it.
         */
        private UnbindAccountBean unbindAccount;

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public UnbindAccountBean getUnbindAccount() {
            return unbindAccount;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setUnbindAccount(UnbindAccountBean unbindAccount) {
            this.unbindAccount = unbindAccount;
        }

        @Keep
        public static class UnbindAccountBean {

            private String accountName;
            private String avatar;
            private String redirectUrl;
            private long registerTime;
            private String userName;

            public String getAccountName() {
                return accountName;
            }

            public String getAvatar() {
                return avatar;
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
    }

    @Keep
    public static class AccountCheckError extends CommonResponse.ErrorResp {
        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";

        /**
         * Gson fills this from the reply. It stays null if the error object has no errorData
         * entry.
         */
        public AccountCheckErrorData errorData;
    }

    @Keep
    public static class AccountCheckErrorData {
        /**
         * Gson creates this class through its no-argument constructor, so this initial value
         * survives whenever the reply omits countryCodeCall. If the reply includes the field, even
         * as null, it replaces the default.
         */
        private String countryCodeCall ="+86";
        private String mobile;
        private String processToken;

        public String getCountryCodeCall() {
            return countryCodeCall;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        /**
         * The setter overwrites the initial value with no check, so passing null here clears it.
         */
        public void setCountryCodeCall(String countryCodeCall) {
            this.countryCodeCall = countryCodeCall;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }

}
