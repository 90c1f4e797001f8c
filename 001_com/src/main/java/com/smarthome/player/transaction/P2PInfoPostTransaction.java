/*
 * Posts one device id under the key did and parses the reply into P2PInfoResponse, logging both
 * the raw body and the parsed object. The extra header map is left empty and no query map is set,
 * so the id reaches the server only through the body.
 */
package com.smarthome.player.transaction;

import com.alibaba.fastjson.JSONObject;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.smarthome.player.transaction.bo.P2PInfoResponse;

import java.util.HashMap;

/**
 * 查询设备p2p信息
 */
public class P2PInfoPostTransaction extends BTransaction<P2PInfoResponse> {

    private static final String TAG = "P2PInfoPostTransaction";

    public P2PInfoPostTransaction(String did) {
        try {
            this.mExtHeaderMap = new HashMap<>();
            bodyJson = new JSONObject();
            bodyJson.put("did", did);
        }catch (Exception e){
            e.printStackTrace();
        }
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
        // Like GetHomeSignTransaction, this path uses URL_VERSION_V2 rather than
        // DIRECT_URL_VERSION_V2.
        String url = UrlConfig.URL_DIRECT_BASE+ UrlConfig.URL_VERSION_V2+"/p2pInfo";
        LogUtil.i(TAG, url);
        return url;
    }

    @Override
    public P2PInfoResponse fromJson(String body) {
        LogUtil.d(TAG, "body = "+body);
        P2PInfoResponse p2PInfoResponse = gson.fromJson(body, P2PInfoResponse.class);
        // A null result is logged and returned as it is; onTask then reports a failure with code 0
        // and the HTTP status.
        if(p2PInfoResponse != null) {
            LogUtil.d(TAG, "p2PInfoResponse = "+p2PInfoResponse.toString());
        }else {
            LogUtil.d(TAG, "p2PInfoResponse = null ");
        }
        return p2PInfoResponse;
    }
}
