/*
 * Saves an edited scene as a JSON POST with the user token and reports the server's answer. onTask
 * serializes the SceneRequest and builds headers from the token and that same body text. It then
 * posts to the updateScene endpoint under the c2s path and parses the reply as a SceneResponse
 * carrying a SceneDetailBo. Code 0 calls notifySuccess; any other code, a body that parses to
 * null, a null response or a thrown error calls notifyFailed. The parsed object, or null, is
 * returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpdateSceneDetailsTransaction extends BaseTokenTransaction {

    /**
     * Serialized when onTask runs; fields set on it before then are what the server receives.
     */
    private SceneRequest request;

    public UpdateSceneDetailsTransaction(SceneRequest request) {
        this.request = request;
    }

    private void logFailure(AbstractResponse responseDto) {
        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message=" + responseDto.getMsg()
                    + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * The URL has no query part, and the scene travels in the body.
     */
    private String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.apiHost);
        builder.append(UrlConfig.c2sPath);
        builder.append("/scene/updateScene");
        LogUtil.debug(NetHelper.TAG, "request url=" + builder.toString());
        return builder.toString();
    }

    @Override
    protected Object onTask() {
        SceneResponse responseDto = null;
        try {
            final MediaType jsonType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            // This exact string is passed to both the header computation and the request body, so
            // the two always agree.
            String requestBody = gson.toJson(request);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);

            // Headers come from the token and the body text, so they are built after
            // serialization.
            HeaderUtil.buildHeaders(builder, getToken(), requestBody);
            builder.url(buildUrl());
            builder.post(RequestBody.create(jsonType, requestBody));

            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.debug(NetHelper.TAG, "onTask,body=" + body);

                // The anonymous TypeToken keeps the generic argument that erasure would drop. With
                // SceneResponse.class alone, Gson would fill the generic part with plain maps in
                // place of SceneDetailBo.
                Type type = new TypeToken<SceneResponse<SceneDetailBo>>() {
                }.getType();
                responseDto = gson.fromJson(body, type);
                if (responseDto != null) {
                    // Code 0 is success, reported with a fixed 200 and not the HTTP status.
                    if (responseDto.getCode() == 0) {
                        notifySuccess(responseDto, 200);
                    } else {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logFailure(responseDto);
                    }
                } else {
                    // A body that parses to null, such as an empty one, is reported with the HTTP
                    // status code.
                    notifyFailed(0, response.code());
                    logFailure(responseDto);
                }
            } else {
                // A null response is reported with a null detail and no log line.
                notifyFailed(0, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + t.getMessage()
                    + ", url=" + buildUrl());
            notifyFailed(0, t);
        }
        // Returns null after a thrown error or an empty parse, and otherwise the parsed response.
        return responseDto;
    }
}
