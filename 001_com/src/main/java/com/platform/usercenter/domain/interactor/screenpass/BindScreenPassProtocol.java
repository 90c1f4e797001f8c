/*
 * Request and parser for binding a screen-lock password. BindScreenPassParam carries the user
 * token, the process token, a timestamp and an MD5 signature. parseData turns the reply into a
 * CommonResponse, which it keeps for getParserResult.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

public class BindScreenPassProtocol extends SecurityProtocol<CommonResponse> {
    protected CommonResponse mResult;

    @Override
    protected void parseData(String data) {
        // Parsed with the raw CommonResponse type, so no specific class is given for the data
        // payload.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse>() {
        }.getType());

    }

    @Override
    protected CommonResponse getParserResult() {
        return mResult;
    }

    public static class BindScreenPassParam extends INetParam {
        public String userToken;
        public String processToken;
        @NoSign
        public String sign;
        /**
         * Field initializers run before the constructor body, so the timestamp is already set when
         * the signature is computed.
         */
        public long timestamp = System.currentTimeMillis();

        public BindScreenPassParam(String token, String processToken) {
            this.userToken = token;
            this.processToken = processToken;
            // Signed after both tokens are assigned. The sign field is still null while
            // signWithAnnotation reads this object, and changing any field later leaves the
            // signature stale.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }


        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000053;
        }
    }
}
