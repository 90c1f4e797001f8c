/*
 * Adapts the Sonic SDK runtime to this app by reading cookies from the platform CookieManager,
 * running each posted task on a new thread, always reporting the network as valid and keeping
 * product detail pages out of Sonic. The remaining hooks return null, false or an empty string, or
 * do nothing.
 */
package com.heytap.store.sonic;

import android.content.Context;
import android.webkit.CookieManager;

import com.heytap.store.web.WebViewNavigationMaintainer;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HostSonicRuntime extends SonicRuntime {
    public HostSonicRuntime(Context context) {
        super(context);
    }

    @Override
    public Object createWebResourceResponse(String s, String s1, InputStream inputStream, Map<String, String> map) {
        return null;
    }

    @Override
    public void showToast(CharSequence charSequence, int i) {

    }

    @Override
    public void postTaskToThread(Runnable runnable, long l) {
        // The task starts at once on its own thread named SonicThread; the delay argument l is not
        // applied, and no pool is shared between calls.
        new Thread(runnable,"SonicThread").start();
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getCookie(String s) {
        CookieManager cm = CookieManager.getInstance();
        return cm.getCookie(s);
    }

    @Override
    public boolean setCookie(String s, List<String> list) {
        return false;
    }

    @Override
    public String getUserAgent() {
        return "oppostore";
    }

    @Override
    public boolean isSonicUrl(String url) {
        // A URL in which WebViewNavigationMaintainer.find matches /products/<digits>.html followed
        // by anything, for example .../products/123.html?from=x, is reported as not a Sonic URL;
        // every other URL is accepted.
        if (WebViewNavigationMaintainer.find(url,"/products/[0-9]+.html[\\s\\S]*")){
            return false;
        }
        return true;
    }

    @Override
    public void notifyError(SonicSessionClient sonicSessionClient, String s, int i) {

    }

    @Override
    public String getCurrentUserAccount() {
        return "";
    }

    @Override
    public void log(String tag, int level, String message) {

    }

}
