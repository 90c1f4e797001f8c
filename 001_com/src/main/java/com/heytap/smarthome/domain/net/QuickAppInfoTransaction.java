/*
 * Asks the server for the quick app info of one device and reports a DeviceQuickAppInfoResponse.
 * The constructor fills the request object once from category, series, device id and quick app
 * package name. onTask then serializes it, builds headers with the token, posts it to the quick
 * app info url and parses the reply. Success needs a parsed body with code 0; any other outcome
 * goes to notifyFailed and is logged.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceQuickAppInfoRequest;
import com.heytap.iot.smarthome.server.service.bo.DeviceQuickAppInfoResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QuickAppInfoTransaction extends BaseTokenTransaction {
    /**
     * Built once in the constructor and reused by each onTask run, so a transaction always sends
     * the same four values.
     */
    private DeviceQuickAppInfoRequest quickAppInfoRequest;


    public QuickAppInfoTransaction(String category, String series, String deviceId
            , String quickAppPackageName) {
        quickAppInfoRequest = new DeviceQuickAppInfoRequest();
        quickAppInfoRequest.setCategory(category);
        quickAppInfoRequest.setSeries(series);
        quickAppInfoRequest.setDeviceId(deviceId);
        quickAppInfoRequest.setQuickAppPackageName(quickAppPackageName);
    }

    private void logResponse(AbstractResponse response) {
        if (null != response) {
            LogUtil.error(NetHelper.TAG, "code : " + response.getCode() + ", message="
                    + response.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Rebuilt on each call, so one run computes the url again for the request and for each log
     * line, logging it at debug every time.
     */
    private String buildUrl() {
        String url = UrlConfig.buildRequestUrl(UrlConfig.getQuickAppInfoPath(), false);
        LogUtil.debug(NetHelper.TAG, "request url=" + url);
        return url;
    }

    @Override
    protected Object onTask() {
        Response response = null;

        DeviceQuickAppInfoResponse result = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            String body;
            Gson gson = new Gson();
            String json = gson.toJson(quickAppInfoRequest);
            OkHttpClient client = HttpsManager.getInstance().getClient();


            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(false);
            // Unlike the TransactionBo-driven transactions, the token is fetched on every run and
            // HeaderUtil builds the headers.
            HeaderUtil.buildHeaders(
                    builder,
                    getToken(),
                    json
            );

            builder.url(buildUrl());

            RequestBody requestBody = RequestBody.create(
                    JSON
                    , json
            );
            builder.post(requestBody);
            response = client.newCall(builder.build()).execute();
            if (response != null) {
                body = new String(response.body().bytes());
                result = gson.fromJson(body, DeviceQuickAppInfoResponse.class);
                // Outcomes: a body with code 0 gives notifySuccess(result, 200); code 5 with a
                // message gives notifyFailed(5, message); a body Gson maps to null gives
                // notifyFailed(0, HTTP status).
                if ((null != result) && (result.getCode() == 0)) {
                    notifySuccess(result, 200);
                    logSuccess(result);
                } else if (null != result) {
                    notifyFailed(result.getCode(), result.getMsg());
                    logResponse(result);
                } else {
                    notifyFailed(0, Integer.valueOf(response.code()));
                    logResponse(result);
                }
            } else {
                notifyFailed(0, null);
                logResponse(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            // Any exception is reported with code 0 and the Throwable; the returned result is null
            // unless the error came after parsing.
            notifyFailed(0, e);
        }
        return result;
    }

    private void logSuccess(DeviceQuickAppInfoResponse result) {
        LogUtil.debug(NetHelper.TAG, "QuickAppConfigTransaction success");
    }
}
