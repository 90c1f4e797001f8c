/*
 * Requests one page of manufacturer and brand entries from /vendor/list and reports it through the
 * transaction callbacks. The constructor fixes the parameters once, and the same map feeds both
 * the request headers and the signed URL, so the two always carry the same page, size and version
 * values. onTask runs the call synchronously on the shared HttpsManager client, parses the body
 * into ManufacturerBrandInfoResponse and calls notifySuccess or notifyFailed. It also returns
 * whatever was parsed, or null if nothing was. Each log helper rebuilds the URL through
 * getRequestUrl, which logs it again.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.ManufacturerBrandInfoResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VendorListTransaction extends BaseTransaction {

    private int pageNum;
    /**
     * Fixed page size sent as the size parameter; pageNum is sent exactly as the caller passes it.
     */
    private final int pageSize = 30;
    private Map<String, String> params = new HashMap<>();

    public VendorListTransaction(int pageNum) {
        super();
        this.pageNum = pageNum;
        // Numbers are sent as strings, e.g. page 2 gives pageNum=2 and size=30; both version
        // values are read at construction time, not when the request runs.
        params.put("pageNum", pageNum + "");
        params.put("size", pageSize + "");
        params.put("protocolVersion", SdkUtil.PROTOCOL_VERSION);
        params.put("quickAppVersion", InstantManager.getInstance().getQuickAppVersion());
    }

    private String getRequestUrl() {
        StringBuilder sb = new StringBuilder(UrlConfig.baseUrl);
        sb.append(UrlConfig.c2sPath);
        sb.append("/vendor/list");
        // buildSignedUrl receives the same params map that onTask passes to the header builder.
        String pathUrl = UrlConfig.buildSignedUrl(sb.toString(), params);
        LogUtil.info(NetHelper.logTag, "request url=" + pathUrl);
        return pathUrl;
    }


    @Override
    protected Object onTask() {
        ManufacturerBrandInfoResponse response = null;
        try {
            Gson gson = new Gson();
            OkHttpClient okHttpClient = HttpsManager.getInstance().getClient();
            Request.Builder rb = HttpsManager.getInstance().newRequestBuilder(false);
            HeaderUtil.buildHeadersWithMap(rb, null, null, params);
            rb.url(getRequestUrl());
            Call call = okHttpClient.newCall(rb.build());
            Response okResponse;

            okResponse = call.execute();
            if (okResponse != null) {
                String bodyString = new String(okResponse.body().bytes());
                LogUtil.info(NetHelper.logTag, bodyString);
                response = gson.fromJson(bodyString, ManufacturerBrandInfoResponse.class);
                // Success needs a parsed body with code 0, after which the manufacturer count is
                // logged. A non-zero code forwards the server's code and message; a body that Gson
                // maps to null reports 0 with the HTTP status code.
                if (null != response && response.getCode() == 0) {
                    notifySuccess(response, 200);
                    logVendorList(response);
                } else if (null != response) {
                    notifyFailed(response.getCode(), response.getMsg());
                    logResponse(response);
                } else {
                    notifyFailed(0, okResponse.code());
                    logResponse(response);
                }
            } else {
                notifyFailed(0, null);
                logResponse(null);
            }
        } catch (Throwable e) {
            // Throwable, not only Exception, is caught, so any failure in building, executing or
            // parsing still ends in notifyFailed with code 0.
            e.printStackTrace();
            LogUtil.error(NetHelper.logTag, "exception : " + e.getMessage() + ", url=" + getRequestUrl());
            notifyFailed(0, e);
        }
        return response;
    }

    private void logResponse(AbstractResponse response) {
        if (null != response) {
            LogUtil.error(NetHelper.logTag, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + getRequestUrl());
        } else {
            LogUtil.error(NetHelper.logTag, "response null, url=" + getRequestUrl());
        }
    }

    private void logVendorList(ManufacturerBrandInfoResponse response) {
        if (null != response && null != response.getManufacturerInfos()) {
            // A list that is present but empty still counts as success and is logged at warn
            // level; a non-empty list is logged at info level.
            if (response.getManufacturerInfos().size() <= 0) {
                LogUtil.warn(NetHelper.logTag, "VendorList success code : "
                        + response.getCode() + ", message=" + response.getMsg() + ", manufactureSize=" + response.getManufacturerInfos().size());
            } else {
                LogUtil.info(NetHelper.logTag, "VendorList success code : "
                        + response.getCode() + ", message=" + response.getMsg() + ", manufactureSize=" + response.getManufacturerInfos().size());
            }
        } else {
            // Reached when the list itself is null, even though notifySuccess has already been
            // called by then.
            LogUtil.error(NetHelper.logTag, "response null, url=" + getRequestUrl());
        }
    }
}
