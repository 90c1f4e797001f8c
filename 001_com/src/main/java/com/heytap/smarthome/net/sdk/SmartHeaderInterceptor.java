/*
 * Rewrites each outgoing request just before it is sent, using the NetBean and cache flag the
 * helper exposes at that moment. The URL is always replaced. The request is then either forced to
 * answer from cache, or forced to the network with the helper's headers and, for POST beans, a
 * JSON body.
 */
package com.heytap.smarthome.net.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.net.abstraction.NetBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SmartHeaderInterceptor implements Interceptor {

    private static final String TAG = "Interceptor";
    private Gson mGson;
    private SmartNetHelperWrapper mSmartNetHelper;

    public SmartHeaderInterceptor(SmartNetHelperWrapper smartNetHelper) {
        this.mSmartNetHelper = smartNetHelper;
        this.mGson = new Gson();
    }

    private void appendCache(Request.Builder okHttpRequestBuilder) {
        // OkHttp's force-cache directive never touches the network; a missing cache entry yields a
        // 504 response instead.
        okHttpRequestBuilder.cacheControl(CacheControl.FORCE_CACHE);
    }

    private void appendHeader(Request.Builder okHttpRequestBuilder, NetBean netBean) {
        okHttpRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK).build();
        Map<String, String> headers = this.mSmartNetHelper.getFinalHeader(netBean);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String finalValue = entry.getValue();
            // Removing first leaves exactly one value per key, replacing any value the request
            // already carried for that key.
            okHttpRequestBuilder.removeHeader(entry.getKey());
            okHttpRequestBuilder.addHeader(entry.getKey(), finalValue);
        }

        // A String body is sent as-is; any other non-null object is serialized to JSON with Gson.
        String requestBody = null;
        if (netBean.getRequestBody() instanceof String) {
            requestBody = (String) netBean.getRequestBody();
        } else if (netBean.getRequestBody() != null) {
            requestBody = this.mGson.toJson(netBean.getRequestBody());
        }

        // A body is attached only to POST beans whose serialized body is non-empty; otherwise the
        // request keeps the body it arrived with.
        if (netBean.isPostRequestType() && !TextUtils.isEmpty(requestBody)) {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            RequestBody requestBodyReal = RequestBody.create(JSON, requestBody);
            okHttpRequestBuilder.post(requestBodyReal);
        }

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        NetBean netBean = this.mSmartNetHelper.getNetBean();
        Request.Builder okHttpRequestBuilder = chain.request().newBuilder();

        String finalUrl = this.mSmartNetHelper.getFinalUrl(netBean);
        okHttpRequestBuilder.url(finalUrl);
        if (this.mSmartNetHelper.isUseCache()) {
            appendCache(okHttpRequestBuilder);
        } else {
            appendHeader(okHttpRequestBuilder, netBean);
        }
        LogUtilSmartHomeNet.d(TAG, "intercept ******"
                + " before:" + netBean.getHttpUrl());
        Response mResponse = chain.proceed(okHttpRequestBuilder.build());
        LogUtilSmartHomeNet.d(TAG, "intercept ******"
                + " response:" + mResponse);

        return mResponse;
    }
}
