package com.platform.usercenter.support.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

/** Asks the account server for the web page of a business (find password, account security, ...). */
public class GetBusinessUrlProtocol extends SecurityProtocol<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> {

    protected CommonResponse<GetUrlResult> mResult;

    public static class GetUrlParam extends INetParam {
        public String userToken;
        public String businessType;
        public boolean needResult;
        public long timestamp;
        @NoSign
        public String sign;

        public GetUrlParam(String userToken, String businessType, boolean needResult) {
            // Every field must be set before sign is computed, because the signature covers them.
            this.userToken = userToken;
            this.businessType = businessType;
            this.needResult = needResult;
            // The timestamp is fixed at construction, so reuse the object only for a
            // near-immediate send.
            this.timestamp = System.currentTimeMillis();
            // Computed last. The sign field is marked @NoSign and stays out of its own signature.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000034;
        }
    }

    @Keep
    public static class GetUrlResult {
        public String requestUrl;

        /** Adds a query parameter to the page url. */
        public void addExpParam(String key, String value) {
            // No-op when the url or key is empty or the value is null. Adding ("k", "a b") to a
            // url ending in ?x=1 gives ?x=1&k=a%20b.
            if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(key) && value != null) {
                requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter(key, value).build().toString();
            }
        }
    }

    @Override
    protected void parseData(String data) {
        // The TypeToken keeps the generic type, so data becomes GetUrlResult and not a map.
        // mResult is null on malformed replies.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<GetUrlResult>>() {}.getType());
    }

    @Override
    protected CommonResponse<GetUrlResult> getParserResult() {
        return mResult;
    }
}
