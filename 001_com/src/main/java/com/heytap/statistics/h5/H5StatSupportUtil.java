package com.heytap.statistics.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.heytap.statistics.dao.StatKeep;
import com.heytap.statistics.util.LogUtil;

/**
 * a tool to support statistic in h5
 */
@StatKeep
public class H5StatSupportUtil {

    private static final String TAG = "H5StatSupportUtil";

    /**
     * 为WebView注册数数H5接口
     *
     * @param context context
     * @param webView 需要支持H5统计的WebView
     */
    @SuppressLint("AddJavascriptInterface")
    public static void addStatSupport(Context context, WebView webView) {
        // Null arguments are logged and ignored instead of throwing.
        if (context == null || webView == null) {
            LogUtil.d(TAG, "context = %s, webView = %s", context, webView);
            return;
        }
        // Each call registers a new bridge object under the same JS name.
        H5NearMeStatImpl h5StatImpl = new H5NearMeStatImpl(context);
        // "NearMeStatistics" is the js object name through which js code calls
        // the @JavascriptInterface methods of H5NearMeStatImpl.
        webView.addJavascriptInterface(h5StatImpl, "NearMeStatistics");
    }
}
