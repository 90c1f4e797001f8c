/*
 * Sends a signed request carrying a process token and parses the reply into a CommonResponse whose
 * data is a RegisterEntity. Params builds the body, timestamp and MD5 signature in its constructor
 * and supplies the URL from its op ID. parseData stores the parsed reply in mResult, which
 * getParserResult returns.
 */
package com.platform.usercenter.account.domain.interactor.register;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

import java.lang.reflect.Type;

public class RegisterGetUnbindAccountProtocol extends SecurityProtocol<CommonResponse<RegisterEntity>> {

    private CommonResponse<RegisterEntity> mResult;

    @Override
    protected void parseData(String data) {
        // The TypeToken keeps RegisterEntity as the data type at runtime, so the data member is
        // parsed into that class.
        Type jsonType = new TypeToken<CommonResponse<RegisterEntity>>() {}.getType();
        mResult = CommonResponse.fromJson(data, jsonType);
    }

    @Override
    protected CommonResponse<RegisterEntity> getParserResult() {
        return mResult;
    }

    public static class Params extends INetParam {
        private String processToken;
        private long timestamp;
        @NoSign
        private String sign;

        public Params(String processToken) {
            this.processToken = processToken;
            this.timestamp = System.currentTimeMillis();
            // Signing comes last, once processToken and timestamp are set.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000071;
        }
    }
}
