/*
 * Sends a signed request carrying a random code and parses the reply into a TypeResponse. Its
 * success data is OnekeyCheckMobileResult and its error is CheckMobileError. CheckResultParam
 * builds the body and signature in its constructor; parseData stores the parsed reply in mResult
 * for getParserResult. On success the result gives a mobile number, a next step, a process token
 * and a nested RegisterEntity. On failure, CheckMobileError offers one predicate per listed error
 * code, plus errorData holding a mobile number.
 */
package com.platform.usercenter.account.domain.interactor.register;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.net.TypeResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

import java.lang.reflect.Type;

public final class OnekeyRegCheckMobileProtocol extends SecurityProtocol<TypeResponse<OnekeyRegCheckMobileProtocol.OnekeyCheckMobileResult, OnekeyRegCheckMobileProtocol.CheckMobileError>> {

    public static final String REGISTER_TYPE_REGISTER = "REGISTER";
    public static final String REGISTER_TYPE_REBIND = "REBIND";

    private TypeResponse<OnekeyCheckMobileResult, CheckMobileError> mResult;

    @Override
    protected void parseData(String data) {
        // TypeToken keeps both generic arguments at runtime, so data and error are built as the
        // two nested classes.
        Type jsonType = new TypeToken<TypeResponse<OnekeyCheckMobileResult, CheckMobileError>>() {
        }.getType();
        mResult = TypeResponse.fromJson(data, jsonType);
    }

    @Override
    protected TypeResponse<OnekeyCheckMobileResult, CheckMobileError> getParserResult() {
        return mResult;
    }

    public static class CheckResultParam extends INetParam {
        public String randCode;
        private long timestamp;

        @NoSign
        private String sign;

        /**
         * The field initializer runs before the constructor body, so checkTime is already 1 when
         * sign is computed below.
         */
        @NoSign
        public int checkTime = 1;

        public CheckResultParam(String randCode) {
            this.randCode = randCode;
            this.timestamp = System.currentTimeMillis();
            // Signing is the last step, after randCode and timestamp are set.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000073;
        }
    }

    @Keep
    public static class OnekeyCheckMobileResult {
        private String mobile;
        private String nextStep;
        /**
         * Gson fills these private fields by reflection; unbindAccount is parsed as a nested
         * RegisterEntity object.
         */
        private RegisterEntity unbindAccount;
        private String processToken;

        public String getMobile() {
            return mobile;
        }

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public RegisterEntity getUnbindAccount() {
            return unbindAccount;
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

        public void setUnbindAccount(RegisterEntity unbindAccount) {
            this.unbindAccount = unbindAccount;
        }
    }

    @Keep
    public static class ErrorData {
        public String mobile;
    }

    @Keep
    public static class CheckMobileError extends CommonResponse.ErrorResp {

        /**
         * The six codes are distinct and each predicate below compares one of them with code using
         * equals. A null code makes every predicate return false, and at most one can be true at a
         * time.
         */
        private static final String ERROR_CODE_FREEPWD_GUIDE = "1110601";

        private static final String ERROR_CODE_HAD_REGISTER_GUIDE = "1110602";

        private static final String ERROR_CODE_HAS_LOGIN_RECORD = "1113001";

        private static final String ERROR_CODE_VALIDATE_UPLINKMSG_FAIL = "1110603";

        private static final String ERROR_CODE_NO_UPLINK_MSG = "1110604";

        /**
         * Same string as PhoneEmailRegsError.ERROR_CODE_15007.
         */
        private static final String ERROR_CODE_VALIDATE_FAIL = "15007";

        public boolean isFreePwd() {
            return ERROR_CODE_FREEPWD_GUIDE.equals(code);
        }

        public boolean hadRegitsered() {
            return ERROR_CODE_HAD_REGISTER_GUIDE.equals(code);
        }

        /**
         * Shares its code string with QuickRegCheckUserError.emailHadLoginRecord.
         */
        public boolean hasLoginRecord() {
            return ERROR_CODE_HAS_LOGIN_RECORD.equals(code);
        }

        public boolean validateMSGFail() {
            return ERROR_CODE_VALIDATE_UPLINKMSG_FAIL.equals(code);
        }

        public boolean hasNoneUplinkMSG() {
            return ERROR_CODE_NO_UPLINK_MSG.equals(code);
        }

        public boolean validateFail() {
            return ERROR_CODE_VALIDATE_FAIL.equals(code);
        }

        /**
         * Null unless the error object in the reply has an errorData member.
         */
        public ErrorData errorData;
    }
}
