/*
 * Sends a password change built from the user token, the new password, a process token and a
 * screen password. The request is signed with an MD5 digest from the annotation-based signer. The
 * reply is decoded into a CommonResponse with an empty Result body, and callers learn the outcome
 * only from its status through getParserResult.
 */
package com.platform.usercenter.account.domain.interactor.modify;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

/**
 * 用户修改密码
 *
 */
public class UpdateLoginPasswdProtocol extends SecurityProtocol<CommonResponse<UpdateLoginPasswdProtocol.Result>> {

    private CommonResponse<Result> mResult;

    public static class Param extends INetParam {
        public String userToken;
        public long timestamp;

        /**
         * The only field marked NoSign, and it is still null when signing runs.
         */
        @NoSign
        public String sign;

        public String newPasswd;
        //流程token
        public String processToken;
        public String screenPass;

        public Param(String userToken, String newPasswd, String processToken, String screenPass) {
            this.timestamp = System.currentTimeMillis();
            this.userToken = userToken;
            this.newPasswd = newPasswd;
            this.processToken = processToken;
            this.screenPass = screenPass;
            // Every field is assigned before signing, so the digest sees the final values.
            // Changing a field afterwards would leave the sign stale.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // getUrl builds its address from this id.
            return 3000054;
        }
    }

    @Keep
    public static class Result {
    }

    @Override
    protected void parseData(String data) {
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<Result>>() {}.getType());
    }

    @Override
    protected CommonResponse<Result> getParserResult() {
        return mResult;
    }
}
