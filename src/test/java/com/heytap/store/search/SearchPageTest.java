package com.heytap.store.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.store.StoreNetwork;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Search, as a screen: the store's search link opens the search page, which comes up with its search field in
 * the toolbar and lists, for the link's keyword, the products the store server finds; searching with the field
 * cleared asks for a keyword and asks the server nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPageTest {

    @Test
    public void theSearchLinkOpensThePageListingTheFoundProducts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the store started as the mall starts it
        com.heytap.store.sdk.OStore.getInstance().init(app, "store-app", "smarthome");
        // the store platform keeps the first application it is given: this test's, not an earlier class's
        com.heytap.store.platform.tools.ContextGetterUtils.init(app);
        CloudStandIn cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            new DeepLinkInterpreter("oppostore://www.heytap.com/app/store/search?wd=smart").operate(from, null);
            Intent intent = shadowOf(from).getNextStartedActivity();
            SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

            RecyclerView list = page.findViewById(R.id.search_result_rv);
            // Waits only for an adapter to be set; idle runs posted work but does not move the
            // looper's clock.
            for (long end = System.currentTimeMillis() + 60000; list.getAdapter() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, page.findViewById(R.id.search_result_father_layout).getVisibility());
            // Three matching products plus the trailing load row.
            assertEquals("three products and the load row", 4, list.getAdapter().getItemCount());
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            // findViewHolderForAdapterPosition returns null until the list has been laid out,
            // hence the layout just above.
            TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_result_product_name);
            assertEquals("Smart Plug", name.getText().toString());
            assertNotNull("the search field in the toolbar", page.findViewById(R.id.ed_search_view));

            // The cancel button empties the search field, so the next search has no keyword.
            page.findViewById(R.id.iv_cancel_btn).performClick();
            // Counts calls so far, so only calls made after the empty search are checked.
            int calls = cloud.calls().size();
            page.findViewById(R.id.tv_search_btn).performClick();
            // Lets the toast, which is shown from the main looper, be posted before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page.getString(R.string.search_plz_input_the_key), ShadowToast.getTextOfLatestToast());
            for (String call : cloud.calls().subList(calls, cloud.calls().size())) {
                // No keyword search request may follow an empty search.
                assertTrue(call, !call.startsWith("/goods/v1/info/search/keyword/"));
            }
        } finally {
            cloud.shutdown();
        }
    }
}
