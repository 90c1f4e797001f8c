package com.heytap.store.product.productlite;

import static com.heytap.store.product.productdetail.ProductDetailPageTest.shows;
import static com.heytap.store.product.productdetail.ProductDetailPageTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.iot.cloudstandin.StoreServer;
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


/**
 * The product-lite list: the store's product-lite link opens the list page through the store router; it asks the store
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
        cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        OStore.getInstance().init(app, "store-app", "smarthome");
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    /**
     * Height is EXACTLY, unlike the detail tests' AT_MOST, so a short height shows only part of
     * the list and a scroll can reach its end.
     */
    private static RecyclerView laidOut(Activity page, int height) {
        RecyclerView list = page.findViewById(R.id.product_lite_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    private static int shownCount(Activity page) {
        RecyclerView shown = page.findViewById(R.id.product_lite_rv);
        return shown == null || shown.getAdapter() == null ? 0 : shown.getAdapter().getItemCount();
    }

    @Test
    public void theProductLiteLinkListsTheProductsTopSkuFirst() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // topsku names the sku whose card must come first in the list.
        HTAliasRouter.getInstance().navigation("oppostore://www.shop.example/app/store/microproduct?listid=7&topsku=1003", from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductLiteActivity.class.getName(), intent.getComponent().getClassName());

        ProductLiteActivity page = Robolectric.buildActivity(ProductLiteActivity.class, intent).setup().get();
        waitUntil(() -> shownCount(page) > 0);
        RecyclerView list = laidOut(page, 6000);
        assertTrue(cloud.calls().contains("/goods-detail/v4/smallGoodsDetail"));
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue("the top sku's card first", shows(first, "Smart Door Lock"));
        assertTrue("its price", shows(first, "1299"));

        // A card click starts the detail page with the card's sku as the "skuId" extra.
        first.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("skuId"));
    }

    @Test
    public void scrollingDownToTheEndLoadsTheNextPage() throws Exception {
        // Eight more products (1005 to 1012) make twelve: a first page of ten and a second of two.
        for (long sku = 1005; sku <= 1012; sku++) {
            cloud.store().catalogue().add(new StoreServer.Product(sku, "Sensor " + sku, 99.0, 129.0, "Security"));
        }
        // Built directly rather than routed, with no topsku, so only the list id is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductLiteActivity.class).putExtra("listid", "7");
        ProductLiteActivity page = Robolectric.buildActivity(ProductLiteActivity.class, intent).setup().get();
        waitUntil(() -> shownCount(page) > 0);
        assertEquals("a page of ten", 10, shownCount(page));

        // 100000 px is far past the content; RecyclerView stops at the end, which is what triggers
        // the next page.
        laidOut(page, 1200).scrollBy(0, 100000);
        waitUntil(() -> shownCount(page) > 10);
        assertEquals("the next page added", 12, shownCount(page));
    }
}
