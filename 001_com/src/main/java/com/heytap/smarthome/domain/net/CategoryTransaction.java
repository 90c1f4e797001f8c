/*
 * Fetches one page of device categories for a manufacturer and brand with a signed request and
 * reports the parsed ManufactureCategoryResponse. The constructor puts the page number, a fixed
 * page size and both identifiers into a parameter map. buildUrl signs that same map into the query
 * string, and it also drives the headers. Unlike the token transactions, this class extends the
 * plain BaseTransaction and passes no token. Code 0 is success and logs the list size; other
 * outcomes call notifyFailed and log the reason.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.ManufactureCategoryResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分类信息请求
 */

public class CategoryTransaction extends BaseTransaction {


    /**
     * Query parameters fixed at construction; later changes to pageNum would not reach them.
     */
    private Map<String, String> params = new HashMap();
    /**
     * Used only to fill params; the page base (0 or 1) is whatever the caller passes.
     */
    private int pageNum =0;
    /**
     * Fixed page size of 30 for every request; nothing here changes it.
     */
    private int pageSize= 30;


    /**
     * Example: ("m1", "b7", 2) puts pageNum=2, size=30, manufactureCode=m1 and
     * manufactureBrandId=b7 into the map.
     */
    public CategoryTransaction(String manufactureCode, String manufactureBrandId, int pageNum) {
        this.pageNum = pageNum;
        params.put("pageNum", "" + this.pageNum);
        params.put("size", "" + pageSize);
        params.put("manufactureCode", manufactureCode);
        params.put("manufactureBrandId", manufactureBrandId);
    }

    private String buildUrl() {
        StringBuilder sb = (new StringBuilder(UrlConfig.apiHost)).append(
                UrlConfig.c2sPath).append("/vendor/category");
        // buildSignedUrl appends and signs the params, unlike the plain concatenated URLs of the
        // JSON POST transactions.
        String requestUrl = UrlConfig.buildSignedUrl(sb.toString(), params);
        LogUtil.debug(NetHelper.TAG, "request genUrl=" + requestUrl);
        return requestUrl;
    }

    @Override
    protected Object onTask() {

        ManufactureCategoryResponse responseDto = null;
        try {
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(false);
            // No token or body is passed; headers are computed from the params map alone.
            HeaderUtil.buildHeadersWithMap(builder, null, null, params);

            // No body is attached; the parameters travel only in the signed URL.
            builder.url(buildUrl());
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            if (response != null) {
                String respString = new String(response.body().bytes());
                responseDto = gson.fromJson(respString, ManufactureCategoryResponse.class);
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    logCategoryInfo(responseDto);
                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logResponse(responseDto);
                } else {
                    notifyFailed(0, response.code());
                    logResponse(responseDto);
                }
            } else {
                // A null Response reports failure with no detail and logs the rebuilt URL.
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

    private void logResponse(AbstractResponse responseDto) {
        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message="
                    + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());

        }
    }

    /**
     * Logs how many categories came back, or notes a null list; a null list still counted as
     * success above.
     */
    private void logCategoryInfo(ManufactureCategoryResponse responseDto) {
        if (responseDto != null && responseDto.getCategoryInfoList() != null) {
            LogUtil.debug(NetHelper.TAG, "CategoryGet success, responseDto.categoryInfo.size=" + responseDto.getCategoryInfoList().size());
        } else {
            LogUtil.debug(NetHelper.TAG, "CategoryGet success but categoryInfo null");
        }
    }

}
