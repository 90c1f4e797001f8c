package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.app.ActivityStartUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.search.SearchActivity;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.jscalljava2.JSCommondMethod;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Store web pages on the newer store platform: a store link opens com.oppo.store.web.WebBrowserActivity, whose
 * WebBrowserFragment loads the link with the page's bridges (JSCallJava, oppo_store_native) attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreWebBrowserTest {

    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void storeLinkOpensTheWebPageWithItsBridges() {
        ContextGetterUtils.init(RuntimeEnvironment.getApplication()); // as the store platform's init does
        // the store started as the mall starts it (else the page's store network is made without it, for the whole run)
        com.heytap.store.sdk.OStore.getInstance().init(RuntimeEnvironment.getApplication(), "store-app", "smarthome");
        String url = UrlConfig.getH5Url("/cn/app/activity");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStartUtil.startWebBrowser(host, url, null, -1, null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());

        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("JSCallJava"));
        assertNotNull(shadowOf(web).getJavascriptInterface("oppo_store_native"));
    }

    /** A WeChat pay link on a phone without WeChat only says so; the page's next link still opens in the page. */
    @Test
    public void aLinkAfterAWeChatPayLinkStillOpens() {
        ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        com.heytap.store.sdk.OStore.getInstance().init(RuntimeEnvironment.getApplication(), "store-app", "smarthome");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStartUtil.startWebBrowser(host, UrlConfig.getH5Url("/cn/app/activity"), null, -1, null);
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://wx.tenpay.com/checkmweb?prepay_id=wx1");
        String next = UrlConfig.getH5Url("/cn/app/brand");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
    }

    /** The store page's startActivity bridge opens the app page it names; another site's page it links to opens none. */
    @Test
    public void onlyTheStoresPagesOpenAppPagesThroughTheBridge() throws Exception {
        ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        com.heytap.store.sdk.OStore.getInstance().init(RuntimeEnvironment.getApplication(), "store-app", "smarthome");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStartUtil.startWebBrowser(host, UrlConfig.getH5Url("/cn/app/activity"), null, -1, null);
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        JSONObject search = new JSONObject().put("className", SearchActivity.class.getName());

        JSCommondMethod.startActivity(web, search, new JavaCallJs(web, "1"), page.getMWebBrowserFragment()
                .getDelegateManager().getWebViewSettingDelegate().getMJsCallJavaMessageHandler().getWeakHandler());
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // the bridge's answer reaches the page

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.example/help");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://pages.example/help", shadowOf(web).getLastLoadedUrl());
        JSCommondMethod.startActivity(web, search, new JavaCallJs(web, "1"), page.getMWebBrowserFragment()
                .getDelegateManager().getWebViewSettingDelegate().getMJsCallJavaMessageHandler().getWeakHandler());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
