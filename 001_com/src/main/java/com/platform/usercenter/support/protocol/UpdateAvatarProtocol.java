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

/** Uploads the signed-in account's avatar (a Base64 image). */
public class UpdateAvatarProtocol extends SecurityProtocol<CommonResponse<UpdateAvatarProtocol.UpdateAvatarResult>> {

    protected CommonResponse<UpdateAvatarResult> mResult;

    public static class UpdateAvatarParam extends INetParam {
        public String userToken;
        public String imgStream;
        public long timestamp;
        @NoSign
        public String sign;

        public UpdateAvatarParam(String userToken, String imgStream) {
            // All signed fields are set before sign is computed below.
            this.userToken = userToken;
            this.imgStream = imgStream;
            this.timestamp = System.currentTimeMillis();
            // Signed after all fields are set, including the whole image text. Changing a field
            // afterwards invalidates sign.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000037;
        }
    }

    @Keep
    public static class UpdateAvatarResult {
        /**
         * Gson fills this field by its name.
         */
        public String avatarUrl;
    }

    @Override
    protected void parseData(String data) {
        // The TypeToken gives data its real class. The result is null on malformed replies.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<UpdateAvatarResult>>() {}.getType());
    }

    @Override
    protected CommonResponse<UpdateAvatarResult> getParserResult() {
        return mResult;
    }
}
