package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.store.StoreNetwork;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.PosterDialog;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.businessbase.data.newdata.Suits;
import com.heytap.store.product.productdetail.data.PriceBarEntity;
import com.heytap.store.product.productdetail.widget.PriceBarActivityView;
import com.heytap.store.product.productdetail.widget.promo.PromoProductLayout;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The product detail page: a product link opens the product detail page through the store router; the page asks the store
 * server (the cloud stand-in) for the product of the link's sku and lists it: its name, price, picture, parameters and
 * comments. A sku the store doesn't sell shows that it is off sale, and the products the store recommends instead.
 * The price bar of a sale counts down to its start, then on to its end. The product's suits show their names, prices
 * and discounts, the current one marked. The toolbar's share opens the share panel; its poster, shared to WeChat
 * friends, goes to the system's share sheet as a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductDetailPageTest {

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

    /** Waits (bounded) until the condition holds, running the main looper; the product tests share it. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; !condition.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Whether the view or one below it shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Follows the store's link of the sku from a page; answers the detail page it opens. */
    private static ProductDetailActivity open(String skuId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HTAliasRouter.getInstance().navigation("https://www.heytap.com/cn/app/product/index?skuId=" + skuId, from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aProductLinkOpensTheDetailPageShowingTheProduct() throws Exception {
        ProductDetailActivity page = open("1003");
        waitUntil(() -> {
            RecyclerView shown = page.findViewById(R.id.pf_product_product_detail_view);
            RecyclerView pictures = page.findViewById(R.id.pf_product_product_detail_gallery_view);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0
                    && pictures != null && pictures.getAdapter() != null && pictures.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = page.findViewById(R.id.pf_product_product_detail_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);

        assertTrue(cloud.calls().contains("/goods-detail/v4/info/sku"));
        assertTrue("the product's name", shows(list, "Smart Door Lock"));
        assertTrue("its price", shows(list, "1299"));
        RecyclerView gallery = page.findViewById(R.id.pf_product_product_detail_gallery_view);
        assertTrue("its picture", gallery.getAdapter() != null && gallery.getAdapter().getItemCount() > 0);
        waitUntil(() -> showsOnScrolling(list, "HT-1003"));
        assertTrue("its parameters", showsOnScrolling(list, "HT-1003"));
        waitUntil(() -> showsOnScrolling(list, "works well with the app"));
        assertTrue("its comments", showsOnScrolling(list, "works well with the app"));
    }

    @Test
    public void theToolbarShareOpensTheSharePanelWhosePosterSharesItsPicture() throws Exception {
        ProductDetailActivity page = open("1003");
        waitUntil(() -> {
            RecyclerView shown = page.findViewById(R.id.pf_product_product_detail_view);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        });

        page.findViewById(R.id.pf_product_product_detail_share).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareModel.ShareDialog);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue("the share panel", panel instanceof ShareModel.ShareDialog && panel.isShowing());

        ProductBuyTest.find(panel.getWindow().getDecorView(), page.getString(R.string.share_poster)).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog);
        Dialog poster = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a fresh process: no file provider roots taken from an earlier test's dirs
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        ProductBuyTest.find(poster.getWindow().getDecorView(), "微信好友").performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue("the poster's picture", shared.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void aSkuTheStoreDoesNotSellShowsItsOffSaleStateAndOtherProducts() throws Exception {
        ProductDetailActivity page = open("9999");
        waitUntil(() -> {
            RecyclerView recommended = page.findViewById(R.id.pf_product_recommend_single_flow_list);
            if (recommended == null) return false;
            recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            recommended.layout(0, 0, 1080, 6000);
            return shows(recommended, "Air Purifier");
        });

        TextView tip = page.findViewById(R.id.pf_product_empty_tip_text);
        assertEquals("This product is no longer on sale", tip.getText().toString());
        RecyclerView recommended = page.findViewById(R.id.pf_product_recommend_single_flow_list);
        for (String product : new String[]{"Smart Plug", "Smart Light Bulb", "Smart Door Lock", "Air Purifier"}) {
            assertTrue(product + " recommended", shows(recommended, product));
        }
    }

    @Test
    public void aSaleThatStartsCountsDownToItsEnd() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PriceBarActivityView bar = new PriceBarActivityView(page);
        long now = System.currentTimeMillis();
        bar.setData(new PriceBarEntity(null, "1299", false, "", false, null, null, null, null, null, null, "¥",
                now + 1000, now + 3600000, now, false, null, null, null, null, null, true));
        assertEquals("距开始", bar.getCountDownTips().getValue());

        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("距结束", bar.getCountDownTips().getValue());
        assertEquals(Integer.valueOf(View.VISIBLE), bar.getCountDownVis().getValue());
    }

    @Test
    public void theSuitsShowTheirNamesPricesAndDiscounts() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PromoProductLayout suits = new PromoProductLayout(page);
        suits.setData(Arrays.asList(
                new Suits("Lock + Doorbell", 11L, 1, "", "1399", "Save 200", "¥", null),
                new Suits("Lock + Camera", 12L, 1, "", "1599", "", "¥", null)), null);

        assertEquals(Color.parseColor("#F34141"), ((TextView) ProductBuyTest.find(suits, "Lock + Doorbell")).getCurrentTextColor());
        assertTrue(Color.parseColor("#F34141") != ((TextView) ProductBuyTest.find(suits, "Lock + Camera")).getCurrentTextColor());
        assertEquals(View.VISIBLE, ProductBuyTest.find(suits, "¥1399").getVisibility());
        assertEquals(View.VISIBLE, ProductBuyTest.find(suits, "Save 200").getVisibility());
        assertEquals(View.VISIBLE, ProductBuyTest.find(suits, "¥1599").getVisibility());
    }

    /** Whether the list shows the text at one of its positions, scrolled to each in turn. */
    private static boolean showsOnScrolling(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 6000);
            if (shows(list, text)) return true;
        }
        return false;
    }
}
