package com.heytap.store.pay;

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
import com.heytap.store.pay.ui.PaymentsActivity;
import com.heytap.store.sdk.OStore;
import com.heytap.store.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


/**
 * Payments: a store payments link opens the cashier with the order; it lists the order's pay methods from the
 * store server (the cloud stand-in), and paying with Alipay is answered unpaid, which the page checks with the server
 * and reports as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorePaymentsTest {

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
     * Polls every 20 ms for up to 60 s, running main-looper work between checks; on timeout it
     * returns quietly, so each test asserts its condition again afterwards.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; !condition.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PaymentsActivity openPayments(String serial) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DeepLinkInterpreter("oppostore://www.heytap.com/app/store/payments?appid=7&total_amount=99.00"
                + "&out_trade_no=" + serial + "&trade_no=T-1&userId=u1&currency=CNY").operate(from, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<PaymentsActivity> controller = Robolectric.buildActivity(PaymentsActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void cashierListsTheOrdersPayMethods() throws Exception {
        cloud.store().addOrder("O-1", 1001L, 99.0);
        final PaymentsActivity page = openPayments("O-1");
        final RecyclerView methods = page.findViewById(R.id.pay_recyclerview);
        final TextView toPay = page.findViewById(R.id.pay_toPay);

        // pay_toPay becomes visible once the pay methods are in; checking the list before then
        // would see it empty.
        waitUntil(() -> toPay.getVisibility() == View.VISIBLE);

        assertTrue(cloud.calls().contains("/order/v1/pay/methods"));
        // At least two methods, not an exact count.
        assertTrue(methods.getAdapter().getItemCount() >= 2);
        // The link's amount is 99.00; only "99" is checked, so the number format shown doesn't
        // matter.
        assertTrue(toPay.getText().toString().contains("99"));
    }

    @Test
    public void payingWithAlipayIsAnsweredUnpaid() throws Exception {
        cloud.store().addOrder("O-2", 1003L, 1299.0);
        final PaymentsActivity page = openPayments("O-2");
        final TextView toPay = page.findViewById(R.id.pay_toPay);
        waitUntil(() -> toPay.getVisibility() == View.VISIBLE);

        toPay.performClick();
        // Waits for both the check call and the failure toast, since paying goes prepay, then
        // check, then the toast.
        waitUntil(() -> cloud.calls().contains("/order/v1/pay/check")
                && "支付失败，请重新支付".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(cloud.calls().contains("/order/v1/pay/prepay"));
        assertTrue(cloud.calls().contains("/order/v1/pay/check"));
        assertEquals("支付失败，请重新支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownOrderShowsTheServersError() throws Exception {
        final PaymentsActivity page = openPayments("NO-SUCH");
        final TextView error = page.findViewById(R.id.pay_error_text);

        waitUntil(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        // The server's error text is shown as is.
        assertEquals("no such order: NO-SUCH", ShadowToast.getTextOfLatestToast());
    }
}
