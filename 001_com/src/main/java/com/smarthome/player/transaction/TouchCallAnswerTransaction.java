/*
 * Posts a reply for a call and parses the server's answer as CallAnswerResponse. The constructor
 * arguments map one-to-one onto the JSON fields replyId, deviceId, registerId, accepted and
 * rejected. Only an empty extra header map is added, with no query parameters.
 */
package com.smarthome.player.transaction;

import com.alibaba.fastjson.JSONObject;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.smarthome.player.transaction.bo.CallAnswerResponse;

import java.util.HashMap;

public class TouchCallAnswerTransaction extends BTransaction<CallAnswerResponse> {
    private static final String TAG = "TouchCallAnswerTransaction";
    /**
     * 构造函数注入参数
     * repId 应答id
     * guid 应答设备ID
     * gId 注册ID
     * isCall 是否接听
     * isReject 是否拒绝
     */
    public TouchCallAnswerTransaction(String repId, String guid, String gId ,boolean isCall, boolean isReject) {
        try {
            this.mExtHeaderMap = new HashMap<>();
            bodyJson = new JSONObject();
            bodyJson.put("replyId", repId);
            bodyJson.put("deviceId", guid);
            bodyJson.put("registerId", gId);
            // Both flags are sent exactly as given, so the caller chooses the combination, for
            // example accepted true with rejected false.
            bodyJson.put("accepted", isCall);
            bodyJson.put("rejected", isReject);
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
        // A fixed v1 URL that shares the cameraMedia/oneCall prefix with the heartbeat; all call
        // data goes in the body.
        String url = UrlConfig.URL_DIRECT_BASE + UrlConfig.DIRECT_URL_VERSION_V1 + "/cameraMedia/oneCall/reply";
        LogUtil.i("url", url);
        return url;
    }

    @Override
    public CallAnswerResponse fromJson(String body) {
        return gson.fromJson(body, CallAnswerResponse.class);
    }
}
