package com.heytap.store.product.productlite;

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
import com.heytap.store.StoreNetwork;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.productdetail.ProductDetailActivity;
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
import java.util.concurrent.Callable;

/**
 * J17 product-lite list: the store's product-lite link opens the list page through the store router; it asks the store
 * server (the cloud stand-in) for the list and shows a card a product, the link's top sku first; a card opens the
 * product's detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductLiteListTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextGetterUtils.init(app);
        com.heytap.store.ContextGetter.init(app);
        cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        OStore.getInstance().init(app, "store-app", "smarthome");
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static RecyclerView laidOut(Activity page) {
        RecyclerView list = page.findViewById(R.id.product_lite_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    @Test
    public void theProductLiteLinkListsTheProductsTopSkuFirst() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HTAliasRouter.getInstance().navigation("oppostore://www.shop.example/app/store/microproduct?listid=7&topsku=1003", from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductLiteActivity.class.getName(), intent.getComponent().getClassName());

        ProductLiteActivity page = Robolectric.buildActivity(ProductLiteActivity.class, intent).setup().get();
        waitUntil(() -> {
            RecyclerView shown = page.findViewById(R.id.product_lite_rv);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = laidOut(page);
        assertTrue(cloud.calls().contains("/goods-detail/v4/smallGoodsDetail"));
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue("the top sku's card first", shows(first, "Smart Door Lock"));
        assertTrue("its price", shows(first, "1299"));

        first.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("skuId"));
    }
}
