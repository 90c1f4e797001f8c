package com.heytap.store.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.store.app.ActivityStartUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store's deep links reach their pages through the registered commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkInterpreterTest {

    private Activity activity;

    @Before
    public void setUp() {
        // All three context holders and then the link commands must be set up before any link is
        // operated; without initLinkCommand no command matches and nothing starts.
        com.heytap.store.config.ContextGetter.init(RuntimeEnvironment.getApplication());
        com.heytap.store.ContextGetter.init(RuntimeEnvironment.getApplication());
        // the store platform keeps the first application it is given: this test's, not an earlier class's
        com.heytap.store.platform.tools.ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        ActivityStartUtil.initLinkCommand();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(String link) {
        new DeepLinkInterpreter(link).operate(activity, null);
        // Returns the intent the command started and consumes it; null when no activity was
        // started, which the unknown-link test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void paymentsLinkOpensTheCashierWithTheOrder() {
        Intent intent = open("oppostore://www.heytap.com/app/store/payments?appid=7&total_amount=99.00"
                + "&out_trade_no=O-1&trade_no=T-1&userId=u1&currency=CNY");
        assertNotNull(intent);
        assertEquals("com.heytap.store.pay.ui.PaymentsActivity", intent.getComponent().getClassName());
        // The order fields arrive as strings in the "data" bundle extra, so "99.00" keeps its two
        // decimals.
        Bundle data = intent.getBundleExtra("data");
        assertEquals("O-1", data.getString("out_trade_no"));
        assertEquals("99.00", data.getString("total_amount"));
    }

    @Test
    public void categoryLinkOfEitherHostOpensTheCategoryPage() {
        assertEquals("com.heytap.store.category.StoreCategoryActivity",
                open("oppostore://www.heytap.com/app/store/category").getComponent().getClassName());
        // The other host with a trailing slash must reach the same page.
        assertEquals("com.heytap.store.category.StoreCategoryActivity",
                open("oppostore://www.opposhop.cn/app/store/category/").getComponent().getClassName());
    }

    @Test
    public void storeWebLinkOpensTheStoreWebPage() {
        Intent intent = open("https://www.heytap.com/cn/m/activity/618.html");
        assertEquals("com.heytap.store.web.WebBrowserActivity", intent.getComponent().getClassName());
        // The web page gets the link unchanged as its data.
        assertEquals("https://www.heytap.com/cn/m/activity/618.html", intent.getDataString());
    }

    @Test
    public void unknownStoreLinkOpensNothing() {
        assertNull(open("oppostore://www.heytap.com/app/store/no-such-page"));
    }
}
