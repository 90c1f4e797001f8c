/*
 * Fetches one page of scene-capable devices for the current home with a signed GET request. It
 * reports the parsed result through the base transaction's notifySuccess or notifyFailed
 * callbacks. The constructor stores the page number, and buildUrl turns it into query parameters,
 * stores them in queryParams and signs the URL. onTask then passes that same map to
 * HeaderUtil.buildHeadersWithMap, so the header signature covers those parameters. The parsed
 * response, or null, is also returned from onTask.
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetSupportSceneDevicesTransaction extends BaseTokenTransaction {

    /**
     * Written by every buildUrl call; onTask reads it right after building the URL, for header
     * signing.
     */
    private Map<String,String> queryParams ;
    private int pageNum;
    /**
     * Page size sent as the size parameter whenever paging parameters are added.
     */
    private final int pageSize = 20;

    public GetSupportSceneDevicesTransaction(int cursor) {
        this.pageNum = cursor;
    }

    private void logResponseError(AbstractResponse responseDto){

        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message=" + responseDto.getMsg()+", url="+ buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url="+ buildUrl());
        }
    }

    /**
     * Only a positive page number adds the pageNum, size and homeId parameters. For example, a
     * cursor of 3 sends pageNum=3 and size=20, while a cursor of 0 or below leaves the map empty.
     * Each call makes a new map and re-signs it, so the calls from the error log and the catch
     * block rebuild queryParams too.
     */
    private String buildUrl() {
        StringBuilder genUrl = new StringBuilder(UrlConfig.apiHost).append(UrlConfig.c2sPath).append("/scene/listSceneDeviceBySsoid");
        queryParams = new HashMap<>();
        if (pageNum > 0) {
            queryParams.put("pageNum", "" + pageNum);
            queryParams.put("size", pageSize + "");
            queryParams.put("homeId",PrefUtil.getCurrentHomeId(null));
        }
        String url = UrlConfig.buildSignedUrl(genUrl.toString(), queryParams);
        LogUtil.info(NetHelper.TAG,   "request url=" + url);
        return url;
    }


    @Override
    protected Object onTask() {

        SceneResponse responseDto = null;
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            // the url is built first so that queryParams is filled before signing
            builder.url(buildUrl());
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null, queryParams);
            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.info(NetHelper.TAG, "onTask,body=" + body);
                // The TypeToken keeps the generic list element type, so Gson builds DeviceDetailBo
                // objects for the data instead of generic maps.
                Type type = new TypeToken<SceneResponse<List<DeviceDetailBo>>>() {
                }.getType();

                responseDto = (SceneResponse) gson.fromJson(body, type);
                // Code 0 is success. A non-zero code reports the server's code and message. A null
                // parse, as Gson gives for an empty body, reports 0 with the HTTP status instead.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                } else {
                    if (responseDto != null) {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logResponseError(responseDto);
                    } else {
                        notifyFailed(0, response.code());
                        logResponseError(responseDto);
                    }
                }

            } else {
                notifyFailed(0,null);
            }
        } catch (Throwable e) {

            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
