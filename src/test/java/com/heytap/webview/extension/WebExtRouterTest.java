package com.heytap.webview.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.activity.WebExtRouter;
import com.heytap.webview.extension.fragment.WebExtFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The web-extension SDK's router: a web link opens WebExtActivity with the default style page, which loads it in its
 * web view; back with no page history closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WebExtRouterTest {
    private CloudStandIn mCloud;

    @Before
    public void start() throws Exception {
        mCloud = new CloudStandIn();
        // Only the plugin pages are used here, so no host property is set.
        mCloud.start();
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    @Test
    public void aWebLinkOpensInTheDefaultStylePage() {
        // putPage answers the full URL it serves the page at. The page must load exactly that URL.
        String page = mCloud.plugins().putPage("vip/benefits.html", "<html><body>Benefits</body></html>");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The DefaultStyle.title string becomes the action bar title checked below.
        new WebExtRouter().setUrl(page).addString("DefaultStyle.title", "Benefits").start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebExtActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<WebExtActivity> controller = Robolectric.buildActivity(WebExtActivity.class, intent).setup();
        // Idled so the fragment is attached and has loaded its URL before top() is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebExtFragment top = controller.get().top();
        assertTrue(top instanceof DefaultStyleFragment);
        assertEquals(page, shadowOf(top.getWebView(WebView.class)).getLastLoadedUrl());
        assertEquals("Benefits", controller.get().getSupportActionBar().getTitle().toString());

        // The page has no history to go back through, so back closes the activity.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
