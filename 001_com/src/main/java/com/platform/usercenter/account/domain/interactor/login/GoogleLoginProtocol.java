/*
 * Sends a third-party token login and, when the reply's success flag is set, stores the returned
 * account through the login-result proxy. LoginParam carries the token, type, id, birthday and a
 * timestamp, computes its signature in the constructor, and resolves the endpoint from its
 * operation id. parseData decodes the whole reply with Gson into GoogleLoginResponse, kept in
 * mResult and returned by getParserResult. On failure the reply's GoogleLoginError may carry
 * errorData with absent profile items, a process token and a registered flag.
 */
package com.platform.usercenter.account.domain.interactor.login;

import com.google.gson.Gson;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.GoogleLoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

import java.util.List;

public class GoogleLoginProtocol extends SecurityProtocol<GoogleLoginProtocol.GoogleLoginResponse> {
    private String token;
    private GoogleLoginResponse mResult;

    @Override
    protected void parseData(String content) {
        try {
            // A decoding exception is swallowed, so malformed content leads to no database write
            // and leaves mResult as it was.
            mResult = new Gson().fromJson(content, GoogleLoginResponse.class);
        } catch (Exception e) {
        }

        // loginUsername comes from the request parameters, not the reply, so the cast needs mParam
        // to be this class's LoginParam. It is set on data before copy(), so the copy is taken
        // with the username in place. The write also receives the requesting app info from
        // GlobalReqPackageManager.
        if (mResult != null && mResult.loginSuccess()) {
            mResult.data.loginUsername = ((LoginParam) mParam).loginUsername;
            AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext, mResult.data.copy(), GlobalReqPackageManager.getInstance().getReqAppInfo());
        }
    }

    @Override
    public void sendRequestByJson(int requestTag, INetParam protocolParam, INetResult<GoogleLoginResponse> netResult) {
        super.sendRequestByJson(requestTag, protocolParam, netResult);
    }

    @Override
    protected GoogleLoginResponse getParserResult() {
        return mResult;
    }


    public static class LoginParam extends INetParam {
        @NoSign
        public String sign;
        private String birthday;
        public String thirdPartyToken;
        public String thirdPartyType;
        private String thirdPartyId;
        private long timestamp = System.currentTimeMillis();
        @NoSign
        public String loginUsername;

        public LoginParam(String token, String thirdPartyType, String thirdPartyId, String loginUsername, String birthday) {
            this.thirdPartyToken = token;
            this.thirdPartyType = thirdPartyType;
            this.thirdPartyId = thirdPartyId;
            this.loginUsername = loginUsername;
            this.birthday=birthday;
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000079;
        }
    }

    @Keep
    public static class GoogleLoginResponse {
        public boolean success;
        public GoogleLoginResult data;
        public GoogleLoginError error;

        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class GoogleLoginError extends CommonResponse.ErrorResp {
        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";
        //静默登录 用于跳转填写信息页面
        public static final String ERROR_GUIDE_GOOGLE_INFOS_NOT_SET = "1111017";
        public static final String ERROR_GUIDE_GOOGLE_BIRTHDAY_NOT_SET = "1120304";
        public static final String ERROR_GUIDE_GOOGLE_EMAIL_EXIT = "2310802";
        public LoginErrorData errorData;

    }

    @Keep
    public static class LoginErrorData {
        private String processToken;
        private List<ProfileAbsentBean> profileAbsent;
        private boolean registered;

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
