/*
 * Sends a signed request carrying a process token and a password, and stores successful replies
 * locally. NormalRegsParam gathers the token, password, device context and a timestamp, signs them
 * in its constructor, and targets the HTTPS URL for its operation id. When a reply arrives,
 * parseData decodes it with Gson into NormalRegsResponse. If success is true, it writes a copy of
 * the returned NormalRegsResult to the database through the login-result proxy, together with the
 * requesting app's info. getParserResult then returns the same stored mResult.
 */
package com.platform.usercenter.account.domain.interactor.normal_regs;

import com.google.gson.Gson;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.NormalRegsResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

import java.util.List;

public class NormalRegsProtocol extends SecurityProtocol<NormalRegsProtocol.NormalRegsResponse> {

    private NormalRegsResponse mResult;
    private String token;

    @Override
    protected void parseData(String response) {
        // A thrown parse error is ignored and mResult keeps its earlier value. The success check
        // below would then act on that earlier reply.
        try {
            mResult = new Gson().fromJson(response, NormalRegsResponse.class);
        } catch (Exception ignore) {
        }
        // Persists only when a reply parsed and reported success. The object returned by
        // data.copy() is written, not data itself, so the response handed back stays a separate
        // instance.
        if (mResult != null && mResult.loginSuccess()) {
            AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext, mResult.data.copy(),
                    GlobalReqPackageManager.getInstance().getReqAppInfo());
        }
    }

    @Override
    public void sendRequestByJson(int statusCode, INetParam param, INetResult<NormalRegsResponse> listener) {
        // Pure delegation to the superclass.
        super.sendRequestByJson(statusCode, param, listener);
    }

    @Override
    protected NormalRegsResponse getParserResult() {
        return mResult;
    }

    public static class NormalRegsParam extends INetParam {
        public long timestamp = System.currentTimeMillis();
        @NoSign
        public String sign;

        @NoSign
        public DeviceContext context;

        public String processToken;

        public String password;


        public NormalRegsParam(String token, String password) {
            super();
            this.password = password;
            // The device context, password and processToken are all assigned before sign is
            // computed, so each holds its value when signWithAnnotation reads this object.
            context = DeviceContext.getInstance(BaseApp.mContext);
            processToken = token;
            // Computed once here. Changing password or processToken after construction does not
            // update the signature.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000026;
        }
    }

    @Keep
    public static class NormalRegsResponse {

        public boolean success;

        public NormalRegsResult data;

        public NormalRegsError error;

        /**
         * Reflects only the success flag. parseData uses it to decide whether to write data to the
         * database.
         */
        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class NormalRegsError extends CommonResponse.ErrorResp {
        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";
        public static final String ERROR_GUIDE_GOOGLE_INFOS_NOT_SET = "1111017";
        public static final String ERROR_GUIDE_GOOGLE_BIRTHDAY_NOT_SET = "1120304";
        public static final String ERROR_GUIDE_GOOGLE_EMAIL_EXIT = "2310802";

    }

    @Keep
    public static class NormalRegsErrorData {
        private String processToken;
        private boolean registered;
        /**
         * Filled by Gson from the reply's JSON array. It is null when the field is missing.
         */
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

        /**
         * Each entry pairs a profile string with a flag saying whether it is necessary, exactly as
         * the server sends them.
         */
        @Keep
        public static class ProfileAbsentBean {

            private String profile;
            private boolean necessary;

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
