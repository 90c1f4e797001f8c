package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.heytap.store.product.productdetail.ProductDetailPageTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.iot.cloudstandin.StoreServer;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.mall.MallUserService;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.store.StoreNetwork;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.product.productdetail.dialog.SelectProductDialogFragment;
import com.heytap.store.product.productdetail.widget.newsku.SkuItemView;
import com.heytap.store.sdk.OStore;
import com.heytap.store.sdk.R;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Buying a product: on the detail page "Buy now" opens the SKU dialog, which offers the product's colours;
 * tapping another colour loads that SKU; the dialog's "Buy now" (signed in, through the account service the mall registers) puts a buy-now draft of the SKU
 * with the store server (the cloud stand-in) and opens the store's order page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductBuyTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        // a new AccountManager: one an earlier test class made keeps its login state and would not see this sign-in
        Field accounts = AccountManager.class.getDeclaredField("sInstance");
        accounts.setAccessible(true);
        accounts.set(null, null);
        ContextGetterUtils.init(app);
        cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        OStore.getInstance().init(app, "store-app", "smarthome");
        // as the mall does when it starts the store
        HTAliasRouter.getInstance().registerService(IStoreUserService.class, new MallUserService());
    }

    @After
    public void tearDown() throws Exception {
        AccountAgent.reqLogout(null, null);
        cloud.shutdown();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String state(ProductDetailActivity page) {
        StringBuilder out = new StringBuilder("calls=" + cloud.calls() + " started=" + shadowOf(page).peekNextStartedActivity()
                + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            out.append(" fragment=").append(f.getClass().getSimpleName());
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                out.append(" child=").append(c.getClass().getSimpleName()).append('/').append(c.getTag())
                        .append(" view=").append(c.getView() == null ? null : texts(c.getView(), new StringBuilder()));
            }
        }
        return out.toString();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static SelectProductDialogFragment skuDialog(ProductDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (Fragment dialog : f.getChildFragmentManager().getFragments()) {
                if (dialog instanceof SelectProductDialogFragment && dialog.getView() != null) {
                    return (SelectProductDialogFragment) dialog;
                }
            }
        }
        return null;
    }

    private int detailCalls() {
        return Collections.frequency(cloud.calls(), "/goods-detail/v4/info/sku");
    }

    private static View mainButton(ProductDetailActivity page) {
        SelectProductDialogFragment dialog = skuDialog(page);
        return dialog == null ? null : dialog.getView().findViewById(R.id.pf_product_main_button);
    }

    @Test
    public void buyingFromTheSkuDialogPutsTheSkuAndOpensTheOrderPage() throws Exception {
        cloud.store().catalogue().add(new StoreServer.Product(1005L, "Smart Door Lock", 1399.0, 1599.0, "Security"));
        cloud.store().setColour(1003L, "Black");
        cloud.store().setColour(1005L, "Silver");
        AccountAgent.signIn("13800138000", "Tester", "13800138000");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HTAliasRouter.getInstance().navigation("https://www.heytap.com/cn/app/product/index?skuId=1003", from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();

        waitUntil(() -> find(page.findViewById(R.id.pf_product_order_button_layout), "Buy now") != null);
        page.findViewById(R.id.pf_product_order_button_layout).findViewById(R.id.pf_product_main_button).performClick();
        waitUntil(() -> skuDialog(page) != null && find(skuDialog(page).getView(), "Silver") != null);
        assertTrue(state(page), skuDialog(page) != null && find(skuDialog(page).getView(), "Silver") != null);

        // another colour: the dialog loads that SKU's goods detail and buys it
        int details = detailCalls();
        View option = find(skuDialog(page).getView(), "Silver");
        while (!(option instanceof SkuItemView)) option = (View) option.getParent();
        option.performClick();
        waitUntil(() -> detailCalls() > details && mainButton(page) != null && mainButton(page).isEnabled());
        assertTrue(state(page), detailCalls() > details && mainButton(page) != null && mainButton(page).isEnabled());

        mainButton(page).performClick();
        waitUntil(() -> !cloud.store().quickBuys().isEmpty() && shadowOf(page).peekNextStartedActivity() != null);

        assertEquals(state(page), Collections.singletonList("1005 x 1"), cloud.store().quickBuys());
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals("com.heytap.store.web.WebBrowserActivity", order.getComponent().getClassName());
        assertTrue(order.getDataString(), order.getDataString().contains("/app/order/confirm?quickbuy=1"));
    }
}
