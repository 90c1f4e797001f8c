/*
 * Sends a password together with a process token as a signed request and turns the JSON reply into
 * a GoogleSetPasswordResponse. SetPasswordParam builds the request body, signature and URL. The
 * SecurityProtocol base hands the reply text to parseData, which stores the parsed object in
 * mResult, and getParserResult returns that stored object.
 */
package com.platform.usercenter.account.domain.interactor.password;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

public class GoogleSetPasswordProtocol extends SecurityProtocol<GoogleSetPasswordProtocol.GoogleSetPasswordResponse> {

    private GoogleSetPasswordResponse mResult;

    @Override
    public void sendRequestByJson(int reqID, INetParam data, INetResult<GoogleSetPasswordResponse> netResult) {
        super.sendRequestByJson(reqID, data, netResult);
    }

    @Override
    protected void parseData(String data) {
        // A parse failure is caught and dropped, so mResult keeps its earlier value, which is null
        // on a fresh instance; callers of getParserResult should expect null.
        try {
            Gson gson = new Gson();
            mResult = gson.fromJson(data, GoogleSetPasswordResponse.class);
        } catch (Exception e) {
        }
    }

    @Override
    protected GoogleSetPasswordResponse getParserResult() {
        return mResult;
    }

    public static class SetPasswordParam extends INetParam {
        public String processToken;
        public String password;
        public long timestamp;
        @NoSign
        public String sign;

        public SetPasswordParam(String password, String processToken) {
            this.timestamp = System.currentTimeMillis();
            this.processToken = processToken;
            this.password = password;
            // The signature is computed once, as the last step of the constructor, so a field
            // changed after construction is not reflected in sign.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000080;
        }
    }

    @Keep
    public static class GoogleSetPasswordResponse {
        public boolean success;
        public String data;

        public CommonResponse.ErrorResp error;

        public boolean loginSuccess() {
            return success;
        }
    }
}
