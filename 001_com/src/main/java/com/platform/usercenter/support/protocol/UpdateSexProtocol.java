package com.platform.usercenter.support.protocol;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

/** Sets the signed-in account's gender. */
public class UpdateSexProtocol extends SecurityProtocol<CommonResponse<UpdateSexProtocol.UpdateSexResult>> {

    protected CommonResponse<UpdateSexResult> mResult;

    public static class UpdateSexParam extends INetParam {
        public String userToken;
        public String sex;
        public long timestamp;
        @NoSign
        public String sign;

        public UpdateSexParam(String userToken, String sex) {
            // Both signed fields are set before sign is computed.
            this.userToken = userToken;
            this.sex = sex;
            this.timestamp = System.currentTimeMillis();
            // Computed last over userToken, sex and timestamp; sign itself is excluded by @NoSign.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000035;
        }
    }

    @Keep
    public static class UpdateSexResult {
        /**
         * Gson fills this field by its name.
         */
        public String sex;
    }

    @Override
    protected void parseData(String data) {
        // mResult is null when the reply cannot be parsed.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<UpdateSexResult>>() {}.getType());
    }

    @Override
    protected CommonResponse<UpdateSexResult> getParserResult() {
        return mResult;
    }
}
