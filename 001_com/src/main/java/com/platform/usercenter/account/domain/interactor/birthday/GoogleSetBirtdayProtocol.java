/*
 * Sends a birthday together with third-party identity data and parses the reply. The caller builds
 * a SetBirthdayParam, which is signed in its constructor, and passes it to sendRequestByJson. The
 * SecurityProtocol base class calls parseData with the reply text and hands getParserResult's
 * value to the callback. A success reply's data is read as a GoogleLoginResult. An error reply's
 * errorData is read with GoogleLoginProtocol's LoginErrorData, not the BirthdayErrorData type
 * declared here.
 */
package com.platform.usercenter.account.domain.interactor.birthday;

import com.google.gson.Gson;
import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.db.model.GoogleLoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

import java.util.List;

public class GoogleSetBirtdayProtocol extends SecurityProtocol<GoogleSetBirtdayProtocol.GoogleSetBirthdayResponse> {
    private GoogleSetBirthdayResponse mResult;

    /**
     * Holds the four request values plus a timestamp; all of them are fixed before the signature
     * is computed in the constructor.
     */
    public static class SetBirthdayParam extends INetParam {
        public String birthday;
        public String thirdPartyToken;
        public String thirdPartyType;
        public String thirdPartyId;
        public long timestamp;
        @NoSign
        public String sign;

        public SetBirthdayParam(String birthday, String thirdToken, String type, String thirdId) {
            super();
            // The timestamp is set first and the other fields follow, but what matters is that
            // every one of them is assigned before the signature line.
            this.timestamp = System.currentTimeMillis();
            this.birthday = birthday;
            this.thirdPartyToken = thirdToken;
            this.thirdPartyType = type;
            this.thirdPartyId = thirdId;
            // The signature must stay the last step; a field assigned after it would be sent with
            // a sign that does not cover it. sign itself is marked @NoSign and is still null when
            // it is read here.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            // This operation id goes to UCURLProvider.getMobileHttpsUrl to build the endpoint URL
            // for this request.
            return 3000079;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }
    }

    @Keep
    public static class GoogleSetBirthdayResponse {

        /**
         * A success reply is parsed into the same GoogleLoginResult model used for login replies.
         */
        public GoogleLoginResult data;
        public GoogleBirthdayError error;
        public boolean success;

        /**
         * Returns the raw success flag, which stays false if the reply has no success field.
         */
        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class GoogleBirthdayError extends CommonResponse.ErrorResp {
        public static final String ERROR_GUIDE_GOOGLE_INFOS_NOT_SET = "1111017";  //未在 google 上设置信息

        /**
         * Gson fills errorData using GoogleLoginProtocol.LoginErrorData, so error details follow
         * that class's fields.
         */
        public GoogleLoginProtocol.LoginErrorData errorData;
    }

    /**
     * Describes a registration-state reply: a process token, whether the account is registered,
     * and which profile items are absent.
     */
    @Keep
    public static class BirthdayErrorData {

        private String processToken;
        private boolean registered;
        /**
         * Each entry names one profile item and whether it is necessary; the list is null if the
         * reply leaves it out.
         */
        private List<ProfileAbsentBean> profileAbsent;

        public String getProcessToken() {
            return processToken;
        }

        public boolean isRegistered() {
            return registered;
        }

        public List<ProfileAbsentBean> getProfileAbsent() {
            return profileAbsent;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public void setProfileAbsent(List<ProfileAbsentBean> profileAbsent) {
            this.profileAbsent = profileAbsent;
        }

        @Keep
        public static class ProfileAbsentBean {

            private boolean necessary;
            private String profile;

            public boolean isNecessary() {
                return necessary;
            }

            public String getProfile() {
                return profile;
            }

            public void setNecessary(boolean necessary) {
                this.necessary = necessary;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }
        }
    }

    @Override
    public void sendRequestByJson(int tag, INetParam param, INetResult<GoogleSetBirthdayResponse> callback) {
        super.sendRequestByJson(tag, param, callback);
    }

    /**
     * Any Gson failure is swallowed, so mResult keeps its earlier value, which is null on a fresh
     * instance, and the callback receives that.
     */
    @Override
    protected void parseData(String jsonStr) {
        try {
            mResult = new Gson().fromJson(jsonStr, GoogleSetBirthdayResponse.class);
        } catch (Exception e) {
        }
    }

    @Override
    protected GoogleSetBirthdayResponse getParserResult() {
        return mResult;
    }
}
