/*
 * POSTs a prepared JSON string to domain, version and path joined together, with caller-supplied
 * headers, and passes the response text to the listener. Unlike the other transactions here, it
 * adds none of the NetHeaderUtil token headers, only the given header map. A reply outside 200–299
 * fails with its HTTP status as the code. A null response, a thrown error, or a body that is not a
 * JSON object fails with code 0.
 */
package com.heytap.smarthome.jsbridge.util;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkPostForOtherSystemTransaction extends BasicTransaction {
    private static String TAG = "NetworkPostForOtherSystemTransaction";
    private String mDomain;
    /**
     * The raw Map is stored as Map<String,String>, so a non-String key or value throws
     * ClassCastException when the headers are added, and that is reported as a failure with code
     * 0.
     */
    private Map<String,String> mHeaderMap;
    /**
     * Sent exactly as given; it is not parsed or validated before sending.
     */
    private String mPostBody;
    private String mUrlInter;
    private String mUrlVersion;

    public NetworkPostForOtherSystemTransaction(String postBody, Map headerMap, String domain, String urlVersion, String urlInter) {
        mPostBody = postBody;
        mHeaderMap = headerMap;
        mDomain = domain;
        mUrlVersion = urlVersion;
        mUrlInter = urlInter;
    }

    /**
     * No query string is appended, so any parameters must travel in the path or the body.
     */
    private String getUrl() {
        StringBuilder stringbuilder = new StringBuilder(mDomain);
        stringbuilder.append(mUrlVersion);
        stringbuilder.append(mUrlInter);
        return stringbuilder.toString();
    }

    protected Object onTask() {
        String s1;
        MediaType mediatype;
        s1 = "";
        try {
            mediatype = MediaType.parse("application/json; charset=UTF-8");
            OkHttpClient okhttpclient;
            okhttpclient = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            if (mHeaderMap != null) {
                for (Map.Entry<String, String> entry : mHeaderMap.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            LogUtil.d(TAG, (new StringBuilder()).append(Integer.toHexString(hashCode())).append(" request: ").append(getUrl()).toString());
            // RequestBody.create with a media type that names a charset encodes the string in
            // UTF-8.
            Request request= builder.url(getUrl()).post(RequestBody.create(mediatype, mPostBody)).build();
            Response response = okhttpclient.newCall(request).execute();
            if (response != null && !response.isSuccessful()) {
                LogUtil.d(TAG, (new StringBuilder()).append(Integer.toHexString(hashCode())).append(" result: ").append("http code is ").append(response.code()).toString());
                // Here the HTTP status is the failure code, unlike the other failure branches,
                // which use 0.
                notifyFailed(response.code(), null);
            } else if (response != null) {
                s1 = new String(response.body().bytes());
                LogUtil.d(TAG, (new StringBuilder()).append(Integer.toHexString(hashCode())).append(" result: ").append(s1).toString());
                // Only checks that the result is valid JSON; the raw text is passed on
                new JSONObject(s1);
                notifySuccess(s1, 200);
            } else {
                LogUtil.d(TAG, (new StringBuilder()).append(Integer.toHexString(hashCode())).append(" result: ").append("response is null").toString());
                notifyFailed(0, null);
            }
        } catch (Throwable throwable) {
            LogUtil.d(TAG, (new StringBuilder()).append(Integer.toHexString(hashCode())).append(" result: ").append("throwable is ").append(throwable.getMessage()).toString());
            // The throwable itself is reported. If the reply fails the JSON check, it lands here
            // with code 0, and the body already read is still returned from onTask.
            notifyFailed(0, throwable);
        }
        return s1;
    }
}
