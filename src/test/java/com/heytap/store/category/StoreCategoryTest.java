package com.heytap.store.category;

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

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.iot.cloudstandin.StoreServer;
import com.heytap.store.StoreNetwork;
import com.heytap.store.db.entity.dao.DaoSession;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.sdk.OStore;
import com.heytap.store.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Category browsing: the store's category link opens the category page, which shows the store server's
 * first-level categories as tabs and, for the chosen one, its products; the last loaded categories are kept and
 * shown when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreCategoryTest {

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

    /**
     * Collects only visible TextViews, recursing through every ViewGroup, so a match means the
     * text was on screen, not in a hidden view.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Polls every 20 ms for up to 60 s, running pending main-looper work each round; it returns
     * the last snapshot whether or not the text appeared, so callers assert on it and the message
     * lists what was shown.
     */
    private static List<String> waitForText(Activity page, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 60000; !shown.contains(text) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared each round, so the list is one fresh snapshot of the page and never an
            // accumulation of earlier rounds.
            shown.clear();
            texts(page.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    private StoreCategoryActivity openCategoryLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is operated against a plain host activity; the page is built from the intent it
        // started, so it gets whatever extras the link produced.
        new DeepLinkInterpreter("oppostore://www.heytap.com/app/store/category").operate(host, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreCategoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StoreCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void theCategoryLinkShowsTheServersCategoriesAndTheChosenOnesProducts() throws Exception {
        StoreCategoryActivity page = openCategoryLink();
        List<String> shown = waitForText(page, "Smart Light Bulb");
        for (String category : cloud.store().categoryNames()) {
            assertTrue(category + " in " + shown, shown.contains(category));
        }
        assertTrue(shown.toString(), shown.contains("Smart Plug"));

        RecyclerView tabs = page.findViewById(R.id.category_tab_list);
        // Position 1 is the second first-level category; clicking its tab must replace the first
        // category's products with its own.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        shown = waitForText(page, "Smart Door Lock");
        assertTrue(shown.toString(), shown.contains("Smart Door Lock"));

        // the page keeps the load in the store's database on a background thread: kept before the server goes
        DaoSession db = DaoManager.getDaoSession(RuntimeEnvironment.getApplication());
        // Waits without idling the looper until both the category and the product tables have
        // rows; stopping the server before then would leave the second open nothing kept to show.
        for (long end = System.currentTimeMillis() + 60000; (db.getCategoryIconsEntityDao().count() == 0
                || db.getCateProductEntityDao().count() == 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        cloud.shutdown();
        shown = waitForText(openCategoryLink(), "Smart Plug");
        assertTrue("kept from the last load: " + shown, shown.containsAll(cloud.store().categoryNames()));
    }

    @Test
    public void theChosenCategoryStaysMarkedWhenItsTabIsScrolledAwayAndBack() throws Exception {
        // Thirty products, each in its own category "Gadgets 0" to "Gadgets 29", make the tab list
        // long enough that tab 0's view is scrolled off and recycled.
        for (int i = 0; i < 30; i++) {
            cloud.store().catalogue().add(new StoreServer.Product(2000L + i, "Gadget " + i, 9.0, 9.0, "Gadgets " + i));
        }
        StoreCategoryActivity page = openCategoryLink();
        waitForText(page, "Smart Light Bulb");
        RecyclerView tabs = page.findViewById(R.id.category_tab_list);
        tabs.scrollToPosition(tabs.getAdapter().getItemCount() - 1);
        // Each scroll is given a second of looper time so layout and rebinding finish before the
        // next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tabs.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only attached tabs are checked: position 0 must be selected and every other must not, so
        // a recycled view keeping the old selection fails.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            assertEquals("tab " + tabs.getChildAdapterPosition(tab), tabs.getChildAdapterPosition(tab) == 0,
                    tab.findViewById(R.id.category_tab_item_bg_view).isSelected());
        }
    }
}
