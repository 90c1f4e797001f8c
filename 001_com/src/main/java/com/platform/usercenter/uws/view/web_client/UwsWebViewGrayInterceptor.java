package com.platform.usercenter.uws.view.web_client;

import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;

import com.platform.usercenter.uws.util.UwsUrlUtil;

/**
 * Whether a page request is to carry the product's grey-release value: a main-frame GET of a web address, once
 * the product set a value.
 */
public class UwsWebViewGrayInterceptor {

    public static boolean needAppendGray(WebResourceRequest request) {
        // Subresources, non-GET requests and a grey value that was never set are all left alone.
        // String.valueOf turns a null url into "null", which is not a network url.
        return request != null && !TextUtils.isEmpty(UwsUrlUtil.getGrayConfigValue()) && request.isForMainFrame()
                && "GET".equalsIgnoreCase(request.getMethod())
                && URLUtil.isNetworkUrl(String.valueOf(request.getUrl()));
    }
}
