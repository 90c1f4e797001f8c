/*
 * Sends the password-setting step of registration and, if the reply succeeds and carries data,
 * stores the returned login result on the device. QuickRegisterSetPwdParam collects the request
 * fields, records the current time and computes an MD5 sign in its constructor. It also chooses
 * one of two operation IDs, and its URL is built from that ID. When the reply arrives, parseData
 * turns the JSON into a CommonResponse of LoginResult and keeps it in mResult for getParserResult.
 * Before handing the result to the login-result proxy for the database write, it copies in the
 * username taken from the request param.
 */
package com.platform.usercenter.account.domain.interactor.register;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

/**
 * @Description 密码注册接口
 */
public class RegisterSetPwdProtocol extends SecurityProtocol<CommonResponse<LoginResult>> {

    @Override
    protected void parseData(String data) {
        // The cast runs before any parsing, so this protocol must be sent with a
        // QuickRegisterSetPwdParam; any other param type makes parseData throw ClassCastException.
        QuickRegisterSetPwdParam param = (QuickRegisterSetPwdParam) mParam;
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<LoginResult>>() {
        }.getType());
        // The write happens only if all three checks pass; a failed, unparsed or data-less reply
        // still sits in mResult, but nothing is stored.
        if (mResult != null && mResult.isSuccess() && mResult.data != null) {
            LoginResult loginResult = mResult.data;
            // The username comes from the request side, the name the caller passed to the param
            // constructor, not from the reply.
            loginResult.loginUsername = param.registerName;
            AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext,
                    loginResult, GlobalReqPackageManager.getInstance().getReqAppInfo());
        }
    }

    private CommonResponse<LoginResult> mResult;

    @Override
    protected CommonResponse<LoginResult> getParserResult() {
        return mResult;
    }

    public static class QuickRegisterSetPwdParam extends INetParam {
        @Expose
        @NoSign
        private boolean isOnekey;
        /**
         * Because the field is transient, Gson's default settings skip it when serializing; it is
         * kept on the instance only so that parseData can read it back.
         */
        @Expose
        @NoSign
        private transient String registerName;
        private String processToken;
        private String password;
        @NoSign
        private DeviceContext context;
        private long timestamp;
        @NoSign
        private String sign;

        public QuickRegisterSetPwdParam(boolean isOnekey, String userName,
                                        String processToken, String password, DeviceContext context) {
            this.isOnekey = isOnekey;
            this.registerName = userName;
            this.processToken = processToken;
            this.password = password;
            this.context = context;
            this.timestamp = System.currentTimeMillis();
            // All signed fields are assigned first and sign is assigned last, so sign is not part
            // of its own input; the fields are private with no setters, so they cannot drift from
            // the sign afterwards.
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(signStr);
        }

        @Override
        protected int getOpID() {
            // Example: isOnekey true gives 3000041 and false gives 3000026; getUrl passes the same
            // value to UCURLProvider, so the flag also selects the endpoint.
            return isOnekey ? 3000041 : 3000026;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }
    }
}
