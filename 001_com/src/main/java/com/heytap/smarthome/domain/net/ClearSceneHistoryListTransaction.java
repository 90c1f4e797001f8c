/*
 * Asks the server to clear the scene execution records of the current home. It posts a JSON body
 * with token headers that holds only the home id. The id is read from preferences once, in the
 * constructor, so an existing instance keeps the home it was created with. Code 0 is success and
 * passes the parsed ClearSceneRespone to notifySuccess; other outcomes call notifyFailed and log.
 * The parsed response, or null, is returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.ClearSceneRespone;
import com.heytap.smarthome.network.application.bo.request.DefaultHomeIdRequest;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 清除场景执行记录接口
 */
public class ClearSceneHistoryListTransaction extends BaseTokenTransaction {

    /**
     * Request body object; its home id is fixed at construction.
     */
    private DefaultHomeIdRequest homeRequest = new DefaultHomeIdRequest();

    public ClearSceneHistoryListTransaction() {
        // The home id is read from preferences here rather than in onTask.
        homeRequest.setHomeId(PrefUtil.getHomeId(null));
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
                UrlConfig.c2sPath).append("/scene/clearResults");

        String requestUrl = sb.toString();
        LogUtil.debug(NetHelper.TAG, "clear url scenehistor=" + requestUrl);
        return requestUrl;
    }

    @Override
    protected Object onTask() {
        ClearSceneRespone responseDto = null;
        try {
            final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();

            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            // The builder is created with false, while the other JSON POST transactions here pass
            // true.
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(false);
            // homeRequest is serialized twice, for the headers and for the body; both calls must
            // give the same text so the headers match the body sent.
            HeaderUtil.buildHeaders(builder, getToken(), gson.toJson(homeRequest));

            builder.url(buildUrl());
            RequestBody body = RequestBody.create(mediaType, gson.toJson(homeRequest));
            builder.post(body);
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            if (response != null) {
                String respString = new String(response.body().bytes());
                LogUtil.debug("ClearSceneHistoryListTransaction", "body=" + respString);
                responseDto = gson.fromJson(respString, ClearSceneRespone.class);
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);

                    onClearResult(responseDto);

                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logResponse(responseDto);
                } else {
                    // Gson gives null for an empty body, so the HTTP status becomes the failure
                    // detail.
                    notifyFailed(0, response.code());
                    logResponse(responseDto);

                }
            } else {
                // Both null-response branches log, and that log calls buildUrl, which writes the
                // URL debug line again.
                notifyFailed(0, null);
                logResponse(null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }


    private void onClearResult(ClearSceneRespone responseDto){
    }




}
