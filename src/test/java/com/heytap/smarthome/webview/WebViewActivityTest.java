package com.heytap.smarthome.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.jsbridge.JsBridgeInterface;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.util.WebSecurityUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A web page opened through MainJumpUtil.jumpWebViewActivity loads in WebViewActivity with the JS bridge
 * (_nativebridge) when the cloud lists its domain, and its bridge calls reach only the objects the domain is allowed;
 * a page of a domain the cloud does not list is not loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private CloudStandIn mCloud;
    private Activity mHost;
    private final List<ActivityController<WebViewActivity>> mPages = new ArrayList<>();

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        // Returns on timeout without failing; the assertions after each call report a condition
        // that was never met.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Before
    public void start() throws Exception {
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        BasePrefUtil.setPrivacyState("1");
        // Only "localhost" is listed, and only with the "comm" module. That is why the account
        // call below is refused.
        mCloud.plugins().allowWebDomain("localhost", "comm");
        for (String name : new String[]{"sSecurityUtil", "sHasRequestDomain"}) {
            Field f = WebSecurityUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        WebSecurityUtil.getInstance().checkDomainList();
        // Pages are opened only after the permission request was made and the host is accepted;
        // otherwise the allowed page would not load.
        waitFor(() -> mCloud.calls().contains("/net/webview/permission"));
        waitFor(() -> WebSecurityUtil.getInstance().isSecurityDomain(host));
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        // the pages end as the app ends them (their bridge lets go of the process-wide plugins, e.g. CommPlugin's)
        for (ActivityController<WebViewActivity> page : mPages) {
            page.destroy();
        }
        mCloud.shutdown();
    }

    private WebViewActivity build(Intent intent) {
        // The controllers are kept so that stop() can destroy every page.
        mPages.add(Robolectric.buildActivity(WebViewActivity.class, intent).setup());
        return mPages.get(mPages.size() - 1).get();
    }

    private WebViewActivity open(String url) {
        MainJumpUtil.jumpWebViewActivity(mHost, url, true, "Tips", "");
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = build(intent);
        // The load may be posted, so this polls until some URL was loaded.
        waitFor(() -> shadowOf(page.getWebView()).getLastLoadedUrl() != null);
        return page;
    }

    @Test
    public void anAllowedPageLoadsWithTheBridgeItMayUse() throws Exception {
        String url = mCloud.plugins().putPage("tips.html", "<html><body>Tips</body></html>");
        WebViewActivity page = open(url);
        ShadowWebView web = shadowOf(page.getWebView());
        assertEquals(url, web.getLastLoadedUrl());
        JsBridgeInterface bridge = (JsBridgeInterface) web.getJavascriptInterface("_nativebridge");
        assertNotNull(bridge);

        JSONObject config = new JSONObject(bridge.callNativePlugin("config",
                "{\"data\":\"{\\\"apimodules\\\":[\\\"comm\\\",\\\"account\\\"],\\\"apilist\\\":[]}\"}"));
        assertEquals(1, config.getInt("code"));
        // "comm" is allowed for this domain, so the call succeeds with code 1.
        JSONObject comm = new JSONObject(bridge.callNativePlugin("comm.isAdditionalFuncPermitted", "{}"));
        assertEquals(1, comm.getInt("code"));
        // "account" was declared by the page but is not allowed for the domain, so it answers -1.
        JSONObject account = new JSONObject(bridge.callNativePlugin("account.getUCToken", "{}"));
        assertEquals(-1, account.getInt("code"));
    }

    @Test
    public void aPageOfAnUnlistedDomainIsNotLoaded() {
        String url = mCloud.plugins().putPage("other.html", "<html></html>").replace("localhost", "127.0.0.1");
        MainJumpUtil.jumpWebViewActivity(mHost, url, true, "Other", "");
        WebViewActivity page = build(shadowOf(mHost).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page.getWebView()).getLastLoadedUrl());
        assertTrue(mCloud.calls().contains("/net/webview/permission"));
    }
}
