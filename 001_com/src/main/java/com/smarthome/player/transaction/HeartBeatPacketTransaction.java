/*
 * Builds a POST whose only body field is the interrupted flag and parses the reply as
 * CallAnswerResponse, the same type that the call reply request uses. The extra header map is
 * created empty and no query map is set, so no device id goes into the headers or the URL.
 */
package com.smarthome.player.transaction;

import com.alibaba.fastjson.JSONObject;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.smarthome.player.transaction.bo.CallAnswerResponse;

import java.util.HashMap;

/**
 * 发送通话心跳的transaction
 */
public class HeartBeatPacketTransaction extends BTransaction<CallAnswerResponse> {
    private static final String TAG = "HeartBeatPacketTransaction";

    public HeartBeatPacketTransaction(boolean interrupted) {
        try {
            this.mExtHeaderMap = new HashMap<>();
            bodyJson = new JSONObject();
            /**
             * 指示通话是否已经结束（非异常）
             * true：通话已结束
             * false：通话未结束
             */
            bodyJson.put("interrupted", interrupted);
        }catch (Exception e){
            // If the JSON setup throws, bodyJson can be left null and the heartbeat is then sent
            // without a body.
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
        // A fixed URL on the v1 direct API; the flag travels only in the body.
        String url = UrlConfig.URL_DIRECT_BASE + UrlConfig.DIRECT_URL_VERSION_V1 + "/cameraMedia/oneCall/pingCalling";
        LogUtil.i("url", url);
        return url;
    }

    @Override
    public CallAnswerResponse fromJson(String body) {
        return gson.fromJson(body, CallAnswerResponse.class);
    }
}
