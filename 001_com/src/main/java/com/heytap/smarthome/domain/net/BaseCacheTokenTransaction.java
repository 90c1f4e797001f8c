/*
 * Sends token-authenticated GET requests with a cache-then-network pattern. A subclass supplies
 * the URL and assigns classT; onTask builds the request with auth headers and no body, runs it
 * synchronously and parses the reply with Gson. With mUseCache set, the first pass accepts any
 * cached reply, reporting 202 when it came from the cache and 200 when it came from the network. A
 * cache-served reply then triggers a second, network-only pass whose success reports 201. A
 * business error on an HTTP 200 reply calls the removeCache hook so the stored reply is not
 * reused.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCacheTokenTransaction<T extends BaseResponse> extends BaseTokenTransaction<T> {

    private static String TAG = "BaseCacheTokenTransaction-" + NetHelper.TAG;

    /**
     * Response type handed to Gson; subclasses assign it before onTask runs.
     */
    protected Class<T> classT;

    protected boolean mUseCache = false;

    protected Map<String, String> mGetMap = new HashMap<>();
    /**
     * Becomes true when a cached first pass starts the network pass; from then on every success on
     * this object reports 201.
     */
    private boolean hasUserCache = false;
    protected abstract void init(boolean useCache);
    protected abstract String getUrl();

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

    /**
     * Hook run when an HTTP 200 reply carries a nonzero business code; empty by default, an
     * override can evict the stored reply for this URL.
     */
    protected void removeCache() {
    }

    @Override
    protected T onTask() {
        T responseDto = null;
        try {
            // okhttp construct
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder requestBuiler = new Request.Builder();
            // Any staleness is accepted in cache mode; otherwise only a stored reply at most one
            // second stale may be used.
            if (mUseCache) {
                CacheControl cacheControl = new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).build();
                requestBuiler.cacheControl(cacheControl);
            } else {
                CacheControl cacheControl = new CacheControl.Builder().maxStale(1, TimeUnit.SECONDS).build();
                requestBuiler.cacheControl(cacheControl);
            }

            String url = getUrl();
            // A GET has no body, so null is passed as the body when headers are built.
            NetHeaderUtil.getHeaderMap(url, requestBuiler, getToken(), null, mGetMap);
            requestBuiler.url(url);
            Call call = client.newCall(requestBuiler.build());
            Response response = call.execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.d(NetHelper.TAG, "url=,body=" + body);

                responseDto = gson.fromJson(body, classT);
                if (responseDto != null && responseDto.getCode() == 0) {
                    if (mUseCache) {
                        // A non-null cacheResponse means OkHttp answered from its store, which
                        // selects 202; a network-only reply reports 200.
                        if (response.cacheResponse() != null) {
                            notifySuccess(responseDto, 202);
                        } else {
                            notifySuccess(responseDto, 200);
                        }
                        printSuccess(responseDto, body, url);
                        // Turned off before recursing so the follow-up pass hits the network;
                        // example: cache hit gives 202, then network success gives 201, while a
                        // cache miss gives 200 and no second request.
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
                    if (HttpURLConnection.HTTP_OK == response.code()){
                        //当接口返回200，但是code 不等于0的情况，删除本地url对应的缓存，保证不会使用该缓存
                        removeCache();
                    }
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    printFail(responseDto, url);
                } else {
                    // The body did not parse to an object, so the HTTP status becomes the failure
                    // detail.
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
        // Returns the outer pass's object; the recursive pass's result reaches listeners only
        // through its callbacks.
        return responseDto;
    }
}
