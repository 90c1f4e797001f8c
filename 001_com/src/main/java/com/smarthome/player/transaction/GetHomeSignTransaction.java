/*
 * Posts a home id and a public key to a certificate signing path and parses the reply into
 * GetHomeSignResponse. The request shape comes from the nested GetHomeSignBody. No header or query
 * maps are set, so both reach the header builder as null.
 */
package com.smarthome.player.transaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.smarthome.player.transaction.bo.GetHomeSignResponse;

public class GetHomeSignTransaction extends BTransaction<GetHomeSignResponse> {
    private static final String TAG = "GetHomeSignTransaction";

    public GetHomeSignTransaction(GetHomeSignBody resultBody){
        // fastjson converts the body through its getters, so homeId and pubKey become the JSON
        // fields.
        bodyJson = (JSONObject)JSON.toJSON(resultBody);
    }

    @Override
    public int getCode() {
        return responseDto.getCode();
    }

    @Override
    public String getMsg() {
        return responseDto.getMsg();
    }

    @Override
    public String getUrl() {
        // This path uses URL_VERSION_V2 rather than DIRECT_URL_VERSION_V2.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.URL_DIRECT_BASE)
                .append(UrlConfig.URL_VERSION_V2).append("/cert/sign/app");
        return urlBuilder.toString();
    }

    @Override
    public GetHomeSignResponse fromJson(String body) {
        return gson.fromJson(body, GetHomeSignResponse.class);
    }


    /**
     * A builder-style holder: buildHomeId and setPubKey return this so the calls can be chained,
     * as in new GetHomeSignBody().buildHomeId(id).setPubKey(key).
     */
    public static class GetHomeSignBody{
        private String homeId;
        private String pubKey;

        public GetHomeSignBody buildHomeId(String id){
            this.homeId = id;
            return this;
        }

        public String getHomeId() {
            return homeId;
        }

        public String getPubKey() {
            return pubKey;
        }

        public GetHomeSignBody setPubKey(String pubKey) {
            this.pubKey = pubKey;
            return this;
        }

        @Override
        public String toString() {
            return "GetHomeSignBody{" +
                    "homeId='" + homeId + '\'' +
                    ", pubKey='" + pubKey + '\'' +
                    '}';
        }
    }
}
