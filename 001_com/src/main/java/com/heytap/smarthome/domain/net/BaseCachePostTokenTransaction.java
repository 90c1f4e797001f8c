/*
 * Sends a token-authenticated JSON POST and can answer first from OkHttp's cache, then from the
 * network. A subclass supplies the URL, the JSON body and the response class. onTask adds auth
 * headers, runs the call synchronously and parses the reply with Gson into classT. When mUseCache
 * is set, the first pass accepts a stored reply of any age and reports it. It then clears
 * mUseCache and, if the reply came from the cache, calls itself again to fetch fresh data, whose
 * success is reported with 201 instead of 200; failures and exceptions go through notifyFailed.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseCachePostTokenTransaction<T extends BaseResponse> extends BaseTokenTransaction<T> {

    private static String TAG = "BaseCacheTokenTransaction-post-" + NetHelper.TAG;

    /**
     * Target type for Gson parsing of the body; subclasses are expected to assign it, since onTask
     * hands it straight to fromJson.
     */
    protected Class<T> classT;

    /**
     * While true, the next onTask pass accepts a cached reply of any staleness; a successful pass
     * in this mode resets it to false.
     */
    protected boolean mUseCache = false;

    /**
     * Extra parameters passed to NetHeaderUtil when the request headers are built.
     */
    protected Map<String, String> mGetMap = new HashMap<>();
    /**
     * Set once a cache-served success has started the follow-up network pass, so that pass reports
     * 201; it is never cleared here, so later network successes on this object also report 201.
     */
    private boolean hasUserCache = false;
    protected abstract void init(boolean useCache);
    protected abstract String getUrl();
    protected abstract String getRequestBody();

    private void printFail(BaseResponse response, String url) {
        if (response != null) {
            LogUtil.e(TAG,
                    "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + url
                            + ",mUseCache=" + mUseCache);
        } else {
            LogUtil.e(TAG, "response null, url=" + url + ",mUseCache=" + mUseCache);
        }
    }

    private void printSuccess(T responseDto, String body, String url) {
        if (responseDto != null) {
            LogUtil.v(TAG, "BaseCacheTokenTransaction success, body=" + body + ",url=" + url + ",mUseCache=" + mUseCache);
        } else {
            LogUtil.v(TAG,
                    "BaseCacheTokenTransaction success but responseDto null,url=" + url + ",mUseCache=" + mUseCache);
        }
    }

    @Override
    protected T onTask() {
        T responseDto = null;
        try {
            // okhttp construct
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String bodyJson = getRequestBody();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder requestBuiler = new Request.Builder();
            // Integer.MAX_VALUE days lets OkHttp use a stored reply however stale it is; otherwise
            // only a reply at most one second stale qualifies.
            if (mUseCache) {
                CacheControl cacheControl = new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).build();
                requestBuiler.cacheControl(cacheControl);
            } else {
                CacheControl cacheControl = new CacheControl.Builder().maxStale(1, TimeUnit.SECONDS).build();
                requestBuiler.cacheControl(cacheControl);
            }

            String url = getUrl();
            // Headers are derived from the URL, the token and the exact JSON string that is posted
            // below, plus mGetMap.
            NetHeaderUtil.getHeaderMap(url, requestBuiler, getToken(), bodyJson, mGetMap);
            requestBuiler.url(url);

            requestBuiler.post(RequestBody.create(mediaType, bodyJson));

            Call call = client.newCall(requestBuiler.build());
            Response response = call.execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                // Business success is code 0 in the parsed body, regardless of the HTTP status.
                responseDto = gson.fromJson(body, classT);
                if (responseDto != null && responseDto.getCode() == 0) {
                    if (mUseCache) {
                        notifySuccess(responseDto, 200);
                        printSuccess(responseDto, body, url);
                        // Cleared before recursing so the second pass goes to the network instead
                        // of reusing the cache; example: cache hit gives notify 200, then the
                        // recursive network success gives 201, while a cache miss notifies 200
                        // once and stops.
                        mUseCache = false;
                        if (response.cacheResponse() != null) {
                            hasUserCache = true;
                            onTask();
                        }
                    } else {
                        if (hasUserCache) {
                            notifySuccess(responseDto, 201);
                        } else {
                            notifySuccess(responseDto, 200);
                        }
                        printSuccess(responseDto, body, url);
                    }
                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    printFail(responseDto, url);
                } else {
                    // The body did not parse to an object, so the HTTP status code becomes the
                    // failure detail with code 0.
                    notifyFailed(0, response.code());
                    printFail(responseDto, url);
                }
            } else {
                notifyFailed(0, null);
                printFail(null, url);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "exception : " + e.getMessage() + ", url=" + getUrl());
            notifyFailed(0, e);
        }
        // Returns the object parsed by this pass, not by the recursive one; after a business
        // failure it still holds the parsed error body.
        return responseDto;
    }
}
