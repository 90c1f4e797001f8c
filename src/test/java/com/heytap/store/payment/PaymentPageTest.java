package com.heytap.store.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.StoreNetwork;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.payment.viewmodels.PaymentModel;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.ContextGetterUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Payments (the newer payment module): a store page's pay command (the store's pay service) opens the payments
 * page through the store router's pay link; it shows the order's amount and its pay methods from the store server (the
 * cloud stand-in), and paying with the chosen method is answered unpaid: the page asks the server, says so and stays;
 * back asks for the order link and whether to leave; leaving opens the store's order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentPageTest {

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
     * Unlike idle(), idleFor also moves the main looper's clock on by 50 ms each round, so work
     * posted with a delay gets to run.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; !condition.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void payCommandOpensThePaymentsPageAndPayingIsAnsweredUnpaid() throws Exception {
        cloud.store().addOrder("P-1", 1003L, 1299.0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The pay service comes from the store router; it is found only after OStore has been
        // started in setUp.
        IStorePayService pay = HTAliasRouter.getInstance().getService(IStorePayService.class);
        assertNotNull(pay);
        pay.startPayMainPage(from, "P-1", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());

        final PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        final View toPay = page.findViewById(R.id.pay_toPay);
        final TextView button = page.findViewById(R.id.pay_btn_text);
        // The button text is awaited too: it can still be empty when pay_toPay first turns
        // visible.
        waitUntil(() -> toPay.getVisibility() == View.VISIBLE && button.getText().length() > 0);

        RecyclerView methods = page.findViewById(R.id.pay_recyclerview);
        // Exactly two methods here, with Alipay the chosen one.
        assertEquals(2, methods.getAdapter().getItemCount());
        // For the 1299.0 order the price shows with no decimals, "1299", while the button shows
        // two, "1299.00".
        assertEquals("1299", ((TextView) page.findViewById(R.id.pay_price)).getText().toString());
        assertEquals("支付宝 ¥ 1299.00", button.getText().toString());

        toPay.performClick();
        waitUntil(() -> cloud.calls().contains("/order/v1/pay/check")
                && "支付失败，请重新支付".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(cloud.calls().contains("/order/v1/pay/prepay"));
        assertEquals("支付失败，请重新支付", ShadowToast.getTextOfLatestToast());
        // An unpaid answer leaves the page open.
        assertFalse(page.isFinishing());

        // back: the page asks for the order link and asks whether to leave; leaving opens the orders in the store's
        // web page (the store router hands the web link to the store's deep-link interpreter) and closes the page
        page.onBackPressed();
        // A provider on the page returns the page's own PaymentModel instance, so this reads the
        // link that back asked for.
        PaymentModel model = new ViewModelProvider(page).get(PaymentModel.class);
        // The dialog is read only after the order link has come in.
        waitUntil(() -> model.getOrderLink().getValue() != null);
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // The negative button is the leave choice; it must finish the page and open the orders.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(page.isFinishing());
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals("com.heytap.store.web.WebBrowserActivity", orders.getComponent().getClassName());
        // The orders intent carries exactly the model's link, which ends in the order-list path.
        assertEquals(model.getOrderLink().getValue(), orders.getDataString());
        assertTrue(orders.getDataString().endsWith("/orders?type=1"));
    }

    @Test
    public void anUnknownOrderShowsTheServersError() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HTAliasRouter.getInstance().getService(IStorePayService.class).startPayMainPage(from, "NO-SUCH", "");
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        waitUntil(() -> "no such order: NO-SUCH".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("no such order: NO-SUCH", ShadowToast.getTextOfLatestToast());
        // An unknown order never shows the pay button.
        assertEquals(View.GONE, page.findViewById(R.id.pay_toPay).getVisibility());
    }
}
