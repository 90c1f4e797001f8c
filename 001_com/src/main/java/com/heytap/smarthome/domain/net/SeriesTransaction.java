/*
 * Fetches one page of vendor products for a given manufacturer, brand and category with a signed
 * GET, and reports the parsed result through the base transaction's callbacks. The constructor
 * fixes the query values. onTask sends those values in the headers and in the signed URL, then
 * parses the body into a ManufactureProductResponse. A server code of 0 counts as success. Any
 * other code, a body that parses to null, or a thrown error goes to notifyFailed, and the parsed
 * object, or null, is returned in every case.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.ManufactureProductResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SeriesTransaction extends BaseTransaction {

    /**
     * Every query value is stored as a string. Both the headers and the URL are built from this
     * one map.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public SeriesTransaction(String manufactureCode, String manufactureBrandId, String categoryCode, String manufactureCategoryCode, int start, int size) {
        queryParams.put("manufactureCode", manufactureCode);
        queryParams.put("manufactureBrandId", manufactureBrandId);
        queryParams.put("categoryCode", categoryCode);
        queryParams.put("manufactureCategoryCode", manufactureCategoryCode);
        // Paging numbers become strings because the map holds only strings; for example, start 20
        // and size 10 are stored as "20" and "10".
        queryParams.put("start", start + "");
        queryParams.put("size", size + "");
    }

    private String buildUrl() {
        // Joins the host, the c2s path and the endpoint, then lets buildSignedUrl add the query
        // values. Each call rebuilds and logs the URL, so the failure logs recompute it.
        String url = UrlConfig.buildSignedUrl(new StringBuilder(UrlConfig.apiHost).append(UrlConfig.c2sPath).
                append("/vendor/product").toString(), queryParams);
        LogUtil.debug(NetHelper.TAG, "request genUrl=" + url);
        return url;
    }

    @Override
    protected Object onTask() {
        ManufactureProductResponse responseDto = null;
        try {
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            // This request is built with false and, just below, a null token, unlike the
            // transactions that take a user token.
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(false);
            // Headers are computed from the query map, with no token and no body.
            HeaderUtil.buildHeadersWithMap(builder, null, null, queryParams);
            builder.url(buildUrl());

            // execute() blocks the calling thread until the response arrives, so it cannot run on
            // the Android main thread.
            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                responseDto = gson.fromJson(body, ManufactureProductResponse.class);
                // Code 0 means success. The status passed on is a fixed 200, not the HTTP status.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    logSuccess(responseDto);
                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logFailure(responseDto);
                } else {
                    // Gson gives null for an empty body, so this branch reports the HTTP status
                    // code in place of a message.
                    notifyFailed(0, response.code());
                    logFailure(responseDto);
                }
            } else {
                notifyFailed(0, null);
                logFailure(responseDto);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + t.getMessage() + ", url=" + buildUrl());
            // Any error, including malformed JSON, ends here. The Throwable itself is passed as
            // the failure detail.
            notifyFailed(0, t);
        }
        // Returns null when parsing failed or threw. Otherwise it returns the parsed response,
        // even when its code reported failure.
        return responseDto;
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
     * Logs the list size only when the list is present; otherwise it logs an info line.
     */
    private void logSuccess(ManufactureProductResponse responseDto) {
        if (responseDto != null && responseDto.getProductInfoList() != null) {
            LogUtil.debug(NetHelper.TAG, "SeriesGet success, responseDto.getProductInfoList.size="
                    + responseDto.getProductInfoList().size());
        } else {
            LogUtil.info(NetHelper.TAG, "SeriesGet success but productInfo null");
        }
    }
}
