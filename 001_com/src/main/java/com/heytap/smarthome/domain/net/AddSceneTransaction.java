/*
 * Creates a scene on the server. It posts the SceneRequest as JSON with token headers and reads
 * the reply as a generic SceneResponse holding a SceneDetailBo. Before reporting, it copies the
 * conditions, actions and scene from the request into the returned detail object, so listeners
 * receive the server body combined with what was sent. Code 0 goes to notifySuccess. Non-zero
 * codes, null parses and exceptions go to notifyFailed. The parsed response, possibly null, is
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddSceneTransaction extends BaseTokenTransaction {

    /**
     * The scene being added; its parts are also written into the parsed server reply.
     */
    private SceneRequest sceneRequest;

    public AddSceneTransaction(SceneRequest sceneRequest) {
        this.sceneRequest = sceneRequest;
    }

    private void logResponse(AbstractResponse responseDto) {
        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message="
                    + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());

        }
    }

    private String buildUrl() {
        StringBuilder sb = (new StringBuilder(UrlConfig.apiHost)).append(
                UrlConfig.c2sPath).append("/scene/addScene");
        String requestUrl = sb.toString();
        LogUtil.debug(NetHelper.TAG, "request url=" + requestUrl);
        return requestUrl;
    }

    @Override
    protected Object onTask() {
        SceneResponse responseDto = null;
        try {
            final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String content = gson.toJson(sceneRequest);
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            // The headers and the body use the same JSON string, so they must not diverge.
            HeaderUtil.buildHeaders(builder, getToken(), content);
            builder.url(buildUrl());
            RequestBody body = RequestBody.create(mediaType, content);
            builder.post(body);
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            if (response != null) {
                String respString = new String(response.body().bytes());
                LogUtil.debug(NetHelper.TAG, "onTask,body=" + respString);
                // A TypeToken lets Gson build the generic body as SceneDetailBo; with the raw
                // class Gson would yield a map and the cast below would fail.
                responseDto = gson.fromJson(respString, new TypeToken<SceneResponse<SceneDetailBo>>(){}.getType());
                if (responseDto != null) {
                    // The merge runs before the code check, so a failed reply that still has a
                    // body also gets the request's conditions, actions and scene.
                    if(responseDto.getBody() != null) {
                        // Overwrites whatever the server returned for conditions, actions and
                        // scene with the request's values.
                        SceneDetailBo sceneDetailBo = (SceneDetailBo) responseDto.getBody();
                        sceneDetailBo.setSceneConditions(sceneRequest.getSceneConditionBos());
                        sceneDetailBo.setSceneActions(sceneRequest.getSceneActionBos());
                        sceneDetailBo.setScene(sceneRequest.getSceneBo());
                    }
                    if (responseDto.getCode() == 0) {
                        notifySuccess(responseDto, 200);
                    } else {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logResponse(responseDto);
                    }

                } else {
                    // Gson returned null, for example for an empty body, so the HTTP status is the
                    // failure detail.
                    notifyFailed(0, response.code());
                    logResponse(responseDto);

                }
            } else {
                notifyFailed(0, null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
