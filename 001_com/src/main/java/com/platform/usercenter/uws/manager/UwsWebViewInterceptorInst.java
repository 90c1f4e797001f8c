package com.platform.usercenter.uws.manager;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.util.UwsUrlUtil;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a uws page request itself with the product's grey-release value added as a header; null (the web view
 * loads it) when that fails.
 */
public class UwsWebViewInterceptorInst {
    public static final String HEADER_GRAY = "X-Gray";
    private static final UwsWebViewInterceptorInst INSTANCE = new UwsWebViewInterceptorInst();
    private final OkHttpClient mClient = new OkHttpClient();

    public static UwsWebViewInterceptorInst getInstance() {
        return INSTANCE;
    }

    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        // Headers the page sent are copied first, so the X-Gray set below overwrites any the page
        // supplied itself.
        Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
        for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.header(HEADER_GRAY, UwsUrlUtil.getGrayConfigValue());
        try {
            // execute() blocks the calling thread until the response headers arrive.
            Response response = mClient.newCall(builder.build()).execute();
            if (response.body() == null) {
                return null;
            }
            MediaType type = response.body().contentType();
            // Only type/subtype is kept. For example, "text/html; charset=gbk" gives mime
            // "text/html" and charset "GBK".
            String mime = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String charset = type == null || type.charset() == null ? "utf-8" : type.charset().name();
            // WebResourceResponse throws on an empty reason phrase, and OkHttp gives an empty
            // message over HTTP/2. Status codes it refuses end in the catch below, and the web
            // view then loads the page.
            String reason = response.message().isEmpty() ? "OK" : response.message();
            return new WebResourceResponse(mime, charset, response.code(), reason, null, response.body().byteStream());
        } catch (Exception e) {
            UCLogUtil.e(UwsConstant.TAG, e);
            return null;
        }
    }
}
