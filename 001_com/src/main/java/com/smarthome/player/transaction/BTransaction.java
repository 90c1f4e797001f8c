/*
 * Runs one JSON request over HTTP on behalf of a subclass and sends the parsed reply to the
 * success or failure notification. Subclasses fill the shared fields bodyJson, mGetMap and
 * mExtHeaderMap in their constructors and implement getUrl, fromJson, getCode and getMsg. onTask
 * then builds the headers, sends the call, parses the body into responseDto and decides the
 * outcome. getCode and getMsg are called only after responseDto is known to be non-null, which
 * lets subclasses read it directly.
 */
package com.smarthome.player.transaction;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BTransaction<T> extends BTokenTransaction<T> {
    private static final String TAG = "BTransaction";

    /**
     * Sent as the POST body. It is overwritten from bodyJson whenever bodyJson is set, and it is
     * still passed to the header builder when bodyJson is not set.
     */
    protected String requestBody;
    protected JSONObject bodyJson;
    protected Gson gson = new Gson();
    /**
     * Query parameters for the header builder; subclasses may also use them to build the URL.
     */
    protected Map<String, String> mGetMap;
    protected Map<String, String> mExtHeaderMap;
    /**
     * Holds the parsed reply and is what onTask returns; it stays null if the call fails before
     * parsing.
     */
    protected T responseDto = null;

    public BTransaction() {

    }
    @Override
    protected T onTask() {
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            if (bodyJson != null) {
                requestBody = bodyJson.toString();
            }
            OkHttpClient okClient = HttpsManager.getInstance().getClient();
            Request.Builder request = HttpsManager.getInstance().getRequestBuilder(true);
            // Headers are built from the token, the body text and both maps. Each subclass sets
            // only some of these, so the rest reach this call as null.
            NetHeaderUtil.getHeaderDirectExtHeader(request, getToken(), requestBody,
                    mGetMap,
                    mExtHeaderMap);
            request.url(getUrl());
            LogUtil.d(TAG, "getUrl() = " + getUrl());
            LogUtil.d(TAG, "requestBody = " + requestBody);
            // Only a JSON body makes this request a POST; without bodyJson the request keeps the
            // builder's own method.
            if (this.bodyJson != null) {
                RequestBody fileBody = RequestBody.create(mediaType, requestBody);
                request.post(fileBody);
            }
            Response response = okClient.newCall(request.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.d(TAG, "body: " + body);
                responseDto = fromJson(body);
                // The null check comes first because subclasses read responseDto inside getCode. A
                // reply with code 0 succeeds and is reported with status 200. A reply with code 5
                // fails with that code and the reply's message. A body that parses to null fails
                // with code 0 and the HTTP status as the detail.
                if (responseDto != null && getCode() == 0) {
                    LogUtil.d(TAG, "notifySuccess responseDto = " + responseDto.toString());
                    notifySuccess(responseDto, HttpURLConnection.HTTP_OK);
                } else {
                    if (responseDto != null) {
                        LogUtil.d(TAG, "notifyFailed responseDto = " + responseDto.toString());
                        notifyFailed(getCode(), getMsg());
                        printFail(responseDto);
                    } else {
                        LogUtil.d(TAG, "notifyFailed response.code() = " + response.code());
                        notifyFailed(0, response.code());
                        printFail(responseDto);
                    }
                }
            } else {
                LogUtil.d(TAG, "notifyFailed FAILED_CODE 0");
                notifyFailed(0, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "exception : " + e.getMessage() + ", url=" + getUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }

    private void printFail(T dto) {
        if (dto != null) {
            LogUtil.e(TAG, "code : " + getCode()
                    + ", message=" + getMsg()
                    + ", url=" + getUrl());
        } else {
            LogUtil.e(TAG, "response null"
                    + ", url=" + getUrl());
        }
    }

    public abstract int getCode();

    public abstract String getMsg();

    public abstract <T> T fromJson(String body);

    public abstract String getUrl();
}
