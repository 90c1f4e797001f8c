/*
 * Sends a request to set the login password from the user token, the current password and the new
 * password, signed with an MD5 digest of the param. It keeps the raw CommonResponse without a
 * typed data body. Nothing happens locally after parsing, and callers read the status through
 * getParserResult.
 */
package com.platform.usercenter.account.domain.interactor.modify;

import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

public class SetLoginPswProtocol extends SecurityProtocol<CommonResponse> {

    private CommonResponse mResult;

    public static class SetLoginPswParam extends INetParam {

        private String userToken;
        private String currentPassword;
        private String newPassword;
        public String sign;
        public long timestamp;

        /**
         * This class stores both passwords as given and does not hash them, so callers decide
         * their form.
         */
        public SetLoginPswParam(String userToken, String currentPassword, String newPassword) {
            this.userToken = userToken;
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
            // The timestamp is set last before signing, so the digest covers it along with the
            // three string fields.
            this.timestamp = System.currentTimeMillis();
            this.sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, sign));

        }

        @Override
        public String getUrl() {
            // Hardcodes the same id that getOpID returns, so a change must be made in both places.
            return UCURLProvider.getMobileHttpsUrl(3000033);
        }

        @Override
        protected int getOpID() {
            return 3000033;
        }
    }

    @Override
    protected void parseData(String data) {
        // The untyped overload is used because no body fields are read from the reply.
        mResult = CommonResponse.fromJson(data);
    }

    @Override
    protected CommonResponse getParserResult() {
        return mResult;
    }
}
