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

/** Sets the signed-in account's full name and user name. */
public class PersonalModifyUserNameProtocol extends SecurityProtocol<CommonResponse<PersonalModifyUserNameProtocol.PersonalModifyUserNameResult>> {

    protected CommonResponse<PersonalModifyUserNameResult> mResult;

    public static class PersonalModifyUserNameParam extends INetParam {
        public String fullName;
        public String userName;
        public String userToken;
        public long timestamp;
        @NoSign
        public String sign;

        public PersonalModifyUserNameParam(String fullName, String userName, String userToken) {
            // All signed fields are set before sign is computed below.
            this.fullName = fullName;
            this.userName = userName;
            this.userToken = userToken;
            this.timestamp = System.currentTimeMillis();
            // Computed last over the fields set above; sign itself is excluded by @NoSign.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000031;
        }
    }

    @Keep
    public static class PersonalModifyUserNameResult {
        /**
         * Gson fills this field by its name.
         */
        public String userName;
    }

    @Override
    protected void parseData(String data) {
        // mResult is null when the reply cannot be parsed.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<PersonalModifyUserNameResult>>() {}.getType());
    }

    @Override
    protected CommonResponse<PersonalModifyUserNameResult> getParserResult() {
        return mResult;
    }
}
