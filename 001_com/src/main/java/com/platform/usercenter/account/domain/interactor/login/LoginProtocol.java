/*
 * Performs an email or mobile password login and stores the account when the reply is fully valid.
 * LoginParam holds the hashed password, captcha ticket, process token and ticket number, and signs
 * itself. sendRequestByJson records the caller's AppInfo before sending, so parseData can pass it
 * on with the result. parseData decodes into LoginResponse, turns any captcha HTML in the error
 * into a CaptchaPageResponse, and on success writes the account through the login-result proxy.
 * LoginError then offers checks for choosing between captcha, redirect and guidance flows.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

public class LoginProtocol extends SecurityProtocol<LoginProtocol.LoginResponse> {
    private LoginResponse mResult;
    protected AppInfo mAppInfo;

    @Override
    protected void parseData(String content) {
        try {
            // A decoding exception is swallowed and leaves mResult unchanged. The following cast
            // of mParam assumes it holds this class's LoginParam.
            mResult = new Gson().fromJson(content, LoginResponse.class);
        } catch (Exception e) {}
        LoginParam param = (LoginParam)mParam;
        // Captcha parsing runs before the success check because needShowCaptchaNow and
        // needShowCaptchaBeforeNextSubmit read captchaHtmlEntity, which stays null unless
        // loadCaptchaHtml fills it here.
        if (mResult != null) {
            //验证码来自服务器
            mResult.loadCaptchaHtmlIfNeed();
            if (mResult.loginSuccess()) {
                // The stored username is the email when it is non-empty, otherwise the mobile:
                // email "" with mobile "5550100" gives "5550100".
                mResult.data.loginUsername = TextUtils.isEmpty(param.email) ? param.mobile : param.email;
                AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext, mResult.data, mAppInfo);
            }
        }
    }

    /**
     * mAppInfo is set before the send so parseData can read it. Sending through the inherited
     * three-argument overload leaves mAppInfo unchanged, possibly null.
     */
    public void sendRequestByJson(int requestTag, INetParam protocolParam, AppInfo appInfo, INetResult<LoginResponse> netResult) {
        mAppInfo = appInfo;
        super.sendRequestByJson(requestTag, protocolParam, netResult);
    }

    @Override
    protected LoginResponse getParserResult() {
        return mResult;
    }

    @Keep
    public static class LoginResponse {
        public boolean success;
        public LoginResult data;
        public LoginError error;

        /**
         * Only a failed reply whose errorData has a non-empty captchaHtml needs parsing; a
         * successful reply skips it even if it also carries an error.
         */
        private boolean needCaptcha() {
            return !success && null != error && null != error.errorData
                && !TextUtils.isEmpty(error.errorData.captchaHtml);
        }

        void loadCaptchaHtmlIfNeed() {
            if (needCaptcha()) {
                error.loadCaptchaHtml();
            }
        }

        /**
         * Success needs the flag, non-null data and data.checkLoginResultAvail(). A true flag with
         * missing data counts as failure, so parseData writes nothing.
         */
        public boolean loginSuccess() {
            return success && data != null && data.checkLoginResultAvail();
        }
    }

    /**
     * The constructor fills either email alone, or mobile and countryCallingCode, depending on
     * isEmailAccount. It hashes the password with MD5 before signing, so the signature covers the
     * hash, and computes sign last, after timestamp and context are set.
     */
    public static class LoginParam extends INetParam {
        @NoSign
        public String sign;
        @NoSign
        public DeviceContext context;

        private long timestamp;

        private String captchaTicket;
        public String ticketNo;
        public String email;
        public String mobile;
        private String countryCallingCode;
        public String password;
        public String processToken;

        /**
         * 构造函数
         *
         * @param isEmailAccount 是否是邮箱帐号
         * @param account        用户名
         * @param password       密码
         * @param captchaTicket  验证码ticket
         * @param processToken   进行下一步操作所必须调起
         */
        public LoginParam(boolean isEmailAccount, String account, String countryCallingCode, String password, String
            captchaTicket, String processToken, String ticketNo) {
            if (isEmailAccount) {
                this.email = account;
            } else {
                this.mobile = account;
                this.countryCallingCode = countryCallingCode;
            }
            this.password = MD5Util.md5Hex(password);
            this.captchaTicket = captchaTicket;
            this.timestamp = System.currentTimeMillis();
            this.context = DeviceContext.getInstance(BaseApp.mContext);

            this.processToken = processToken;
            this.ticketNo = ticketNo;

            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000069;
        }
    }

    @Keep
    public static class LoginError extends CommonResponse.ErrorResp {

        //3005  用户帐号不存在
        //3008  密码错误
        private static final String ERROR_GUIDE_ACCOUNT_NOT_EXIST = "3005";
        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";
        //1012500=您的账号存在风险，请修改密码
        private static final String ERROR_GUIDE_ACCOUNT_FREE_PWD = "1012500";
        public LoginErrorData errorData;

        public CaptchaPageResponse getCaptchaHtmlEntity() {
            if (errorData != null) {
                return errorData.captchaHtmlEntity;
            }
            return null;
        }

        /**
         * Replaces captchaHtmlEntity with the parsed CaptchaPageResponse; an empty or missing
         * captchaHtml leaves it as it was.
         */
        void loadCaptchaHtml() {
            if (errorData != null && !TextUtils.isEmpty(errorData.captchaHtml)) {
                errorData.captchaHtmlEntity = CaptchaPageResponse.parserJson(errorData.captchaHtml);
            }
        }

        /**
         * redirectType is matched case-insensitively, so "Browser" with a non-empty redirectUrl
         * returns true, while an empty url returns false. needJumpWebView applies the same rule to
         * the webview type.
         */
        public boolean needJumpBrowser() {
            return null != errorData && LoginErrorData.KEY_REDIRECTTYPE_BROWSER.equalsIgnoreCase(errorData.redirectType)
                && !TextUtils.isEmpty(errorData.redirectUrl);
        }

        public boolean needJumpWebView() {
            return null != errorData && LoginErrorData.KEY_REDIRECTTYPE_WEBVIEW.equalsIgnoreCase(errorData.redirectType)
                && !TextUtils.isEmpty(errorData.redirectUrl);
        }

        /**
         * These checks call equalsIgnoreCase on the constant, so a null code yields false rather
         * than an exception.
         */
        public boolean needShowAccountNotExistGuide() {
            return ERROR_GUIDE_ACCOUNT_NOT_EXIST.equalsIgnoreCase(code);
        }

        public boolean needShowFreePwdGuide() {
            return ERROR_GUIDE_ACCOUNT_FREE_PWD.equalsIgnoreCase(code);
        }

        public boolean needShowErrorPwdGuide() {
            return ERROR_GUIDE_ACCOUNT_PWD_ERROR.equalsIgnoreCase(code);
        }

        /**
         * Needs both a displayable captcha page and one of two listed codes. Code "15007" with an
         * available page gives true; the same page with code "3008" gives false here but true from
         * needShowCaptchaBeforeNextSubmit, which ignores the code.
         */
        public boolean needShowCaptchaNow() {
            boolean errorCodeType = "15007".equalsIgnoreCase(code) || "2310003".equalsIgnoreCase(code);
            return errorData != null
                && errorData.captchaHtmlEntity != null
                && errorData.captchaHtmlEntity.pageHtmlAvail()
                && errorCodeType;
        }

        public boolean needShowCaptchaBeforeNextSubmit() {
            return errorData != null
                && errorData.captchaHtmlEntity != null
                && errorData.captchaHtmlEntity.pageHtmlAvail();
        }
    }

    @Keep
    public static class LoginErrorData {
        static final String KEY_REDIRECTTYPE_BROWSER = "BROWSER";
        static final String KEY_REDIRECTTYPE_WEBVIEW = "WEBVIEW";

        String captchaHtml;
        CaptchaPageResponse captchaHtmlEntity;
        public String redirectUrl;//浏览器跳转地址
        String redirectType;
    }
}
