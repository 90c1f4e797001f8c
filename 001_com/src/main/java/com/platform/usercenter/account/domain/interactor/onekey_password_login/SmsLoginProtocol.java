/*
 * Sends a password login request built from LoginParam and turns the JSON reply into an
 * SmsLoginResponse. parseData stores the parsed reply in mResult, and getParserResult hands that
 * same field back, so the two share state on each protocol instance. When the reply's success flag
 * is set, parseData also passes the value of data.copy() and the current requesting-app info to
 * the login-result proxy's writeToDatabase before the result is read. Error replies carry
 * SmsLoginError codes, and LoginErrorData and ProfileAbsentBean hold the extra error details.
 */
package com.platform.usercenter.account.domain.interactor.onekey_password_login;

import com.google.gson.Gson;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.SmsLoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

import java.util.List;

public class SmsLoginProtocol extends SecurityProtocol<SmsLoginProtocol.SmsLoginResponse> {

    private SmsLoginResponse mResult;
    private String token;

    @Override
    protected void parseData(String s) {
        // A parse failure is swallowed and leaves mResult holding what it held before, which is
        // null on a new instance; the null check below then skips storage.
        try {
            mResult = new Gson().fromJson(s, SmsLoginResponse.class);
        } catch (Exception e) {
        }


        // Only the success flag gates storage, so a reply with success false writes nothing,
        // whatever its error. data is read only on this path.
        if (mResult != null && mResult.loginSuccess()) {
            AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext, mResult.data.copy(), GlobalReqPackageManager.getInstance().getReqAppInfo());
        }
    }

    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<SmsLoginResponse> result) {
        super.sendRequestByJson(opId, param, result);
    }

    @Override
    protected SmsLoginResponse getParserResult() {
        return mResult;
    }

    /**
     * Request body for the login call. The constructor fills every field before it computes sign,
     * so the signature is taken over a fully populated object.
     */
    public static class LoginParam extends INetParam {
        /**
         * Set by the initializer, which runs before the constructor body, so it is already present
         * when sign is computed. It records when the object was built, not when it is sent.
         */
        public long timestamp = System.currentTimeMillis();
        public String password;
        public String country;
        @NoSign
        public DeviceContext context;
        public String processToken;
        public String birthday;
        @NoSign
        public String sign;

        public LoginParam(String password, String country, String birthday, String processToken) {
            this.password = password;
            this.country = country;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            this.birthday = birthday;
            // Must stay the last assignment, because a field set after it would not be reflected
            // in the signature. sign itself is still null while signWithAnnotation reads the
            // object.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            // The URL is looked up from the op ID, so changing getOpID also changes the endpoint.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000085;
        }
    }

    @Keep
    public static class SmsLoginResponse {
        public boolean success;
        public SmsLoginError error;
        public SmsLoginResult data;

        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class SmsLoginError extends CommonResponse.ErrorResp {
        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";
        public static final String ERROR_GUIDE_GOOGLE_BIRTHDAY_NOT_SET = "1120304";//未设置生日
        public static final String ERROR_GUIDE_GOOGLE_EMAIL_EXIT = "2310802";//Google email被占用
        public static final String ERROR_GUIDE_GOOGLE_INFOS_NOT_SET = "1111017";
    }

    @Keep
    public static class LoginErrorData {
        private String processToken;
        private boolean registered;

        private List<ProfileAbsentBean> profileAbsent;

        public String getProcessToken() {
            return processToken;
        }

        public List<ProfileAbsentBean> getProfileAbsent() {
            return profileAbsent;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setProfileAbsent(List<ProfileAbsentBean> profileAbsent) {
            this.profileAbsent = profileAbsent;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        @Keep
        public static class ProfileAbsentBean {
            private boolean necessary;
            private String profile;

            public String getProfile() {
                return profile;
            }

            public boolean isNecessary() {
                return necessary;
            }

            public void setNecessary(boolean necessary) {
                this.necessary = necessary;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }
        }
    }
}
