/*
 * Sends a signed request, keyed by either email or mobile, with calling code, captcha ticket,
 * birthday and device context. It parses the reply into a TypeResponse of QuickRegCheckUserResult
 * or QuickRegCheckUserError. Unlike the other protocols, parseData also turns a captcha HTML
 * string in a failed reply into a CaptchaPageResponse before getParserResult hands the result out.
 * The captcha accessors on the error therefore see a parsed page only when the reply went through
 * parseData.
 */
package com.platform.usercenter.account.domain.interactor.register;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.net.TypeResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

import java.lang.reflect.Type;

public class QuickRegisterCheckUserProtocol extends SecurityProtocol<
        TypeResponse<QuickRegisterCheckUserProtocol.QuickRegCheckUserResult, QuickRegisterCheckUserProtocol.QuickRegCheckUserError>> {

    private TypeResponse<QuickRegCheckUserResult, QuickRegCheckUserError> mResult;
    public static final String REGISTER_TYPE_REGISTER = "REGISTER";
    public static final String REGISTER_TYPE_REBIND = "REBIND";

    @Override
    protected void parseData(String data) {
        Type jsonType = new TypeToken<TypeResponse<QuickRegCheckUserResult
                , QuickRegCheckUserError>>() {
        }.getType();

        mResult = TypeResponse.fromJson(data, jsonType);
        // Captcha parsing runs only for a parsed reply that failed and has an error object, so on
        // success or a null parse no CaptchaPageResponse is built.
        if (mResult != null && !mResult.success && mResult.error != null) {
            mResult.error.loadCaptchaHtmlIfNeed();
        }
    }

    @Override
    protected TypeResponse<QuickRegCheckUserResult, QuickRegCheckUserError> getParserResult() {
        return mResult;
    }

    public static class QuickRegCheckUserParam extends INetParam {
        private String email;
        private String mobile;
        private String countryCallingCode;
        private String captchaTicket;
        private long timestamp;
        @NoSign
        private String sign;
        @NoSign
        public DeviceContext context;
        private String birthday;


        /**
         * isEmailUser decides whether userName goes into email or into mobile; the other field
         * stays null.
         */
        public QuickRegCheckUserParam(boolean isEmailUser, String userName, String countryCallingCode, String captchaTicket, String selectedBirthday) {
            if (isEmailUser){
                 this.email = userName;
            }else{
                 this.mobile = userName;
            }
            this.birthday = selectedBirthday;
            this.countryCallingCode = countryCallingCode;
            this.captchaTicket = captchaTicket;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.timestamp = System.currentTimeMillis();
            // The signature is computed last, after the branch and all other fields are set.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // Same op ID as PhoneEmailRegsParam, passed to the same URL helper.
            return 3000070;
        }
    }

    @Keep
    public static class QuickRegCheckUserResult {
        public String processToken;
        public String nextStep;

    }

    @Keep
    public static class QuickRegCheckUserError extends CommonResponse.ErrorResp {
        public ErrorData errorData;

        //截止天
        private static final String ERROR_DATE_OUT_OF_RANGE = "1120302";

        /**
         * 该邮箱已经注册
         */
        private static final String ERROR_CODE_EMAIL_HAD_REGISTER_GUIDE = "1113003";
        /**
         * 该手机号已经注册
         */
        private static final String ERROR_CODE_MOBILE_HAD_REGISTER_GUIDE = "1113002";
        /**
         * 该邮箱有登录记录
         */
        private static final String ERROR_CODE_EMAIL_HAD_LOGIN_RECORD = "1113001";


        public boolean registerBirthOutOfRange() {
            return ERROR_DATE_OUT_OF_RANGE.equals(code);
        }

        public boolean mobileHadRegitsered() {
            return ERROR_CODE_MOBILE_HAD_REGISTER_GUIDE.equals(code);
        }

        public boolean emailHadRegitsered() {
            return ERROR_CODE_EMAIL_HAD_REGISTER_GUIDE.equals(code);
        }


        public boolean emailHadLoginRecord() {
            return ERROR_CODE_EMAIL_HAD_LOGIN_RECORD.equals(code);
        }

        /**
         * Called from parseData; it fills captchaHtmlEntity by parsing the raw captchaHtml string,
         * and leaves it unset when errorData is null or the string is empty.
         */
        void loadCaptchaHtmlIfNeed() {
            if (errorData != null && !TextUtils.isEmpty(errorData.captchaHtml)) {
                errorData.captchaHtmlEntity = CaptchaPageResponse.parserJson(errorData.captchaHtml);
            }
        }

        /**
         * Returns null when errorData is absent or the page was never parsed.
         */
        public CaptchaPageResponse getCaptchaHtmlEntity() {
            return errorData != null ? errorData.captchaHtmlEntity : null;
        }

        /**
         * True only when a parsed captcha page with usable HTML exists and code is one of two
         * fixed strings. For example, code "15007" with such a page gives true; code "1113002"
         * with the same page gives false here but true in needShowCaptchaBeforeNextSubmit.
         */
        public boolean needShowCaptchaNow() {
            return errorData != null
                    && errorData.captchaHtmlEntity != null
                    && errorData.captchaHtmlEntity.pageHtmlAvail()
                    && ("15007".equalsIgnoreCase(code) || "2310003".equalsIgnoreCase(code));
        }

        /**
         * Same page checks as needShowCaptchaNow without the code test, so it is true whenever a
         * usable page was parsed, whatever the code.
         */
        public boolean needShowCaptchaBeforeNextSubmit() {
            return errorData != null
                    && errorData.captchaHtmlEntity != null
                    && errorData.captchaHtmlEntity.pageHtmlAvail();
        }
    }

    /**
     * Gson fills captchaHtml from the reply; captchaHtmlEntity is set afterwards by
     * loadCaptchaHtmlIfNeed.
     */
    @Keep
    public static class ErrorData {
        //校验失败，需要图形验证码才传这个data过来
        private String captchaHtml;
        //不用显示到UI界面，存一份数据在 QuickRegCheckUserError，供使用方使用
        public CaptchaPageResponse captchaHtmlEntity;
    }
}
