/*
 * Sends the one-key register-and-login request and, when the reply reports success, writes the
 * returned login result to the local database. OnekeyRegsLoginParam fills in the current time, the
 * device context for the application context, the process token, birthday and password, then signs
 * itself once in its constructor. parseData reads the reply with Gson into OnekeyRegsLoginResponse
 * and keeps it in mResult, which getParserResult returns to the base protocol. The nested error
 * types add an errorData object to the fields of CommonResponse.ErrorResp.
 */
package com.platform.usercenter.account.domain.interactor.sms_regs_login;

import com.google.gson.Gson;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.OnekeyLoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;

/**
 * @Description 一键注册登录接口
 */
public class OnekeyRegsLoginProtocol extends SecurityProtocol<OnekeyRegsLoginProtocol.OnekeyRegsLoginResponse> {

    @Override
    public void sendRequestByJson(int opId, INetParam param, INetResult<OnekeyRegsLoginResponse> netResult) {
        super.sendRequestByJson(opId, param, netResult);
    }

    @Override
    protected void parseData(String data) {
        // A Gson exception is caught and dropped, so mResult keeps whatever it held before (null
        // on a fresh instance), and the null check below then skips the database write.
        try {
            mResult = new Gson().fromJson(data, OnekeyRegsLoginResponse.class);
        } catch (Exception e) {
        }
        // loginSuccess reads only the success flag, so this write depends on that flag alone and
        // not on whether data is present.
        if (mResult != null && mResult.loginSuccess()) {
            OnekeyLoginResult loginResult = mResult.data;
            AccountProxyFactoryManager.getInstance().provideLoginResultProxy().writeToDatabase(BaseApp.mContext, loginResult.copy(),
                    GlobalReqPackageManager.getInstance().getReqAppInfo());
        }
    }

    private OnekeyRegsLoginResponse mResult;

    @Override
    protected OnekeyRegsLoginResponse getParserResult() {
        return mResult;
    }

    public static class OnekeyRegsLoginParam extends INetParam {

        public long timestamp;
        @NoSign
        public DeviceContext context;
        public String processToken;
        public String birthday;
        public String password;
        @NoSign
        public String sign;

        /**
         * The timestamp and device context are taken from the clock and the application context,
         * not from the caller. Every field is set before signing and sign is set last. Because the
         * fields are public, changing one after construction leaves sign computed from the old
         * values.
         */
        public OnekeyRegsLoginParam(String processToken, String birthday, String password) {
            this.timestamp = System.currentTimeMillis();
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            this.birthday = birthday;
            this.password = password;
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(signStr);
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // The same value feeds getUrl, so the request goes to the endpoint that UCURLProvider
            // maps to this ID.
            return 3000090;
        }
    }

    @Keep
    public static class OnekeyRegsLoginResponse {

        public boolean success;

        public OnekeyLoginResult data;
        public OnekeyRegsLoginError error;

        /**
         * Returns the raw success field; it does not look at data or error.
         */
        public boolean loginSuccess() {
            return success;
        }
    }

    @Keep
    public static class OnekeyRegsLoginError extends CommonResponse.ErrorResp {
        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";

        /**
         * Filled from the reply's errorData object; its only field is named string and holds
         * whatever the server sends under that key.
         */
        public OnekeyRegsLoginErrorData errorData;
    }

    @Keep
    public static class OnekeyRegsLoginErrorData {
        public String string;
    }

}
