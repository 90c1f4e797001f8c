/*
 * Fetches one page of scene history for the stored home and passes it to the inherited notify
 * callbacks. The constructor fixes a page size of 30, the page number and the home id in params.
 * onTask builds the headers from that map, builds the URL from the same map through
 * UrlConfig.buildSignedUrl, and runs a synchronous GET. A body code of 0 is success; everything
 * else is reported through notifyFailed.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneHistoryListResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QuerySceneHistoryListTransaction extends BaseTokenTransaction {
    /**
     * Query values held as strings; the same map is used for the headers and the URL.
     */
    private Map<String, String> params = new HashMap<String, String>();

    public QuerySceneHistoryListTransaction(int pageNum) {
        // The page size is always 30; only the page number varies between instances.
        params.put("size", "30");
        params.put("pageNum", pageNum + "");
        // The home id is read from preferences at construction, not when the request runs.
        params.put("homeId", PrefUtil.getHomeId(null));
    }

    /**
     * The parsed SceneHistoryListResponse is passed here, so it is a BaseResponse. The URL is
     * rebuilt just for the message.
     */
    private void logFailure(BaseResponse responseDto) {
        if (null != responseDto) {
            LogUtil.error(NetHelper.TAG, "code : "
                    + responseDto.getCode() + ", message="
                    + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    private String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.apiHost);
        urlBuilder.append(UrlConfig.c2sPath);
        urlBuilder.append("/scene/fetchResultsByPage");
        String genUrl = UrlConfig.buildSignedUrl(urlBuilder.toString(), params);
        return genUrl;
    }

    @Override
    protected Object onTask() {
        SceneHistoryListResponse responseDto = null;

        try {
            // request
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null, params);
            // buildUrl runs twice, once for this log and once for the request, each time building
            // the URL from params.
            LogUtil.e(NetHelper.TAG, "request url scenehistor=" + buildUrl());
            builder.url(buildUrl());

            Response response = client.newCall(builder.build()).execute();

            // 处理返回值
            if (null != response) {
                String responseBody = new String(response.body().bytes());
                LogUtil.e(NetHelper.TAG, "body=" + responseBody);
                responseDto = gson.fromJson(responseBody, SceneHistoryListResponse.class);
                // Only code 0 is success. A non-zero code reports the server's code and message,
                // and a null parse result reports the HTTP status.
                if (null != responseDto
                        && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    onSuccess(responseDto);
                } else if (null != responseDto) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logFailure(responseDto);
                } else {
                    notifyFailed(0, response.code());
                    logFailure(responseDto);
                }
            } else {
                notifyFailed(0, null);
                logFailure(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : "
                    + e.getMessage() + ", url="
                    + buildUrl());
            // Any Throwable is reported with code 0, and responseDto is returned as it stood.
            notifyFailed(0, e);
        }
        return responseDto;
    }


    private void onSuccess(SceneHistoryListResponse responseDto) {
    }

}
