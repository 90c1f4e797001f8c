package com.heytap.store.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.store.StoreNetwork;
import com.heytap.store.action.event.ActionEventActivity;
import com.heytap.store.action.product.ActionProductListActivity;
import com.heytap.store.db.entity.dao.HomeSubProductsEntityDao;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.sdk.OStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store's activity pages: the goods-list link and the event link open their pages, which show the products
 * of the link's product module from the store server; the event page shows the last loaded ones when the server
 * can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionPagesTest {

    private static final String MODULE = "800051";
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // the store platform keeps the first application it is given: this test's, not an earlier class's
        com.heytap.store.platform.tools.ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        // the store started as the mall and the deep-link commands start it, no store home shown
        OStore.getInstance().init(RuntimeEnvironment.getApplication(), "store-app", "smarthome");
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<String> waitForText(Activity page, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 60000; !shown.contains(text) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(page.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    private static Activity open(String link, Class<? extends Activity> page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DeepLinkInterpreter(link).operate(host, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void theGoodsListLinkShowsTheModulesProductsUnderItsTab() throws Exception {
        Activity page = open("oppostore://www.heytap.com/app/store/goodslist?code=" + MODULE + "&title=Sale",
                ActionProductListActivity.class);
        List<String> shown = waitForText(page, "Smart Light Bulb");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Power & lighting", "Smart Plug", "Smart Light Bulb")));
    }

    @Test
    public void theGoodsListLinkShowsTheErrorPageWhenTheServerCantBeReached() throws Exception {
        cloud.shutdown();
        Activity page = open("oppostore://www.heytap.com/app/store/goodslist?code=" + MODULE + "&title=Sale",
                ActionProductListActivity.class);
        String error = page.getString(com.heytap.store.sdk.R.string.heytap_store_base_base_nonet2);
        List<String> shown = waitForText(page, error);
        assertTrue(shown.toString(), shown.contains(error));
    }

    @Test
    public void theEventLinkShowsTheModulesProductsAndKeepsThemForOffline() throws Exception {
        String link = "oppostore://www.heytap.com/app/store/bigevent?code=" + MODULE + "&title=Sale";
        List<String> shown = waitForText(open(link, ActionEventActivity.class), "Smart Light Bulb");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Smart Plug", "Smart Light Bulb")));

        // the page keeps the load in the store's database on a background thread: kept before the server goes
        HomeSubProductsEntityDao kept = DaoManager.getDaoSession(RuntimeEnvironment.getApplication()).getHomeSubProductsEntityDao();
        for (long end = System.currentTimeMillis() + 60000; kept.queryBuilder()
                .where(HomeSubProductsEntityDao.Properties.OmsId.eq(MODULE)).count() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        cloud.shutdown();
        shown = waitForText(open(link, ActionEventActivity.class), "Smart Light Bulb");
        assertTrue("kept from the last load: " + shown, shown.contains("Smart Plug"));
    }
}
