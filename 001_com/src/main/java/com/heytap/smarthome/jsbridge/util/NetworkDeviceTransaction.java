/*
 * Sends a GET or POST for device requests to a caller-given base URL and path, and passes the raw
 * response body to the listener on success. The constructor copies the query map with its values
 * turned into strings. onTask replaces any iotToken entry in the body or query with the stored
 * token, builds headers through NetHeaderUtil, and encodes a POST body as JSON. Every failure is
 * reported with code 0 and a message, a throwable or null.
 */
package com.heytap.smarthome.jsbridge.util;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkDeviceTransaction extends BasicTransaction {
    private static String TAG = "NetworkDevicePostTransaction";
    private String mBaseUrl;
    /**
     * Null when no query map was given, which makes getUrl return the plain concatenated URL.
     */
    private Map mGetMap = null;
    private Map mHeaderMap;
    private String mMethod;
    private Map mPostBody;
    private String mToken;
    private String mUrl;

    /**
     * headerMap and postBody are stored as given, not copied, so the iotToken replacement in
     * onTask writes into the caller's body map.
     */
    public NetworkDeviceTransaction(String token, Map headerMap, Map getMap, Map postBody, String baseUrl, String url, String method) {
        mToken = token;
        mHeaderMap = headerMap;
        mPostBody = postBody;
        mBaseUrl = baseUrl;
        mUrl = url;
        mMethod = method;
        if (getMap != null) {
            mGetMap = new HashMap();
            // Values go through toString, so a null value throws NullPointerException here.
            for (Map.Entry entry : (Set<Map.Entry>) getMap.entrySet())
                mGetMap.put((String) entry.getKey(), entry.getValue().toString());

        }
    }

    /**
     * No separator is inserted between baseUrl and url.
     */
    private String getUrl() {
        StringBuilder stringbuilder = new StringBuilder(mBaseUrl);
        stringbuilder.append(mUrl);
        if (mGetMap == null)
            return stringbuilder.toString();
        else
            return UrlConfig.generateUrl(stringbuilder.toString(), mGetMap);
    }

    protected Object onTask() {
        String s = "";
        try {
            // The token is written only where the caller already put an iotToken key; a missing
            // key adds nothing.
            if (mPostBody != null && mPostBody.containsKey("iotToken"))
                mPostBody.put("iotToken", mToken);

            if (mGetMap != null && mGetMap.containsKey("iotToken"))
                mGetMap.put("iotToken", mToken);

            OkHttpClient okhttpclient = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // Headers are built after the token substitution, so they see the updated body map.
            NetHeaderUtil.getHeaderMapForDeviceRequest(builder, mHeaderMap, mPostBody, mToken);
            builder.url(getUrl());
            // The match is exact and case-sensitive, so "POST" or "GET" in capitals fails below. A
            // GET needs no extra call because the builder is left on its default method.
            if ("post".equals(mMethod)) {
                String s1 = (new JSONObject(mPostBody)).toString();
                if (LogUtil.isDebuggable()) {
                    LogUtil.d(TAG, (new StringBuilder()).append("onTask bodyString:").append(s1).toString());
                }
                builder.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), s1));
            } else if (!"get".equals(mMethod)) {
                notifyFailed(0, "method is not get or post!");
                return null;
            }
            // Debug-only dump of the built request; build() is called again below for the real
            // call.
            if (LogUtil.isDebuggable()) {
                Gson gson = new Gson();
                String s2 = gson.toJson(builder.build());
                LogUtil.v(TAG, (new StringBuilder()).append("onTask builder:").append(s2).toString());
            }
            Response response = okhttpclient.newCall(builder.build()).execute();
            // Any status outside 200–299 reports its HTTP code in the message, and the body is
            // read only on success.
            if (response != null && !response.isSuccessful()) {
                notifyFailed(0, "httpCode:" + response.code());
            } else if (response != null) {
                s = new String(response.body().bytes());
                LogUtil.v(TAG, (new StringBuilder()).append("onTask result:").append(s).toString());
                notifySuccess(s, 200);

            } else {
                notifyFailed(0, null);

            }
        } catch (Throwable throwable) {
            notifyFailed(0, throwable);
        }
        // Returns the body once it has been read, null for an unsupported method, and an empty
        // string when no body was read.
        return s;
    }
}
