package com.heytap.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.sdk.OStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * Web pages: the store's orders and its H5 campaign pages open in the store's web page (WebBrowserActivity),
 * which loads the page's link in its WebView with the JS bridge attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreWebPageTest {

    @Before
    public void setUp() {
        // Both ContextGetter classes get this test's application before any page is built.
        com.heytap.store.config.ContextGetter.init(RuntimeEnvironment.getApplication());
        com.heytap.store.ContextGetter.init(RuntimeEnvironment.getApplication());
        // the store platform keeps the first application it is given: this test's, not an earlier class's
        com.heytap.store.platform.tools.ContextGetterUtils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first; returns the first WebView found, or null when the tree has none.
     */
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
    public void ordersOpenInTheStoresWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OStore.getINSTANCE().startOrderPageActivity(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(UrlConfig.getH5Url("/orders"), started.getDataString());

        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().get();
        // Lets the page's posted work, including loading its link, run before the WebView is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(UrlConfig.getH5Url("/orders"), shadowOf(web).getLastLoadedUrl());
        // The JS bridge must be registered under the name "JSCallJava".
        assertTrue(shadowOf(web).getJavascriptInterface("JSCallJava") != null);
    }

    @Test
    public void aPagesDialogButtonRunsThePagesCallbackWithItsEncodedText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OStore.getINSTANCE().startOrderPageActivity(host);
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());

        // the page asks for a dialog whose button calls back with URL-encoded text
        String call = "rainbow://JSCommondMethod:1/showClientDialog?" + Uri.encode(new JSONObject()
                .put("dialogId", "7").put("message", "Share?").put("PositiveButtonText", "OK")
                .put("PositiveButtonJSCallBack", "javascript:share(@ParamStr,'a%20b')").toString());
        // Every call on this receiver returns null, so confirming or cancelling the prompt result
        // has no effect. JsPromptResult is built through reflection to wrap it.
        JsResult.ResultReceiver receiver = (JsResult.ResultReceiver) Proxy.newProxyInstance(
                StoreWebPageTest.class.getClassLoader(), new Class<?>[]{JsResult.ResultReceiver.class}, (p, m, a) -> null);
        // The prompt's message carries the bridge command; the chrome client handles it in place
        // of a real prompt.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, UrlConfig.getH5Url("/orders"), call, "",
                ReflectionHelpers.callConstructor(JsPromptResult.class,
                        ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, receiver)));
        shadowOf(Looper.getMainLooper()).idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // @ParamStr becomes the quoted dialogId '7', while the callback's own 'a%20b' is passed on
        // still encoded.
        assertEquals("javascript:share('7','a%20b')", shadowOf(web).getLastLoadedUrl());
    }
}
