/*
 * Fetches one page of device details for the stored home and parses the reply into a SceneResponse
 * that wraps a list of DeviceDetailBo. As a side effect, buildUrl fills the queryParams field, and
 * onTask then hands that same map to HeaderUtil.buildHeadersWithMap, so the URL has to be built
 * before the headers. The outcome goes to notifySuccess or notifyFailed from the base transaction.
 * It is also returned, and stays null when nothing was parsed.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetDevicesTransaction extends BaseTokenTransaction {

    /**
     * Page index sent as "pageNum"; zero or negative values send no query parameters at all.
     */
    private int pageNum;

    private Map<String , String> queryParams;
    /**
     * Page size sent as "size" with every positive page request.
     */
    private final int pageSize = 20;


    public GetDevicesTransaction(int pageNum) {
        this.pageNum = pageNum;
    }

    private void logResponse(AbstractResponse abstractResponse) {
        if (null != abstractResponse) {
            LogUtil.error(NetHelper.TAG, "code : " + abstractResponse.getCode() + ", message=" + abstractResponse.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Creates a new queryParams map on each call, so each call re-reads the home id from PrefUtil;
     * logResponse and the catch block call it again and rebuild the map. Example: pageNum 2 gives
     * pageNum "2", size "20" and the stored homeId, while pageNum 0 leaves the map empty.
     */
    private String buildUrl() {

        StringBuilder builder = new StringBuilder(UrlConfig.apiHost);
        String prefix = builder.append(UrlConfig.c2sPath).append("/scene/deviceInfos").toString();

        queryParams = new HashMap<String , String>();
        if(pageNum > 0) {
            queryParams.put("pageNum",pageNum + "");
            queryParams.put("size", pageSize + "");
            queryParams.put("homeId", PrefUtil.getHomeId(null));
        }

        String url = UrlConfig.buildSignedUrl(prefix , queryParams);

        LogUtil.debug(NetHelper.TAG, "request url=" + url);
        return url;
    }

    @Override
    protected Object onTask() {

        SceneResponse<List<DeviceDetailBo>> deviceResponse = null;
        try {
            MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            OkHttpClient okHttpClient = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // Must run before the header step below, which reads the queryParams that buildUrl has
            // just filled; in the reverse order the map would still be null on first use.
            builder.url(buildUrl());
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null , queryParams);

            Response response = okHttpClient.newCall(builder.build()).execute();

            if (null != response) {
                String responseStr = new String(response.body().bytes());
                LogUtil.debug(NetHelper.TAG, "onTask,body=" + responseStr);

                // The anonymous TypeToken keeps the generic type
                // SceneResponse<List<DeviceDetailBo>> so Gson can build the list elements. An
                // empty body makes Gson return null, which leads to the branch that passes the
                // HTTP status code.
                deviceResponse = gson.fromJson(responseStr, new TypeToken<SceneResponse<List<DeviceDetailBo>>>() {
                }.getType());

                // Only a parsed reply with code 0 counts as success, and it is reported with
                // status 200 whatever the actual HTTP code was.
                if (null != deviceResponse && deviceResponse.getCode() == 0) {
                    notifySuccess(deviceResponse, 200);
                } else {
                    if (null != deviceResponse) {
                        notifyFailed(deviceResponse.getCode(), deviceResponse.getMsg());
                        logResponse(deviceResponse);
                    } else {
                        notifyFailed(0, response.code());
                        logResponse(deviceResponse);
                    }
                }
            } else {
                notifyFailed(0, null);
            }

        } catch (Throwable e) {
            // Any Throwable, including I/O and JSON syntax errors, ends here and is reported with
            // code 0 and the throwable itself; the return value keeps whatever was parsed before
            // the failure.
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);

        }

        return deviceResponse;
    }
}
