/*
 * Posts an encoded property query for one device and parses the reply into
 * GetDevicePropertiesResponse. parentId is sent twice, as the parentId header and as deviceId in
 * the body, next to the caller's pbBase64 string. No query map is set.
 */
package com.smarthome.player.transaction;

import com.alibaba.fastjson.JSONObject;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.smarthome.player.transaction.bo.GetDevicePropertiesResponse;

import java.util.HashMap;

/**
 * 获取IOT云端DP点值所用的事务类
 */
public class GetDevicePropertiesTransaction extends BTransaction<GetDevicePropertiesResponse> {
    private static final String TAG = "GetDevicePropertiesTran";

    public GetDevicePropertiesTransaction(String parentId, String pbBase64) {
        this.mExtHeaderMap = new HashMap<>();
        this.mExtHeaderMap.put("parentId", parentId);
        // If building the body throws, bodyJson may be left null or partly filled, and a null
        // bodyJson turns the call into a request without a body.
        try {
            bodyJson = new JSONObject();
            bodyJson.put("pbBase64", pbBase64);
            bodyJson.put("deviceId", parentId);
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
        // The URL is fixed; none of the constructor arguments go into it.
        String url = UrlConfig.URL_DIRECT_BASE+ UrlConfig.DIRECT_URL_VERSION_V2 +"/devStatusQuery";
        LogUtil.i("url", url);
        return url;
    }

    @Override
    public GetDevicePropertiesResponse fromJson(String body) {
        return gson.fromJson(body,GetDevicePropertiesResponse.class);
    }
}
